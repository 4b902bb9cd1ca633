/*
 * Event carrying an id, an extra text value and a ComunicacionesService.Acciones action for
 * capturarMiEvento listeners. All fields are set only in the constructor and read through the
 * getters.
 */
package comunicaciones.services;

import java.util.EventObject;

public class MiEvento extends EventObject {
    private static final long serialVersionUID = -7637812422724711674L;
    String id;
    String adicional;
    ComunicacionesService.Acciones accion;

    public MiEvento(Object source, String id, ComunicacionesService.Acciones accion, String adicional) {
        super(source);
        this.id = id;
        this.adicional = adicional;
        this.accion = accion;
    }

    public String getEventoID() {
        return id;

    }

    public String getAdicional() {
        return adicional;
    }

    public ComunicacionesService.Acciones getAccion() {
        return accion;
    }
}
