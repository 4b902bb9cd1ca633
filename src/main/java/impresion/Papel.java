/*
 * Plain mutable holder of three integer fields: ancho, alto and altoPie.
 */
package impresion;

public class Papel {
	public int ancho;
	public int alto;
	public int altoPie;
}
