/*
 * Runs the settlement screen iuMenuOLDLiquidacion end to end. @Before seeds one day with a
 * delivery note, two collections and an expense. It also starts a local FTP server in a temporary
 * folder as the office, and sets the parameters the communications read. abrir() opens the screen
 * with every section ticked. cerrar() walks the closing flow: the date range fragment, the preview
 * of tmp_liquidacion.imp, the input box for the cash delivered, and a wait for
 * ComunicacionesService to stop sending. The tests check the printed report, the cliquidacion row,
 * the file the office receives, the blocking of a second settlement, and the vehicle kilometres
 * screen.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

import office.OfficeFtpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import comunicaciones.services.ComunicacionesService;
import overlay.quaravia.interfazUsuario.R;
import quaravia.sistema.Sistema;
import quaravia.sistema.iuDialogAlert;
import quaravia.sistema.componentes.mEditText;
import quaravia.testing.AppFixture;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;

/**
 * Maestros → liquidación, the day's documents, payments and expenses totalled, printed,
 * closed with the cash delivered and sent to the office; the vehicle button.
 */
@RunWith(RobolectricTestRunner.class)
public class iuMenuOLDLiquidacionTest {

    /**
     * Holds the office folder; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private OfficeFtpServer oficina;

    /** Today's delivery note of 121 paid on the spot, 50 collected on an older invoice, 30 of fuel. */
    @Before
    public void elDia() throws Exception {
        AppFixture.freshDatabase();
        // All seeded rows carry today's date, so accepting the default range picks them all up.
        String hoy = DateTools.nowHumanDate();
        // These are the figures the assertions rely on. The delivery note is base 100 plus 21 tax,
        // so 121, paid in full by receipt 1. Receipt 2 collects 50 of invoice F0009's 80, which
        // leaves 30 pending. The fuel expense is 30.
        AppFixture.sql("insert into cclientes (codigo, nomfi, nomco) values ('000001', 'BAR PEPE SL', 'BAR PEPE')",
                "insert into cformas (codigo, descri) values ('01', 'CONTADO')",
                "insert into ccabe (docum, tipo, codcli, fecha, hora, base, impu, importedocumento)"
                        + " values ('A0001', 'A', '000001', '" + hoy + "', '10:00', '100', '21', '121')",
                "insert into ccobros (codigo, documento, tipo, recibo, cobrado, fechacob, formacob) values "
                        + "('000001', 'A0001', 'A', '1', '121', '" + hoy + "', '01'),"
                        + "('000001', 'F0009', 'F', '2', '50', '" + hoy + "', '01')",
                "insert into cpendiente (codigo, documento, tipo, fecha, vencim, importe, cobrado, estado)"
                        + " values ('000001', 'F0009', 'F', '" + hoy + "', '" + hoy + "', '80', '50', 'P')",
                "insert into cgastos (codigo, observa, importe, tipo, fecha) values ('1', 'GASOIL', '30', '1', '" + hoy + "')");
        // The office accepts user AG1 with password CLAVE; each test sets param 818 to this
        // password or to another one.
        oficina = new OfficeFtpServer(carpeta.newFolder("oficina")).setLogin("AG1", "CLAVE").start();
        // The plan placed in the office names DESCA001.TXT next to DESCARGA.TXT, and the first
        // test reads the sent settlement from DESCA001.TXT.
        FileTools.writeTextInFile(new File(oficina.getFolder(), "PLAN001.TXT"), false, "T\nCLIQUIDACION\nE\nDESCARGA.TXT DESCA001.TXT\n");
        AppFixture.param("902", "001");
        AppFixture.param("819", "127.0.0.1");
        // Both values are the server's port, joined by @.
        AppFixture.param("530", oficina.getPort() + "@" + oficina.getPort());
        AppFixture.param("817", "AG1");
        AppFixture.param("829", "1");
        ComunicacionesService.getInstance().close(); // a new process: the service reads 902 when first made
    }

    @After
    public void cerrarOficina() {
        oficina.stop();
    }

