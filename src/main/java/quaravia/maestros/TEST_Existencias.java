/*
 * Keeps a stock movement log in a "movimientos" table and checks it against current stock records.
 * CrearTablaSiProcede must run before rows are written, and clearMovimientos empties the log. Each
 * addMovimiento call stores the quantity change together with the stock before and after it.
 * buscarDiscrepancias then compares, for each article and lot, the summed changes and the current
 * stock with the first logged stock value.
 */
package quaravia.maestros;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.LineaDocumento;

public class TEST_Existencias
{
  private static final String TAG = "[TEST_Existencias] ";

  private static String sqlTexto(String valor)
  {
    return valor == null ? null : valor.replace("'", "''");
  }

  /**
   * Reads stock for the article and lot in the configured almacen; only when exactly one record is
   * found does it fill origin and resulting units. Example: unidad1 10 with unid1 "-3" gives
   * "10.0" and "7.0". Otherwise all four stay "0" and the row is still inserted. Errors are logged
   * and swallowed.
   */
  public static void addMovimiento(String articulo, String lote, String caducidad, String unid1, String unid2, String documentoOrigen)
  {
    String unid1Origen = "0";
    String unid2Origen = "0";
    String unid1Actual = "0";
    String unid2Actual = "0";
    try {
      Existencia[] exist = Existencia.getExistencias(articulo, lote, Parametros.getInstance().almacen);
      if (exist.length != 1) Logger.log("[TEST_Existencias] No se han localizado existencias de " + articulo + "//" + lote + ", aun as\u00ed se registraran");
      else {
        unid1Origen = String.valueOf(exist[0].unidad1);
        unid2Origen = String.valueOf(exist[0].unidad2);
        unid1Actual = String.valueOf(exist[0].unidad1.doubleValue() + NumericTools.parseDouble(unid1).doubleValue());
        unid2Actual = String.valueOf(exist[0].unidad2.doubleValue() + NumericTools.parseDouble(unid2).doubleValue());
      }
      long ret = DbService.get().executeNonQuery(String.format("insert into movimientos (articulo, lote, caducidad, unid1, unid1Origen, unid1Actual, unid2, unid2Origen, unid2Actual, documentoOrigen) values ('%1$s', '%2$s', '%3$s', '%4$s', '%5$s', '%6$s', '%7$s', '%8$s', '%9$s', '%10$s')", new Object[] { sqlTexto(articulo), sqlTexto(lote), sqlTexto(caducidad), sqlTexto(unid1), sqlTexto(unid1Actual), sqlTexto(unid1Origen), sqlTexto(unid2), sqlTexto(unid2Actual), sqlTexto(unid2Origen), sqlTexto(documentoOrigen) }));
      // executeNonQuery returning anything other than 1 is treated as a failed insert and only
      // logged.
      if (ret != 1L) Logger.log("[TEST_Existencias] No se ha podido registrar el movimiento de " + articulo + "//" + lote + " " + unid1 + "-" + unid2);
    } catch (Exception e) {
      Logger.log("[TEST_Existencias] Error registrando movimiento : " + e);
    }
  }

  /**
   * Lines without a lote record get an empty lot and caducidad; documentoOrigen is the document
   * number followed by the document type.
   */
  public static void addMovimiento(LineaDocumento linea) {
    String lote = "";
    String caducidad = "";
    if (linea.getLote() != null) {
      lote = linea.getLote().lote;
      caducidad = linea.fechaCaducidad;
    }
    addMovimiento(linea.codigoArticulo, lote, caducidad, linea.getUnidad1(), linea.getUnidad2(), linea.getDocumento() + linea.getTipoDocumento());
  }

  public static void clearMovimientos()
  {
    DbService.get().executeNonQuery("delete from movimientos");
  }

