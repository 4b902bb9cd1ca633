/*
 * Holds a list of orders and answers questions across all of their lines. It collects and counts
 * lines, counts pending ones, and finds orders or lines by code, customer, line id or article,
 * with lot-aware article matching. The filtrarBy methods return new lists and leave this one
 * unchanged. filtrarLineasIncompletas, filtrarPedidosVacios and removeLinesByArticulo modify the
 * orders held here. Line state always comes from LineaPedido.getEstado, where INCOMPLETA and
 * PENDIENTE count as not yet finished.
 */
package quaravia.ventas.pedidos.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static quaravia.tools.StringTools.containsInvariant;
import static quaravia.ventas.pedidos.models.LineaPedido.ESTADO.INCOMPLETA;
import static quaravia.ventas.pedidos.models.LineaPedido.ESTADO.PENDIENTE;

public class PedidosList extends ArrayList<Pedido> {

    /**
     * Flattens every order's lines into a new list sorted by descending article code, leaving each
     * order's own list in its original order.
     */
    public ArrayList<LineaPedido> getAllLines() {
        ArrayList<LineaPedido> lines = new ArrayList<>();

        for (Pedido pedido : this) {
            lines.addAll(pedido.lineas);
        }

        Collections.sort(lines, new SortByCodigo());
        Collections.reverse(lines);

        return lines;
    }

    /**
     * Exact code match, keeping order-by-order sequence; the result type lets callers then narrow
     * by lot with find.
     */
    public LineaPedidoList getAllLines(String codigoArticulo) {
        LineaPedidoList lines = new LineaPedidoList();

        for (Pedido pedido : this) {
            for (LineaPedido linea : pedido.lineas) {
                if (linea.codArticulo.equals(codigoArticulo))
                    lines.add(linea);
            }
        }

        return lines;
    }

    public Integer linesCount() {
        int sum = 0;

        for (Pedido pedido : this) {
            sum += pedido.lineas.size();
        }

        return sum;
    }

    /**
     * Counts lines still unfinished, in either the INCOMPLETA or the PENDIENTE state.
     */
    public Integer lineasIncompletas() {
        int sum = 0;

        for (Pedido pedido : this) {
            for (LineaPedido linea : pedido.lineas) {
                if (linea.getEstado() == INCOMPLETA ||
                        linea.getEstado() == PENDIENTE)
                    sum++;
            }
        }

        return sum;
    }

    public boolean hasLines() {
        for (Pedido pedido : this) {
            if (pedido.lineas.size() > 0)
                return true;
        }

        return false;
    }

    /**
     * Returns the first order whose number equals the given one, or null.
     */
    public Pedido findByCodigo(String codigoPedido) {
        for (Pedido pedido : this) {
            if (pedido.codPedido.equals(codigoPedido))
                return pedido;
        }

        return null;
    }

    public Pedido findByCliente(String codigoCliente) {
        for (Pedido pedido : this) {
            if (pedido.codCliente.equals(codigoCliente))
                return pedido;
        }

        return null;
    }

    /**
     * Searches every order for the line with the given line id and returns the first match or
     * null.
     */
    public LineaPedido findLinea(String lineaDePedido) {
        for (Pedido pedido : this) {
            for (LineaPedido linea : pedido.lineas) {
                if (linea.lineaDePedido.equals(lineaDePedido))
                    return linea;
            }
        }

        return null;
    }

    public LineaPedido findLineaByArticulo(String codigoArticulo) {
        for (Pedido pedido : this) {
            for (LineaPedido linea : pedido.lineas) {
                if (linea.codArticulo.equals(codigoArticulo))
                    return linea;
            }
        }

        return null;
    }

    public ArrayList<LineaPedido> listLineaByArticulo(String codigoArticulo) {
        // Passing "" means only lines without a lot match, because both lot tests then compare
        // against "".
        return listLineaByArticulo(codigoArticulo, "");
    }

    /**
     * Matching lines are collected first and removed afterwards, so no order's list is modified
     * while it is being iterated.
     */
    public void removeLinesByArticulo(String codArticulo) {
        List<LineaPedido> lineas = new ArrayList<>();

        for (Pedido pedido : this) {
            for (LineaPedido linea : pedido.lineas) {
                if (linea.codArticulo.equals(codArticulo)) {
                    lineas.add(linea);
                }
            }
        }

        for (Pedido pedido : this) {
            for (LineaPedido linea : lineas) {
                pedido.lineas.remove(linea);
            }
        }
    }

    /**
     * A line matches when its code is equal and its lot equals _lote or is empty. For _lote "L1",
     * lines with "L1" or "" are returned and "L2" is not.
     */
    public ArrayList<LineaPedido> listLineaByArticulo(String codigoArticulo, String _lote) {
        ArrayList<LineaPedido> lineas = new ArrayList<>();

        for (Pedido pedido : this) {
            for (LineaPedido linea : pedido.lineas) {
                if (linea.codArticulo.equals(codigoArticulo) &&
                        (linea.lote.equals(_lote) || linea.lote.equals("")))
                    lineas.add(linea);
            }
        }

        return lineas;
    }

