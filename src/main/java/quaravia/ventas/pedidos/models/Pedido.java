/*
 * Order model read from the local database. getPedido loads the header joined with the customer.
 * fill appends the lines joined with the article, optionally for one warehouse only, and sorts
 * them. getPedidos builds every order of a customer this way. Parameters go into the SQL via
 * String.format after escapeSql. porcentajeCompletado fills the lines itself if none are loaded
 * yet.
 */
package quaravia.ventas.pedidos.models;

import agency.tango.android.avatarview.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.sistema.Parametros;
import quaravia.tools.DateTools;
import quaravia.tools.StringTools;

public class Pedido {
    public String codPedido, nomComercial, nomFiscal, cif, fecha, nota, codCliente, codDirEnvio, origen, almacen;
    public ArrayList<LineaPedido> lineas = new ArrayList<>();

    public String fechaReparto;
    public int fechaRepartoNormalizado;

    // Doubles single quotes so the value is safe inside an SQL string literal
    private static String escapeSql(String value) {
        // String.valueOf turns a null argument into the text null instead of throwing.
        return String.valueOf(value).replace("'", "''");
    }

    public static Pedido getPedido(String codigoPedido) {
        final Pedido record = new Pedido();

        // At most one row is read. If no order matches, the callback never runs, the fields stay
        // null, and isValid makes the method return null.
        DbService.get().executeCursor(String.format("" +
                        "select p.numpedido, c.nomco, c.nomfi, c.cif, p.fechapedido, p.anotaciones, p.cliente, p.denv, p.origen, p.almacen, p.fechareparto from cpedidos as p\n" +
                        "inner join cclientes as c on (c.codigo=p.cliente)\n" +
                        "where numpedido = '%1$s'\n" +
                        "limit 1",
                escapeSql(codigoPedido)
        ), (c, i, total) -> {
            record.codPedido = c.getString(0);
            record.nomComercial = c.getString(1);
            record.nomFiscal = c.getString(2);
            record.cif = c.getString(3);
            record.fecha = c.getString(4);
            record.nota = c.getString(5);
            record.codCliente = c.getString(6);
            record.codDirEnvio = c.getString(7);
            record.origen = c.getString(8);
            record.almacen = c.getString(9);
            record.fechaReparto = c.getString(10);
            record.fechaRepartoNormalizado = DateTools.fecha(record.fechaReparto, DateTools.fecha(DateTools.nowDate()));
        });

        return isValid(record) ? record : null;
    }

    /**
     * Lines are appended, not replaced, so calling fill twice on the same order duplicates its
     * lines. An empty almacen or "-1" means all warehouses.
     */
    public Pedido fill(String almacen) {
        final Pedido record = this;
        final boolean isAllmacenOk = !StringTools.isNullOrEmpty(almacen) && !almacen.equals("-1");

        DbService.get().executeCursor(String.format("select p.articulo, a.descri, p.numpedido, p.cliente, a.medi1, a.medi2, p.cantidadpedida1, p.cantidadservida1, p.cantidadpedida2, p.cantidadservida2, p.lineadepedido, " +
                "p.lote, p.fcad, p.almacen, p.precio, p.dtotpc, p.dtoimporte, p.dtoescalado, p.tarifaaplicada, p.ivaincl, a.forma, p.sincargo from cpedidos as p\n" +
                "inner join cartic as a on (a.codigo=p.articulo)\n" +
                "where numpedido = '%1$s'", escapeSql(codPedido)), (c, i, total) -> {
            // Only lines of the requested warehouse when one is given
            if (isAllmacenOk && !c.getString(13).equals(almacen))
                return;

            record.lineas.add(new LineaPedido(
                    c.getString(0),
                    c.getString(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5),
                    c.getFloat(6),
                    c.getFloat(7),
                    c.getFloat(8),
                    c.getFloat(9),
                    Parametros.getInstance().rutaImagenes + Articulo.getSingleimagen(c.getString(0)),
                    c.getString(10),
                    c.getString(11),
                    c.getString(12),
                    c.getString(13),
                    c.getString(14),
                    c.getString(15),
                    c.getString(16),
                    c.getString(17),
                    c.getString(18),
                    c.getString(19),
                    "3".equalsIgnoreCase(c.getString(20)),
                    c.getString(21)
            ));
        });

        // Sorting by article code and then reversing leaves the lines in descending code order:
        // codes A, C, B become C, B, A.
        Collections.sort(record.lineas, new PedidosList.SortByCodigo());
        Collections.reverse(record.lineas);

        return record;
    }

    /**
     * Runs one header query per distinct order number of the customer. Invalid orders are skipped,
     * and each valid one is filled with lines from all warehouses.
     */
    public static ArrayList<Pedido> getPedidos(String codigoCliente) {
        final ArrayList<Pedido> records = new ArrayList<>();

        DbService.get().executeCursor(String.format("select numpedido from cpedidos where cliente='%1$s' group by numpedido", escapeSql(codigoCliente)),
                (c, i, total) -> {
                    final Pedido pedido = getPedido(c.getString(0));
                    if (pedido != null)
                        records.add(pedido.fill(""));
                });

        return records;
    }

    public static boolean isValid(Pedido record) {
        return !(record == null || StringUtils.isNullOrEmpty(record.codPedido) ||
                StringUtils.isNullOrEmpty(record.codCliente));
    }

    /**
     * Weight lines count in the first unit and other lines in the second. For example, a weight
     * line with 10 ordered and 5 served plus a unit line with 4 ordered and 4 served gives 9/14,
     * which is 64 after truncation. With no lines, 0/0 is NaN and the cast yields 0.
     */
    public Integer porcentajeCompletado() {
        if (this.lineas.size() == 0)
            this.fill("");

        float total = 0, servido = 0;
        for (LineaPedido linea : this.lineas) {
            if (linea.esDePeso) {
                total += linea.unidad1Pedida;
                servido += linea.getUnidad1Servida();
            } else {
                total += linea.unidad2Pedida;
                servido += linea.getUnidad2Servida();
            }
        }

        return (int) ((servido / total) * 100);
    }

    /**
     * Matches the article code ignoring case and returns the first hit, unlike
     * LineaPedidoList.find, which compares exactly.
     */
    public LineaPedido getLineaDeArticulo(String codArticulo) {
        if (this.lineas == null || this.lineas.size() == 0)
            return null;

        for (LineaPedido linea : this.lineas) {
            if (linea.codArticulo.equalsIgnoreCase(codArticulo))
                return linea;
        }

        return null;
    }

}
