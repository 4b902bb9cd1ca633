/*
 * Serializable holder for a phone number, a date text and a message body, all set by its
 * constructor.
 */
package quaravia.maestros;

import java.io.Serializable;

public class c_SMS_Aux implements Serializable {

    private static final long serialVersionUID = -9213710686460498569L;
    public c_SMS_Aux(String telefono, String fecha, String mensaje) {
        this.telefono = telefono;
        this.fecha = fecha;
        this.mensaje = mensaje;
    }
    public String telefono;
    public String fecha;
    public String mensaje;
}
