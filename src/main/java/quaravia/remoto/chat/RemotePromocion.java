/*
 * Flat copy of a Promocion for the chat transfer objects, mapping its internal field names onto
 * the remote ones, for example minimo to desde and dtoImp to descuentoI.
 */
package quaravia.remoto.chat;

import quaravia.maestros.Promocion;

public class RemotePromocion {
    public String codigo ;
    public String precio ;
    public String descuentoI ;
    public String descuentoP ;
    public String desde ;
    public String hasta ;
    public String desdeFecha ;
    public String hastaFecha ;
    public String regalo ;
    public boolean sobreUnidades;

    /**
     * Copies the values field by field; a null promocion makes the first access throw
     * NullPointerException.
     */
    public static RemotePromocion cast(Promocion promocion) {
        RemotePromocion p = new RemotePromocion();
        p.codigo = promocion.codigoOferta;
        p.precio = promocion.precio;
        p.descuentoI = promocion.dtoImp;
        p.descuentoP = promocion.dtoPorc;
        p.desde = promocion.minimo;
        p.hasta = promocion.hasta;
        p.desdeFecha = promocion.dFec;
        p.hastaFecha = promocion.hFec;
        p.sobreUnidades = promocion.sobreUnidades;
        p.regalo = promocion.regalo;
        return p;
    }
}
