/*
 * Runs the article search's stock reload against an office FTP server that each test starts in its
 * own temporary folder. The first test stages a stock file with two articles, over an existing
 * local row for ART9, and waits until cexis holds exactly ART1 and ART2. The second test stages
 * nothing and waits for the error log line. recargar shows the search dialog in a bare
 * FragmentActivity, clicks reload and polls its condition. @After stops the server however the
 * test ends.
 */
package quaravia.busquedas.articulos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import comunicaciones.services.Oficina;
import office.OfficeFtpServer;
import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

/** Live stock asked to the office (STOCKTR) from the article search. */
@RunWith(RobolectricTestRunner.class)
public class ExistenciasEnVivoTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();
    /**
     * Set by each test when it starts the server, and read by parar after the test.
     */
    private OfficeFtpServer server;

    @After
    public void parar() throws InterruptedException {
        Oficina.parar(server);
    }

    @Test
    public void theOfficesStockReplacesTheLocalStock() throws Exception {
        AppFixture.freshDatabase();
        server = Oficina.arrancar(carpeta.getRoot());
        AppFixture.param("STK", "3");
        // ART9 exists only locally and must disappear, which shows that the office's list replaces
        // the local stock rather than merging with it.
        AppFixture.sql("insert into cexis (codart, codalm, exis1, exis2) values ('ART9', '01', '1', '1')");
        Oficina.fichero(server, OfficeFtpServer.STOCK_FILE,
                "[{\"articulo\":\"ART1\",\"stockMin\":\"0\",\"almacen\":\"CENTRAL\",\"codAlm\":\"01\",\"stock1\":\"5\",\"stock2\":\"12\",\"lote\":\"L1\",\"fechaCad\":\"\"},"
                        + "{\"articulo\":\"ART2\",\"stockMin\":\"0\",\"almacen\":\"CENTRAL\",\"codAlm\":\"01\",\"stock1\":\"0\",\"stock2\":\"3\",\"lote\":\"\",\"fechaCad\":\"\"}]");

        // The condition polls the same query the assertion uses, so the wait ends as soon as the
        // replacement is complete.
        recargar(() -> "ART1,ART2".equals(existencias()));

        assertEquals("ART1,ART2", existencias());
        // ART1's stock2 of "12" with lot "L1" is expected in exis2 of a row whose lote is L1.
        assertEquals("12", AppFixture.scalar("select exis2 from cexis where codart = 'ART1' and lote = 'L1'"));
    }

    @Test
    public void aStockRequestTheOfficeRefusesIsReported() throws Exception {
        AppFixture.freshDatabase();
        server = Oficina.arrancar(carpeta.getRoot());
        AppFixture.param("STK", "3");

        // No stock file is staged here; the test expects the request to end in the logged error.
        recargar(ExistenciasEnVivoTest::errorRecibido);
        assertTrue(errorRecibido());
    }

    private static boolean errorRecibido() {
        // ShadowLog records Log calls, so the error is detected by its message prefix under tag
        // "Overlay".
        return ShadowLog.getLogsForTag("Overlay").stream().anyMatch(l -> l.msg.startsWith("Error al recibir el stock total"));
    }

    /** Opens the article search as the stock count and load screens show it, taps its stock reload and waits. */
    private static void recargar(BooleanSupplier hecho) throws InterruptedException {
        // A plain FragmentActivity hosts the dialog fragment, so none of the app's own screens is
        // needed.
        FragmentActivity pantalla = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusquedaArticulo busqueda = new BusquedaArticulo();
        busqueda.show(pantalla.getSupportFragmentManager(), "Busquedaarticulo");
        shadowOf(Looper.getMainLooper()).idle();
        busqueda.getView().findViewById(R.id.btnRecargarExistencias).performClick();
        // Up to 100 rounds of 100 ms, about ten seconds. Each round drains the main looper so that
        // results posted back from the reload are applied. On timeout the loop just ends, and the
        // caller's assertion reports the failure.
        for (int i = 0; i < 100 && !hecho.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String existencias() {
        // The subquery sorts the codes before group_concat joins them with commas, so rows for
        // ART2 and ART1 give "ART1,ART2".
        return AppFixture.scalar("select group_concat(codart) from (select codart from cexis order by codart)");
    }
}