  public static void buscarDiscrepancias()
  {
    final List discrepancias = new ArrayList();

    // Selects the earliest row of each article and lot, taking the lowest autoincrement id, to
    // read its starting stock.
    DbService.get().executeCursor("select id, articulo, lote, unid1Origen, unid2Origen from movimientos where id in (select min(id) from movimientos group by articulo, lote)", new c_Cursor.IProcess() {
      @Override
      public void proccess(c_Cursor c, int row, int rowCount) {
        String articulo = c.getString(1);
        String lote = c.getString(2);
        double origenUnid1 = c.getDouble(3);
        double origenUnid2 = c.getDouble(4);
        String query = "select sum(unid1) as unid1, sum(unid2) as unid2\nfrom movimientos\nwhere articulo = '" + sqlTexto(articulo) + "' and lote = '" + sqlTexto(lote) + "'";
        List<List<String>> res = DbService.get().executeCursorAsList(query);
        // When the sum query does not return exactly one row, an error is shown and the outer
        // cursor is closed.
        if (res.size() != 1) {
          Logger.log("El proceso de comprobacion ha dado error");
          Sistema.showMessage("Error", "El proceso de comprobacion ha dado error");
          c.close();
          return;
        }
        double sumatoriaUnid1 = NumericTools.parseDouble(res.get(0).get(0)).doubleValue();
        double sumatoriaUnid2 = NumericTools.parseDouble(res.get(0).get(1)).doubleValue();
        Existencia[] exist = Existencia.getExistencias(articulo, lote, Parametros.getInstance().almacen);
        // A group whose stock lookup does not give exactly one record is reported and skipped
        // without adding a discrepancy.
        if (exist.length != 1) {
          Sistema.showMessage("Error", "No pueden haber mas de 1 registro de existencias del articulo " + articulo + " y lote " + lote);
          Logger.log("No pueden haber mas de 1 registro de existencias del articulo " + articulo + " y lote " + lote);
          return;
        }
        double finalUnid1 = exist[0].unidad1;
        double finalUnid2 = exist[0].unidad2;
        // Exact double comparison: a group passes only when current units plus the summed changes
        // equal the starting value; for example, current 8 with a sum of 2 and a start of 10
        // passes.
        if (finalUnid1 + sumatoriaUnid1 != origenUnid1) {
          Logger.log("Se han detectado discrepancias con las unidades1 del articulo " + articulo + " y lote " + lote);
          discrepancias.add("Se han detectado discrepancias con las unidades1 del articulo " + articulo + " y lote " + lote);
        }
        if (finalUnid2 + sumatoriaUnid2 != origenUnid2) {
          Logger.log("Se han detectado discrepancias con las unidades2 del articulo " + articulo + " y lote " + lote);
          discrepancias.add("Se han detectado discrepancias con las unidades2 del articulo " + articulo + " y lote " + lote);
        }
      }
    });
    // All discrepancies are shown in one dialog, one per line; otherwise a success message is
    // shown.
    if (discrepancias.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (Iterator localIterator = discrepancias.iterator(); localIterator.hasNext(); ) { String disc = (String)localIterator.next();
        sb.append(disc);
        sb.append("\n");
      }
      Sistema.showMessage("Error en existencias", "Se han detectado las siguientes discrepancias:\n" + sb);
    }
    else {
      Sistema.showMessage("Correcto", "No parece que hayan habido discrepancias en las existencias");
    }
  }

  /**
   * Creates the table only when it is missing, so calling it repeatedly does not touch existing
   * rows; the autoincrement id gives the order that buscarDiscrepancias relies on.
   */
  public static void CrearTablaSiProcede() { if (!DbService.get().tableExist("movimientos")) {
      DbService.get().executeNonQuery("create table `movimientos` (\n  `id` integer not null primary key autoincrement,\n  `created_at` datetime not null default CURRENT_TIMESTAMP,\n  `articulo` varchar(20) null,\n  `lote` varchar(50) null,\n  `caducidad` varchar(20) null,\n  `unid1` varchar(20) null,\n  `unid1Origen` varchar(20) null,\n  `unid1Actual` varchar(20) null,\n  `unid2` varchar(20) null,\n  `unid2Origen` varchar(20) null,\n  `unid2Actual` varchar(20) null,\n  `documentoOrigen` varchar(50) null\n)");
    }
  }
}
