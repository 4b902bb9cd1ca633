/*
 * Callback contract telling a listener about each line action, with the affected line and its
 * position.
 */
package quaravia.ventas;

public interface RequestNotificationLinea {
    enum ACCION {
        PRE_BORRADO
        , POST_BORRADO
        , PRE_EDICION
        , POST_EDICION
        , NUEVA
        , END_VENTA_LINEA
        , CANCELAR_EDICION_LINEA
    }
    void onAccion(ACCION accion, LineaDocumento ld, int pos);
}
