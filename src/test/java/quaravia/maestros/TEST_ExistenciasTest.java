/*
 * Seeds the stock table cexis and the movimientos table with unit counts that either agree or
 * disagree, runs the Maestros menu choice 19, and reads the last message it shows. Each test first
 * calls MenuMaestros.baseDeDatos() so that rows from other tests don't carry over. The stock rows
 * use the warehouse from Parametros.
 */
package quaravia.maestros;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quaravia.interfazUsuario.MenuMaestros;
import quaravia.sistema.Parametros;
import quaravia.testing.AppFixture;

/** Maestros' "discrepancia en existencias". */
@RunWith(RobolectricTestRunner.class)
public class TEST_ExistenciasTest {

    @Test
    public void stockThatDoesNotMatchItsMovementsIsReported() {
        MenuMaestros.baseDeDatos();
        // 10 boxes at the start, 2 moved out: 8 should be left, the stock says 5
        AppFixture.sql("insert into cexis (codart, codalm, lote, exis1, exis2) values ('A1', '" + Parametros.getInstance().almacen + "', '', 5, 0)",
                "insert into movimientos (articulo, lote, caducidad, unid1, unid1Origen, unid1Actual, unid2, unid2Origen, unid2Actual, documentoOrigen)"
                        + " values ('A1', '', '', '2', '10', '8', '0', '0', '0', '010010000001A')");
        MenuMaestros.elegir(19);

        String mensaje = MenuMaestros.ultimoMensaje();
        // The message goes in as the assertion's failure text, so a failing run prints what was
        // actually reported.
        assertTrue(mensaje, mensaje.contains("discrepancias con las unidades1 del articulo A1"));
    }

    @Test
    public void aDiscrepancyInASecondArticleIsReported() {
        MenuMaestros.baseDeDatos();
        String almacen = Parametros.getInstance().almacen;
        String mov = "insert into movimientos (articulo, lote, caducidad, unid1, unid1Origen, unid1Actual, unid2, unid2Origen, unid2Actual, documentoOrigen) values ";
        // A1: 10, then 2 and 3 out, 5 left as the stock says; A2: 10, 1 out, the stock says 5
        AppFixture.sql("insert into cexis (codart, codalm, lote, exis1, exis2) values ('A1', '" + almacen + "', '', 5, 0)",
                "insert into cexis (codart, codalm, lote, exis1, exis2) values ('A2', '" + almacen + "', '', 5, 0)",
                mov + "('A1', '', '', '2', '10', '8', '0', '0', '0', '010010000001A')",
                mov + "('A2', '', '', '1', '10', '9', '0', '0', '0', '010010000001A')",
                mov + "('A1', '', '', '3', '8', '5', '0', '0', '0', '010010000002A')");
        MenuMaestros.elegir(19);

        String mensaje = MenuMaestros.ultimoMensaje();
        assertTrue(mensaje, mensaje.contains("unidades1 del articulo A2"));
        // A1's two movements together take it from 10 to 5, which matches its stock of 5, so A1
        // must not be named at all. A2 goes from 10 to 9 against a stock of 5, so it is the only
        // article reported.
        assertFalse(mensaje, mensaje.contains("articulo A1"));
    }
}