    /**
     * Keeps only unfinished matches. When returnAll is set and none are unfinished, all matching
     * lines are returned instead.
     */
    public ArrayList<LineaPedido> listLineaSinTerminarByArticulo(String codigoArticulo, String _lote, boolean returnAll) {
        ArrayList<LineaPedido> todas = listLineaByArticulo(codigoArticulo, _lote);
        ArrayList<LineaPedido> pendientes = new ArrayList<>();

        for (LineaPedido linea : todas) {
            if (linea.getEstado() == INCOMPLETA ||
                    linea.getEstado() == PENDIENTE)
                pendientes.add(linea);
        }

        if (returnAll && pendientes.isEmpty())
            pendientes.addAll(todas);

        return pendientes;
    }

    /**
     * Only PENDIENTE blocks the result, so INCOMPLETA lines still count as served; with no lines
     * the result is true.
     */
    public boolean todasLasLineasServidas() {
        for (Pedido pedido : this) {
            for (LineaPedido linea : pedido.lineas) {
                if (linea.getEstado() == PENDIENTE)
                    return false;
            }
        }

        return true;
    }

    /**
     * True when every line is still PENDIENTE, and also when there are no lines at all.
     */
    public boolean noHayLineasServidas() {
        for (Pedido pedido : this) {
            for (LineaPedido linea : pedido.lineas) {
                if (linea.getEstado() != PENDIENTE)
                    return false;
            }
        }

        return true;
    }

    /**
     * Iterates over the copy from getAllLines, so the sort it performs does not reorder the
     * orders' own lists.
     */
    public void actualizar() {
        ArrayList<LineaPedido> lineas = getAllLines();
        for (LineaPedido linea : lineas) {
            linea.actualiza();
        }

    }

    /**
     * Returns a new list of the orders whose commercial name passes containsInvariant with the
     * filter.
     */
    public PedidosList filtrarByNombreComercial(String filtro) {
        PedidosList listaFiltrada = new PedidosList();

        for (Pedido pedido : this) {
            if (containsInvariant(pedido.nomComercial, filtro))
                listaFiltrada.add(pedido);
        }

        return listaFiltrada;
    }

    public PedidosList filtrarByCodPedido(String filtro) {
        PedidosList listaFiltrada = new PedidosList();

        for (Pedido pedido : this) {
            if (containsInvariant(pedido.codPedido, filtro))
                listaFiltrada.add(pedido);
        }

        return listaFiltrada;
    }

    public PedidosList filtrarByCodCliente(String filtro) {
        PedidosList listaFiltrada = new PedidosList();

        for (Pedido pedido : this) {
            if (containsInvariant(pedido.codCliente, filtro))
                listaFiltrada.add(pedido);
        }

        return listaFiltrada;
    }

    /**
     * Keeps in each order only its INCOMPLETA or PENDIENTE lines and removes the rest in place.
     * The lineas buffer is cleared and reused for each order.
     */
    public void filtrarLineasIncompletas() {
        PedidosList listaFiltrada = new PedidosList();

        List<LineaPedido> lineas = new ArrayList<>();

        for (Pedido pedido : this) {
            lineas.clear();

            for (LineaPedido linea : pedido.lineas) {
                if (linea.getEstado() == INCOMPLETA ||
                        linea.getEstado() == PENDIENTE) {
                } else
                    lineas.add(linea);
            }
            for (LineaPedido linea : lineas) {
                pedido.lineas.remove(linea);
            }
        }

    }


    /**
     * Drops orders left without lines, for example after filtrarLineasIncompletas, collecting them
     * first so this list is not changed during iteration.
     */
    public void filtrarPedidosVacios() {
        PedidosList listaFiltrada = new PedidosList();

        List<Pedido> pedidos = new ArrayList<>();

        for (Pedido pedido : this) {
            if (pedido.lineas.size() == 0)
                pedidos.add(pedido);
        }
        for (Pedido pedido : pedidos) {
            this.remove(pedido);
        }
    }

    /**
     * An order is kept when the filter matches its customer code, order number or commercial name.
     */
    public PedidosList filtrarByAny(String filtro) {
        PedidosList listaFiltrada = new PedidosList();

        for (Pedido pedido : this) {
            if (containsInvariant(pedido.codCliente, filtro) ||
                    containsInvariant(pedido.codPedido, filtro) ||
                    containsInvariant(pedido.nomComercial, filtro))
                listaFiltrada.add(pedido);
        }

        return listaFiltrada;
    }


    /**
     * Ascending, case-sensitive order by article code; getAllLines and Pedido.fill reverse the
     * result to get descending order.
     */
    public static class SortByCodigo implements Comparator<LineaPedido> {

        @Override
        public int compare(LineaPedido linea1, LineaPedido linea2) {
            return linea1.codArticulo.compareTo(linea2.codArticulo);
        }
    }
}
