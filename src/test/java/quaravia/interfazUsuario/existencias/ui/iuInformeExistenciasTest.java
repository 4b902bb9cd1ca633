/*
 * Seeds two articles with stock in the warehouse held by Parametros and opens the stock report
 * screen. Accept fills its grid with one row per stock entry, and print writes Existencias.imp.
 */
package quaravia.interfazUsuario.existencias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quaravia.interfazUsuario.MenuMaestros;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.testing.AppFixture;
import quaravia.tools.FileTools;

import overlay.quaravia.interfazUsuario.R;

@RunWith(RobolectricTestRunner.class)
public class iuInformeExistenciasTest {

    @Test
    public void stockReportListsTheRowsAndPrintsThem() {
        MenuMaestros.baseDeDatos();
        MenuMaestros.articulo("A1", "AGUA", 12);
        MenuMaestros.articulo("L1", "LECHE", 6);
        // The warehouse comes from Parametros rather than a fixed code, so the stock rows sit in
        // the configured one.
        String almacen = Parametros.getInstance().almacen;
        AppFixture.sql("insert into cexis (codart, codalm, lote, exis1, exis2) values ('A1', '" + almacen + "', '', 3, 36)",
                "insert into cexis (codart, codalm, lote, exis1, exis2) values ('L1', '" + almacen + "', '', 2, 12)");
        iuInformeExistencias screen = Robolectric.buildActivity(iuInformeExistencias.class, MenuMaestros.abrir(7)).setup().get();

        screen.findViewById(R.id.btn_iu_informe_existencias_aceptar).performClick();
        assertEquals(2, ((ListView) screen.findViewById(R.id.grid_iu_informe_existencias_datos)).getAdapter().getCount());

        screen.findViewById(R.id.btn_iu_informe_existencias_imprimir).performClick();
        String informe = FileTools.getStringFromFile(Sistema.BD_PATH + "Existencias.imp");
        // Each printed line is code-name, then exis1 and exis2 with three decimals, so 3 and 36
        // become 3.000 and 36.000.
        assertTrue(informe, informe.contains("A1-AGUA                                 3.000     36.000"));
        assertTrue(informe, informe.contains("L1-LECHE                                2.000     12.000"));
    }
}