    @Test
    public void settlementTotalsTheDayClosesAndIsSentToTheOffice() throws Exception {
        AppFixture.param("818", "CLAVE");
        AppFixture.param("353", "1");
        AppFixture.param("533", "NNNNNNS"); // the start of day after it deletes the expenses of the range
        iuMenuOLDLiquidacion liquidacion = abrir();

        // 141 is the cash declared: 121 collected on the day, plus 50 collected on the older
        // invoice, less 30 of expenses.
        cerrar(liquidacion, "141");

        String informe = FileTools.getStringFromFile(Sistema.BD_PATH + "tmp_liquidacion.imp");
        assertTrue(informe, informe.contains("A A0001 10:00 000001 BAR PEPE SL                121.00"));
        assertTrue(informe, informe.contains("Fac.         F0009 000001 BAR PEPE SL    CONTADO       50.00"));
        assertTrue(informe, informe.contains("1 SIN COBRO................:     30.00")); // F0009's 80 less 50
        assertTrue(informe, informe.contains("1               GASOIL              30.0"));
        // Totals row: sales 121, pending collected 50, expenses 30.
        assertTrue(informe, informe.contains("             121.00      50.00      30.00"));
        // 121 + 50 - 30 = 141, the same as the cash delivered.
        assertTrue(informe, informe.contains("Total a liquidar:       141.00"));
        // ventas equals cobradodia here because the only sale was paid in full.
        assertEquals("121|50|121|30|141", AppFixture.scalar(
                "select cobradodia || '|' || cobradopte || '|' || ventas || '|' || gastos || '|' || entregado from cliquidacion"));
        String enviado = FileTools.getStringFromFile(new File(oficina.getFolder(), "DESCA001.TXT").getPath());
        // The office receives, joined by @, the agent 001, the day's collections 121, the pending
        // collected 50, the cash delivered 141, today's date and the expenses 30.
        assertTrue(enviado, enviado.contains("\"001@121@50@141@" + DateTools.nowDate() + "@30@"));
        // After closing, the expenses of the range are gone from cgastos.
        assertEquals("0", AppFixture.scalar("select count(*) from cgastos"));
    }

