/*
 * Robolectric tests of the article lookup screen. Each test starts iuMenuArticulos with the Intent
 * from MenuMaestros.abrir(0), enters or scans a code, and checks the description label. setUp runs
 * before every test, so each test starts from the database that MenuMaestros.baseDeDatos prepares,
 * holding article A1 named AGUA. An article is found three ways here: by its code, by a barcode
 * first tied to it through DialogAsignarEan, and by a scanner broadcast.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

@RunWith(RobolectricTestRunner.class)
public class iuMenuArticulosTest {

    @Before
    public void setUp() {
        // This runs before each test so that article A1, which every lookup below expects, exists.
        MenuMaestros.baseDeDatos();
        MenuMaestros.articulo("A1", "AGUA", 12);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void lookUpArticleShowsDataAndTariffs() {
        // A stock row of 3 in warehouse 01 is what the boxes label is checked against. The single
        // ctari row for A1 under tariff T1 is why the tariff list later holds exactly one row.
        AppFixture.sql("insert into cexis (codart, codalm, exis1, exis2) values ('A1', '01', 3, 36)",
                "insert into ccabtari (codigo, descripcion) values ('T1', 'TARIFA UNO')",
                "insert into ctari (codigo, articulo, precio, dtop, dtoi) values ('T1', 'A1', '1.50', 0, 0)");
        AppFixture.param("607", "1");
        Intent intent = MenuMaestros.abrir(0);
        iuMenuArticulos screen = Robolectric.buildActivity(iuMenuArticulos.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.txtMenuArticulo_Codigo)).setText("A1");
        // The labels are read right after the click with no looper idle, so this lookup completes
        // on the click itself.
        screen.findViewById(R.id.btn_articulo_Aceptar).performClick();
        assertEquals("AGUA", ((TextView) screen.findViewById(R.id.lbMenuArticulo_Descripcion)).getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.lbArticuloDetalle_cajas)).getText().toString());
        // on a phone the code field is still reached under the article's data, for the next one
        assertTrue(MenuMaestros.alcanzable(screen.findViewById(R.id.txtMenuArticulo_Codigo)));
        // The tariffs button fills grid_articuloTarifa, whose one row matches the single ctari row
        // inserted above.
        screen.findViewById(R.id.btn_articulo_Tarifas).performClick();
        ListView tarifas = screen.findViewById(R.id.grid_articuloTarifa);
        assertEquals(1, tarifas.getAdapter().getCount());
    }

    @Test
    public void unknownBarcodeIsAssignedToAnArticleAndThenFound() {
        iuMenuArticulos screen = Robolectric.buildActivity(iuMenuArticulos.class, MenuMaestros.abrir(0)).setup().get();
        ((TextView) screen.findViewById(R.id.txtMenuArticulo_Codigo)).setText("8412345678905");
        screen.findViewById(R.id.btn_articulo_Aceptar).performClick();
        // The unknown code makes the screen show DialogAsignarEan as a fragment. It is attached
        // only once the main looper runs its pending work, so without this idle findFragmentByTag
        // finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        DialogAsignarEan asignar = (DialogAsignarEan) screen.getSupportFragmentManager().findFragmentByTag("DialogAsignarEan");
        asignar.getView().findViewById(R.id.btn_dialog_asignar_ean_buscar).performClick();
        // The dialog's search opened the busquedaArtiEAN picker, and choosing AGUA there ties the
        // barcode to A1.
        MenuMaestros.elegirArticulo(screen.getSupportFragmentManager(), "busquedaArtiEAN", "AGUA");
        asignar.getView().findViewById(R.id.btn_dialog_asignar_ean_aceptar).performClick();
        // Accepting leaves a caltacean row with action 'A', an empty enviado and the chosen
        // article's code.
        assertEquals("A1", AppFixture.scalar("select cod_ar from caltacean where accion = 'A' and enviado = ''"));

        ((TextView) screen.findViewById(R.id.txtMenuArticulo_Codigo)).setText("8412345678905");
        screen.findViewById(R.id.btn_articulo_Aceptar).performClick();
        assertEquals("AGUA", ((TextView) screen.findViewById(R.id.lbMenuArticulo_Descripcion)).getText().toString());
    }

    @Test
    public void aScanLooksUpTheArticleOnAndroid14() {
        // the check that Android 14 makes of a receiver registered without saying whether other
        // apps (the scanner's) may reach it
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            iuMenuArticulos screen = Robolectric.buildActivity(iuMenuArticulos.class, MenuMaestros.abrir(0)).setup().get();
            // The broadcast carries action com.test with the code A1 in the scanner extra,
            // reaching the receiver the screen registered.
            screen.sendBroadcast(new Intent("com.test").putExtra("scanner", "A1"));
            // The broadcast is delivered through the main looper, so it must be idled before the
            // label is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("AGUA", ((TextView) screen.findViewById(R.id.lbMenuArticulo_Descripcion)).getText().toString());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }
}
