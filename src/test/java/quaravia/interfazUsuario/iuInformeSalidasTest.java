/*
 * Robolectric tests of the goods-out report on a 360x740 dp screen, opened from the intent of
 * masters menu entry 8. Each test starts from one finished document of type A with two lines, so
 * accepting the screen must list two rows. One test also prints and reads the text written by the
 * file printer. The other sets parameter DGJ and checks that the same menu entry opens
 * iuInformeSalidasDulceGuijo, which lists the same lines.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quaravia.sistema.Sistema;
import quaravia.testing.AppFixture;
import quaravia.tools.FileTools;

import overlay.quaravia.interfazUsuario.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class iuInformeSalidasTest {

    @Before
    public void setUp() {
        MenuMaestros.baseDeDatos();
        // One document, 010010000001, is marked termina 'S' and has two cline rows, AGUA and
        // LECHE. The cindexform row gives the ALB form the printer code noted below, so printing
        // goes to a file.
        AppFixture.sql("insert into ccabe (docum, tipo, codcli, fecha, termina) values ('010010000001', 'A', '000001', '01/02/2025', 'S')",
                "insert into cline (docum, tipod, numlin, codigo, descrip, unid1, unid2, precio) values ('010010000001', 'A', '1', 'A1', 'AGUA', '1', '12', '0.5')",
                "insert into cline (docum, tipod, numlin, codigo, descrip, unid1, unid2, precio) values ('010010000001', 'A', '2', 'L1', 'LECHE', '2', '12', '0.9')",
                // the file printer (I_Impresora.Impresoras.ARCHIVO)
                "insert into cindexform (titulo, impresora, alto, ancho, ajustedepapel) values ('ALB', '6', '40', '60', '0')");
    }

    @Test
    public void goodsOutReportListsTheLinesAndPrintsThem() {
        iuInformeSalidas screen = Robolectric.buildActivity(iuInformeSalidas.class, MenuMaestros.abrir(8)).setup().get();
        screen.findViewById(R.id.btn_iu_informe_salida_aceptar).performClick();
        // Accepting fills the list with one row per cline row of the document.
        assertEquals(2, ((ListView) screen.findViewById(R.id.list_iu_informe_salida_datos)).getAdapter().getCount());
        assertTrue(MenuMaestros.enVentana(screen.findViewById(R.id.list_iu_informe_salida_datos))); // on a 360x740 dp screen

        screen.findViewById(R.id.btn_iu_informe_salida_imprimir).performClick();
        // The file printer writes salidas.imp under Sistema.BD_PATH. The whole text is passed as
        // the assertion message, so a failure shows what was printed.
        String informe = FileTools.getStringFromFile(Sistema.BD_PATH + "salidas.imp");
        assertTrue(informe, informe.contains("AGUA"));
        assertTrue(informe, informe.contains("LECHE"));
    }

    @Test
    public void withParameterDgjTheMenuOpensItsOwnGoodsOutReport() {
        AppFixture.param("DGJ", "1");
        // With DGJ at 1 the menu's intent names the other screen class, which is checked before
        // that screen is built from the same intent.
        Intent intent = MenuMaestros.abrir(8);
        assertEquals(iuInformeSalidasDulceGuijo.class.getName(), intent.getComponent().getClassName());
        iuInformeSalidasDulceGuijo screen = Robolectric.buildActivity(iuInformeSalidasDulceGuijo.class, intent).setup().get();
        screen.findViewById(R.id.btn_iu_informe_salida_aceptar).performClick();
        assertEquals(2, ((ListView) screen.findViewById(R.id.list_iu_informe_salida_datos)).getAdapter().getCount());
        assertTrue(MenuMaestros.enVentana(screen.findViewById(R.id.list_iu_informe_salida_datos))); // on a 360x740 dp screen
    }
}