    @Test
    public void failedSendingReopensTheSettlementAndAnOpenOneBlocksTheNextWith306() throws Exception {
        AppFixture.param("818", "OTRA");
        AppFixture.param("306", "1");
        iuMenuOLDLiquidacion liquidacion = abrir();

        cerrar(liquidacion, "141");
        // The sending fails, and the cliquidacion row written on closing, which cerrar checked, is
        // removed again.
        assertEquals("0", AppFixture.scalar("select count(*) from cliquidacion"));

        // A settlement row left open is inserted by hand; with param 306 at 1 it is expected to
        // block the next closing.
        AppFixture.sql("insert into cliquidacion (agente, fecha, entregado) values ('001', '20240101', '10')");
        // Earlier intents, such as the preview, are cleared so that the next one read is the
        // alert.
        shadowOf(app).clearNextStartedActivities();
        liquidacion.findViewById(R.id.btn_iumenuoldliquidacion_aceptar).performClick();
        assertEquals("Terminal bloquado hasta que se sincronice la liquidacion",
                shadowOf(app).getNextStartedActivity().getStringExtra(iuDialogAlert.MENSAJE));
        // Because the screen is blocked, the date range fragment is never shown.
        assertNull(liquidacion.getSupportFragmentManager().findFragmentByTag("desdehasta"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void vehicleChosenAndItsKilometresSaved() {
        // Two vehicles; ordered by plate, 1234ABC comes before 5678DEF.
        AppFixture.sql("insert into cvehiculos (matricula, descri, kilometros) values ('1234ABC', 'FURGONETA', '1000'), ('5678DEF', 'CAMION', '20000')");
        iuMenuOLDLiquidacion liquidacion = abrir();
        liquidacion.findViewById(R.id.btn_iumenuoldliquidacion_vehiculo).performClick();
        Intent abierto = shadowOf(liquidacion).getNextStartedActivity();
        iuMenuVehiculos vehiculos = Robolectric.buildActivity(iuMenuVehiculos.class, abierto).setup().get();

        ListView lista = vehiculos.findViewById(R.id.grid_iulistadogeneral);
        // The item at position 1 is 5678DEF, as the current reading 20000 shows.
        lista.performItemClick(null, 1, 1);
        assertEquals("20000", ((EditText) vehiculos.findViewById(R.id.txt_iumenuvehiculos_klmactual)).getText().toString());
        // on a phone the vehicle's fields are reached below the drawer of the list
        MenuMaestros.alcanzables(vehiculos.getWindow().getDecorView(), R.id.handler, R.id.txt_iumenuvehiculos_desripcion, R.id.txt_iumenuvehiculos_matricula, R.id.txt_iumenuvehiculos_klmactual, R.id.txt_iumenuvehiculos_klmnuevo);
        ((EditText) vehiculos.findViewById(R.id.txt_iumenuvehiculos_klmnuevo)).setText("20350");
        // Accepting saves 20350 as the new reading for the chosen vehicle.
        vehiculos.findViewById(R.id.btn_iumenuvehiculos_aceptar).performClick();

        // Only the chosen vehicle's kilometros changes; ordering by matricula fixes the position
        // of each value.
        assertEquals("1000|20350", AppFixture.scalar("select group_concat(kilometros, '|') from (select kilometros from cvehiculos order by matricula)"));
        // cklms records the change: previous reading 20000, new reading 20350, dated today.
        assertEquals("5678DEF|20000|20350|" + DateTools.nowHumanDate(),
                AppFixture.scalar("select matricula || '|' || kanterior || '|' || kactual || '|' || fecha from cklms"));
    }

    /** Maestros → liquidación, with the sales, payments and expenses ticked. */
    private static iuMenuOLDLiquidacion abrir() {
        iuMenuOLDLiquidacion liquidacion = Robolectric.buildActivity(iuMenuOLDLiquidacion.class).setup().get();
        // Ticking the sales, daily and pending collections, expenses and collection detail puts
        // every section into the report that the first test checks.
        for (int id : new int[]{R.id.chk_iumenuoldliquidacion_venta, R.id.chk_iumenuoldliquidacion_cobrodiario,
                R.id.chk_iumenuoldliquidacion_cobropendiente, R.id.chk_iumenuoldliquidacion_gastos,
                R.id.chk_iumenuoldliquidacion_detalleCobros}) {
            ((CheckBox) liquidacion.findViewById(id)).setChecked(true);
        }
        return liquidacion;
    }

    /** Close: today's range, the preview of the report, the cash delivered, and the sending. */
    private void cerrar(iuMenuOLDLiquidacion liquidacion, String entregado) throws InterruptedException {
        // Closing first asks for a date range in the desdehasta fragment. Its defaults are
        // accepted as they are, and each idle runs the fragment work the clicks post.
        liquidacion.findViewById(R.id.btn_iumenuoldliquidacion_cerrarLiquidacion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        frgDesdeHasta fechas = (frgDesdeHasta) liquidacion.getSupportFragmentManager().findFragmentByTag("desdehasta");
        fechas.getView().findViewById(R.id.btn_iumenudesdehasta_aceptar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting the range builds the report and starts the preview of tmp_liquidacion.imp; the
        // intent is read from the application's shadow.
        Intent vista = shadowOf(app).getNextStartedActivity();
        assertEquals(iuMenuPreImpresion.class.getName(), vista.getComponent().getClassName());
        assertEquals("tmp_liquidacion.imp", vista.getStringExtra("FICHERO"));

        // Next an input box asks for the cash delivered, and accepting it writes the cliquidacion
        // row before anything is sent.
        AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
        ((mEditText) pregunta.findViewById(R.id.txt_inputbox_texto)).setText(entregado);
        pregunta.findViewById(R.id.btn_inputbox_aceptar).performClick();
        assertEquals("1", AppFixture.scalar("select count(*) from cliquidacion"));
        // Waits up to 200 × 50 ms = 10 seconds for the sending to end. It then idles so that the
        // results posted to the main thread are applied, such as the removal of the row when
        // sending fails.
        for (int i = 0; i < 200 && ComunicacionesService.getInstance().isComunicando(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
