/*
 * Holds a push message's title, body and sent date as plain strings.
 */
package com.braridor.fms;

public class Mensaje {

    public String titulo, cuerpo, fecha;
}
