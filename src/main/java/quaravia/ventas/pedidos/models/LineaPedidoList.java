/*
 * A list of order lines whose find returns the first line matching both article code and lot
 * exactly, or null.
 */
package quaravia.ventas.pedidos.models;

import java.util.ArrayList;

public class LineaPedidoList extends ArrayList<LineaPedido> {

    public LineaPedido find(String codArticulo, String lote) {
        for (LineaPedido linea : this) {
            if (linea.codArticulo.equals(codArticulo) &&
                    linea.lote.equals(lote))
                return linea;

        }

        return null;
    }

}
