/*
 * Runs the whole sync from the main menu against a local office FTP server. Each test seeds the
 * database, places a plan and its files on the server, taps Comunicar, and then checks the status
 * text, what was uploaded and what the received files changed. The tests cover the upload with its
 * sent mark; ACTU files that add rows, set a parameter and clear documents; CHNG stock lines; and
 * a refused login.
 */
package comunicaciones.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import comunicaciones.services.Oficina;
import comunicaciones.services.ComunicacionesService;
import office.OfficeFtpServer;
import quaravia.interfazUsuario.iuMenuPrincipal;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.testing.AppFixture;
import quaravia.tools.DateTools;

import overlay.quaravia.interfazUsuario.R;

/** Send and receive with the office by FTP, from the main menu's Comunicaciones button. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuComunicacionesTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();
    private OfficeFtpServer server;

    @After
    public void parar() throws InterruptedException {
        Oficina.parar(server);
    }

    /** Opens the menu's dialog, taps Comunicar and waits for the sync to end; returns the text shown. */
    private static String comunicar() throws InterruptedException {
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        menu.findViewById(R.id.btn_MenuPrincipal_Comunicaciones).performClick();
        // Idling the main looper runs the fragment transaction, so the dialog can then be found by
        // its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        iuMenuComunicaciones dialogo = (iuMenuComunicaciones) menu.getSupportFragmentManager()
                .findFragmentByTag(iuMenuComunicaciones.class.getName());
        dialogo.btnComunicar.performClick();
        // Polls every 100 ms for at most 200 rounds, about 20 seconds, while the service reports a
        // sync in progress; the second idle then lets the status label take its last text.
        for (int i = 0; i < 200 && ComunicacionesService.getInstance().isComunicando(); i++)
            Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) dialogo.getView().findViewById(R.id.lb_menuComunicaciones_fichero)).getText().toString();
    }

    @Test
    public void syncUploadsTheDaysDocumentMarksItSentAndAppliesTheActu() throws Exception {
        AppFixture.freshDatabase();
        server = Oficina.arrancar(carpeta.getRoot());
        // A client and a document dated today, F0001 with one line, whose enviado is still empty.
        AppFixture.sql("insert into cclientes (codigo, nomco) values ('C00', 'CLIENTE CERO')",
                "insert into ccabe (docum, tipo, fecha, codcli, termina, enviado) values ('F0001', 'F', '" + DateTools.nowHumanDate() + "', 'C00', 'S', '')",
                "insert into cline (docum, tipod, numlin, codigo) values ('F0001', 'F', 1, 'ART1')");
        // The plan lists CCABE and CLINE, the name pair DESCARGA.TXT DESCA001.TXT, and
        // ACTU001.SQL. The assertions below expect both tables uploaded as DESCA001.TXT, CCABE
        // marked sent, and ACTU001.SQL applied.
        Oficina.fichero(server, "PLAN001.TXT", "T", "CCABE", "CLINE", "E", "DESCARGA.TXT DESCA001.TXT", "M", "CCABE", "R", "ACTU001.SQL");
        // "UP" plus the table name padded to 15 characters opens a block of CCLIENTES rows, with
        // the column list first and FINUP closing it; the PA line is expected to leave parameter
        // 916 at 72.
        Oficina.fichero(server, "ACTU001.SQL", "PA=916:72", String.format("UP%-15s", "CCLIENTES"), "codigo,nomco",
                "'C01','CLIENTE UNO'", "'C02','CLIENTE DOS'", "FINUP");

        assertEquals("Proceso terminado correctamente", comunicar());

        String descarga = new String(Files.readAllBytes(new File(server.getFolder(), "DESCA001.TXT").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(descarga, descarga.contains("\"XXT@CCABE\"\r\n"));
        // With (?s) the dot also crosses line ends, so the quoted record holding @F0001@ must be
        // the line just before the CLINE header.
        assertTrue(descarga, descarga.matches("(?s).*\r\n\"[^\r\n]*@F0001@[^\r\n]*\"\r\n\"XXT@CLINE\".*"));
        assertEquals("S", AppFixture.scalar("select enviado from ccabe where docum = 'F0001'"));
        // Ordering in a subquery fixes group_concat's order: C00 was kept and the two clients of
        // the ACTU were added.
        assertEquals("C00,C01,C02", AppFixture.scalar("select group_concat(codigo) from (select codigo from cclientes order by codigo)"));
        assertEquals("72", Parametros.get("916", ""));
    }

    @Test
    public void stockIncorporationsFromChngGoIntoStockAndTheirListIsOffered() throws Exception {
        AppFixture.freshDatabase();
        server = Oficina.arrancar(carpeta.getRoot());
        Oficina.fichero(server, "PLAN001.TXT", "R", "CHNG001.SQL");
        // One CH record: "CH", the article code padded to 10, then 5 and 2 right-aligned in 10
        // characters each; the test expects them as exis1 and exis2, and 5 as inco1.
        Oficina.fichero(server, "CHNG001.SQL", String.format("CH%-10s%10s%10s", "ART0000001", "5", "2"));

        assertEquals("Proceso terminado correctamente", comunicar());

        // Adding 0 turns the stored values into numbers, so the check does not depend on how they
        // are written as text.
        assertEquals("5|2", AppFixture.scalar("select (exis1 + 0) || '|' || (exis2 + 0) from cexis where codart = 'ART0000001'"));
        assertEquals("5", AppFixture.scalar("select inco1 + 0 from cchng where codart = 'ART0000001'"));
        assertEquals("CHNG", AppFixture.scalar("select documentoOrigen from movimientos where articulo = 'ART0000001'"));
        // Once the stock is applied, a dialog offers to print the list, with its positive button
        // reading the imprimir string.
        AlertDialog imprimir = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(imprimir.getContext().getString(R.string.imprimir), imprimir.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aChngLineWithALotButNoSupplierNorDocumentStillGoesIntoStock() throws Exception {
        AppFixture.freshDatabase();
        AppFixture.param("098", "1");
        server = Oficina.arrancar(carpeta.getRoot());
        Oficina.fichero(server, "PLAN001.TXT", "R", "CHNG001.SQL");
        // The same record followed by a lot "L1" padded to 20 and a date in 10 characters, with
        // nothing after them.
        Oficina.fichero(server, "CHNG001.SQL", String.format("CH%-10s%10s%10s%-20s%10s", "ART0000001", "5", "2", "L1", "31/12/2030"));

        comunicar();

        assertEquals("5|2|31/12/2030", AppFixture.scalar("select (exis1 + 0) || '|' || (exis2 + 0) || '|' || fcad from cexis where codart = 'ART0000001' and trim(lote) = 'L1'"));
    }

    @Test
    public void activitiesInTheActuAreCopiedIntoTheActivityTable() throws Exception {
        AppFixture.freshDatabase();
        server = Oficina.arrancar(carpeta.getRoot());
        Oficina.fichero(server, "PLAN001.TXT", "R", "ACTU001.SQL");
        Oficina.fichero(server, "ACTU001.SQL", String.format("UP%-15s", "TACTIVIDAD"), "codigo,descripcion", "'A1','BARES'", "FINUP");

        comunicar();

        assertEquals("BARES", AppFixture.scalar("select descripcion from cactividad where codigo = 'A1'"));
    }

    @Test
    public void clearingTheDocumentsKeepsThePendingOneWithItsLines() throws Exception {
        AppFixture.freshDatabase();
        server = Oficina.arrancar(carpeta.getRoot());
        // F0001 is already sent; P0001 has termina 'P' and no enviado mark; each has one line.
        AppFixture.sql("insert into ccabe (docum, tipo, fecha, codcli, termina, enviado) values ('F0001', 'F', '" + DateTools.nowHumanDate() + "', 'C00', 'S', 'S')",
                "insert into ccabe (docum, tipo, fecha, codcli, termina, enviado) values ('P0001', 'P', '" + DateTools.nowHumanDate() + "', 'C00', 'P', '')",
                "insert into cline (docum, tipod, numlin, codigo) values ('F0001', 'F', 1, 'ART1')",
                "insert into cline (docum, tipod, numlin, codigo) values ('P0001', 'P', 1, 'ART1')");
        Oficina.fichero(server, "PLAN001.TXT", "R", "ACTU001.SQL");
        // The actu holds only the line BOCCABE, and afterwards ccabe and cline must keep P0001
        // alone.
        Oficina.fichero(server, "ACTU001.SQL", "BOCCABE");

        comunicar();

        assertEquals("P0001", AppFixture.scalar("select group_concat(docum) from ccabe"));
        assertEquals("P0001", AppFixture.scalar("select group_concat(docum) from cline"));
    }

    @Test
    public void aWrongPasswordEndsTheSyncWithAnError() throws Exception {
        AppFixture.freshDatabase();
        server = Oficina.arrancar(carpeta.getRoot());
        // The server's login is changed so the app's credentials are refused.
        server.setLogin("USR", "OTRA");
        Oficina.fichero(server, "PLAN001.TXT", "R", "ACTU001.SQL");

        assertEquals("Error comunicando", comunicar());
        assertTrue(ShadowLog.getLogsForTag("Overlay").stream().anyMatch(l -> l.msg.equals("El servidor a denegado el registro del cliente")));
        // No plan file was downloaded into the data folder.
        assertFalse(new File(Sistema.BD_PATH + "PLAN001.TXT").exists());
    }
}
