/*
 * Copy of a Tarifa for transfer, in which the two discounts become strings through String.valueOf
 * while codigo and precio are copied as they are.
 */
package quaravia.remoto.chat;

import quaravia.maestros.Tarifa;

public class RemoteTarifa {
    public String codigo;
    public String precio;
    public String descuentoI;
    public String descuentoP;

    public static RemoteTarifa cast(Tarifa tarifa) {
        RemoteTarifa t = new RemoteTarifa();
        t.codigo = tarifa.codigo;
        t.descuentoI = String.valueOf(tarifa.dtoi);
        t.descuentoP =String.valueOf(tarifa.dtop);
        t.precio = tarifa.precio;
        return t;
    }
}
