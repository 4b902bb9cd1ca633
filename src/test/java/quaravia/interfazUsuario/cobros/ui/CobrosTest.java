/*
 * Drives the client hub and the payment screen through Robolectric against a fresh database
 * holding one client with two unpaid invoices, then checks the rows written to ccobros, cpendiente
 * and ccabe. Each test either ticks a pending row or types an amount on the hub, then replays the
 * intent the hub started into iuMenuCobros. There it accepts the payment form, then the payment,
 * and declines the receipt. The double-tap guard keeps its last tap in static state, so it is
 * reset around every test, and pausa must sit between the two accepts or the second tap is
 * ignored. Hub lists fill in the background, so espera follows every hub build or result.
 */
package quaravia.interfazUsuario.cobros.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.MenuMaestros;
import quaravia.interfazUsuario.iuMenuAdminCliente;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.sistema.EvitarDobleClickHack;
import quaravia.sistema.iuDialogAlert;
import quaravia.sistema.Sistema;
import quaravia.testing.AppFixture;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;

/** The client hub's tabs of pending payments and of payments taken. */
@RunWith(RobolectricTestRunner.class)
public class CobrosTest {

    /**
     * Tests that expect an alert clear this context's recorded launches first, so the payment
     * screen's own earlier intent is not the one read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clienteConDosFacturasPendientes() {
        AppFixture.freshDatabase();
        // One client whose usual form is 01, the only payment form. There is an invoice header for
        // F0001 with nothing collected, and two pending entries: F0001 for 100, due a month before
        // F0002 for 60. Both are in state P with nothing collected.
        AppFixture.sql("insert into cclientes (codigo, nomfi, nomco, formac) values ('000001', 'BAR PEPE SL', 'BAR PEPE', '01')",
                "insert into cformas (codigo, descri, tipo, venci) values ('01', 'CONTADO', '', '')",
                "insert into ccabe (docum, tipo, codcli, fecha, cobrado) values ('F0001', 'F', '000001', '01/03/2030', '0')",
                "insert into cpendiente (codigo, documento, tipo, fecha, vencim, importe, importedocumento, cobrado, estado) values "
                        + "('000001', 'F0001', 'F', '01/03/2030', '01/03/2030', '100', '100', '0', 'P'),"
                        + "('000001', 'F0002', 'F', '01/04/2030', '01/04/2030', '60', '60', '0', 'P')");
        AppFixture.param("902", "01");
        EvitarDobleClickHack.reset(); // a new process: no tap yet
    }

    /** The guard's last tap is static: left as found for the tests that come after. */
    @After
    public void sinToques() {
        EvitarDobleClickHack.reset();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void collectingOneOfTwoPendingInvoicesWritesThePaymentAndLowersWhatIsPending() throws Exception {
        iuMenuAdminCliente hub = hub();
        ListView lista = hub.findViewById(R.id.grid_iumenucobrospendientes_cobrosPendientes);
        // Both pending entries are listed; ticking the first row moves its 100 into the to-collect
        // label, shown as 100.0.
        assertEquals(2, lista.getAdapter().getCount());
        // Row 0 is F0001; its view is built straight from the adapter so its checkbox can be
        // clicked without laying out the list.
        View fila = lista.getAdapter().getView(0, null, lista);
        ((CheckBox) fila.findViewById(R.id.chk_row_cobrospendientes_cobrar)).performClick();
        assertEquals("100.0", texto(hub, R.id.lbl_iumenucobrospendientes_aCobrar));
        hub.findViewById(R.id.btn_iumenucobrospendientes_cobrar).performClick();

        // The intent the hub recorded is used to build the payment screen, which then shows the
        // 100 still to collect.
        Intent pedido = shadowOf(hub).getNextStartedActivity();
        iuMenuCobros cobros = Robolectric.buildActivity(iuMenuCobros.class, pedido).setup().get();
        assertEquals("100.0", texto(cobros, R.id.lbl_iumenucobros_restoCobrar));
        // The amount box must stay reachable on the 360x740 dp screen this test is configured for.
        assertTrue(MenuMaestros.alcanzable(cobros.findViewById(R.id.txt_iumenucobros_importe)));
        // Accepting the form with the amount as filled assigns all 100, so nothing remains.
        cobros.findViewById(R.id.btn_iumenucobros_aceptarFCobro).performClick();
        assertEquals("0.0", texto(cobros, R.id.lbl_iumenucobros_restoCobrar));
        // Advances the clock past the 600 ms guard so the final accept is not dropped as a double
        // tap.
        pausa();
        cobros.findViewById(R.id.btn_iumenucobros_aceptarCobro).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick(); // no receipt printed
        assertTrue(cobros.isFinishing());

        // One payment row: client, document, type, receipt number, 100 collected, today's date as
        // the collection date and form 01.
        assertEquals("000001|F0001|F|010000000|100|" + DateTools.nowHumanDate() + "|01", AppFixture.scalar(
                "select codigo || '|' || documento || '|' || tipo || '|' || recibo || '|' || cobrado || '|' || fechacob || '|' || formacob from ccobros"));
        // F0001 is now fully collected and marked L while F0002 is untouched; the invoice header
        // also carries the 100.
        assertEquals("F0001 100 L, F0002 0 P", pendientes());
        assertEquals("100", AppFixture.scalar("select cobrado from ccabe where docum = 'F0001'"));

        // Hands the hub a RESULT_OK for its own request, which makes it reload; after espera only
        // F0002 is left in the list.
        shadowOf(hub).receiveResult(pedido, Activity.RESULT_OK, new Intent());
        espera();
        assertEquals(1, lista.getAdapter().getCount());
    }

    @Test
    public void anAmountAboveWhatIsPendingIsRefused() throws Exception {
        // Typing 100 in the hub's amount box opens the payment screen for 100; the box is then
        // raised to 100.01, one cent above what is pending.
        iuMenuCobros cobros = Robolectric.buildActivity(iuMenuCobros.class, cobrarImporte(hub(), "100")).setup().get();
        ((MHintEditText) cobros.findViewById(R.id.txt_iumenucobros_importe)).setText("100.01");
        shadowOf(app).clearNextStartedActivities();
        cobros.findViewById(R.id.btn_iumenucobros_aceptarFCobro).performClick();

        // The refusal arrives as an iuDialogAlert launch with the message. The remaining amount
        // stays 100.0 and the final accept stays hidden, so nothing can be written.
        assertEquals(cobros.getString(R.string.cobro_mayor_que_pendiente),
                shadowOf(app).getNextStartedActivity().getStringExtra(iuDialogAlert.MENSAJE));
        assertEquals("100.0", texto(cobros, R.id.lbl_iumenucobros_restoCobrar));
        assertEquals(View.GONE, cobros.findViewById(R.id.btn_iumenucobros_aceptarCobro).getVisibility());
    }

    @Test
    public void anAmountIsSpreadOverThePendingInvoicesByDueDate() throws Exception {
        // 130 is more than F0001's 100 but within the 160 pending in total.
        iuMenuCobros cobros = Robolectric.buildActivity(iuMenuCobros.class, cobrarImporte(hub(), "130")).setup().get();
        cobros.findViewById(R.id.btn_iumenucobros_aceptarFCobro).performClick();
        pausa();
        cobros.findViewById(R.id.btn_iumenucobros_aceptarCobro).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();

        // By due date, F0001 takes all its 100 and is marked L, and the 30 left goes to F0002,
        // which stays P; one payment row is written per invoice.
        assertEquals("F0001 100 L, F0002 30 P", pendientes());
        assertEquals("F0001 100, F0002 30", AppFixture.scalar(
                "select group_concat(documento || ' ' || cobrado, ', ') from (select * from ccobros order by documento)"));
    }

    @Test
    public void aFormWithDueDateAsksForTheDocumentAndItsDueDateAndRefusesARepeatedDocument() throws Exception {
        // Form 02 has venci V, so accepting it opens the due-date dialog. A payment of another
        // client already uses PG-1 as its document, so the repeat check is shown to span clients.
        AppFixture.sql("insert into cformas (codigo, descri, tipo, venci) values ('02', 'PAGARE', '', 'V')",
                "insert into ccobros (codigo, documento, tipo, recibo, cobrado, talon) values ('000002', 'F0100', 'F', '010000001', '5', 'PG-1')");
        iuMenuCobros cobros = Robolectric.buildActivity(iuMenuCobros.class, cobrarImporte(hub(), "60")).setup().get();
        ((MHintSpinner) cobros.findViewById(R.id.cb_iumenucobros_formascobro)).setSelection(1);
        cobros.findViewById(R.id.btn_iumenucobros_aceptarFCobro).performClick();
        android.app.Dialog vencimiento = ShadowDialog.getLatestDialog();
        c_DateText_new fecha = vencimiento.findViewById(R.id.date_iumenuvencimiento_vencimiento);
        // The due date is typed into the three parts of the date control separately.
        fecha.txtDia.setText("01");
        fecha.txtMes.setText("06");
        fecha.txtAnio.setText("2030");
        MHintEditText documento = vencimiento.findViewById(R.id.txt_iumenuvencimiento_documento);
        documento.setText("PG-1");
        shadowOf(app).clearNextStartedActivities();
        vencimiento.findViewById(R.id.btn_iumenuvencimiento_aceptar).performClick();
        // PG-1 is refused with the repeated-document alert, and the same dialog is used again
        // below with a new document.
        assertEquals(cobros.getString(R.string.num_documento_repetido),
                shadowOf(app).getNextStartedActivity().getStringExtra(iuDialogAlert.MENSAJE));

        documento.setText("PG-2");
        vencimiento.findViewById(R.id.btn_iumenuvencimiento_aceptar).performClick();
        pausa();
        cobros.findViewById(R.id.btn_iumenucobros_aceptarCobro).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        // All 60 go to F0001, the entry due first. The row keeps form 02, the document PG-2 in
        // talon and the typed due date in vto.
        assertEquals("F0001|60|02|PG-2|01/06/2030", AppFixture.scalar(
                "select documento || '|' || cobrado || '|' || formacob || '|' || talon || '|' || vto from ccobros where codigo = '000001'"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void onAPhoneTheDocumentFieldStaysWithinReachUnderTheAccountNumber() throws Exception {
        AppFixture.sql("insert into cformas (codigo, descri, tipo, venci) values ('02', 'DOMICILIADO', '', 'S')");
        iuMenuCobros cobros = Robolectric.buildActivity(iuMenuCobros.class, cobrarImporte(hub(), "60")).setup().get();
        ((MHintSpinner) cobros.findViewById(R.id.cb_iumenucobros_formascobro)).setSelection(1);
        // Accepting the form opens the due-date dialog as the latest dialog.
        cobros.findViewById(R.id.btn_iumenucobros_aceptarFCobro).performClick();
        // the due-date dialog asks for the account number too, above the document
        assertTrue(MenuMaestros.alcanzable(ShadowDialog.getLatestDialog().findViewById(R.id.txt_iumenuvencimiento_documento)));
    }

    @Test
    public void deletingAPaymentRestoresWhatWasPending() throws Exception {
        // Starts from a payment of 40 against F0002, with its pending entry already at 40.
        iuMenuAdminCliente hub = cobro40DeF0002();
        ListView lista = hub.findViewById(R.id.grid_iumenuresumencobros_cobros);
        assertEquals(1, lista.getAdapter().getCount());
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.btn_row_cobros_borrar).performClick();
        // The row's delete button asks for confirmation; the affirmative button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();

        // The payment is removed and F0002 goes back to 0 collected, still P, and the payments
        // list empties without the test reloading the hub.
        assertEquals("0", AppFixture.scalar("select count(*) from ccobros"));
        assertEquals("F0001 0 P, F0002 0 P", pendientes());
        assertEquals(0, lista.getAdapter().getCount());
    }

    @Test
    public void reprintingAPaymentWritesItsReceipt() throws Exception {
        iuMenuAdminCliente hub = cobro40DeF0002();
        ListView lista = hub.findViewById(R.id.grid_iumenuresumencobros_cobros);
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.btn_row_cobros_imprimir).performClick();

        // The receipt file is named from the document and its type. Its detail line holds the
        // invoice's 60, the 40 collected and the 20 still pending.
        String recibo = FileTools.getStringFromFile(Sistema.BD_PATH + "cobro_F0002F.imp");
        assertTrue(recibo, recibo.contains("la cantidad de 40.00 euros"));
        assertTrue(recibo, recibo.contains("F0002         01/04/2030    60.00      40.00      20.00"));
    }

    @Test
    public void editingAPaymentUndoesItReopensThePaymentScreenAndTheHubShowsTheNewPayment() throws Exception {
        iuMenuAdminCliente hub = cobro40DeF0002();
        ListView lista = hub.findViewById(R.id.grid_iumenuresumencobros_cobros);
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.btn_row_cobros_editar).performClick();
        // Editing asks for confirmation, then deletes the payment before reopening the payment
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();

        assertEquals("0", AppFixture.scalar("select count(*) from ccobros"));
        Intent editar = shadowOf(hub).getNextStartedActivity();
        iuMenuCobros cobros = Robolectric.buildActivity(iuMenuCobros.class, editar).setup().get();
        // The reopened screen carries the deleted 40 as the amount to collect.
        assertEquals("40.0", texto(cobros, R.id.lbl_iumenucobros_restoCobrar));
        cobros.findViewById(R.id.btn_iumenucobros_aceptarFCobro).performClick();
        pausa();
        cobros.findViewById(R.id.btn_iumenucobros_aceptarCobro).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        // Accepting again puts the 40 back on F0002 rather than on F0001, which falls due first,
        // so the edit keeps the original document.
        assertEquals("F0001 0 P, F0002 40 P", pendientes());

        shadowOf(hub).receiveResult(editar, Activity.RESULT_OK, new Intent());
        espera();
        assertEquals(1, lista.getAdapter().getCount());
        // After the result the hub lists the new payment and shows 120.0 pending: 100 + 60 - 40.
        assertEquals("120.0", texto(hub, R.id.lbl_iumenucobrospendientes_ImporteRestante));
    }

    @Test
    public void thePendingListPrintsWithAPercentInTheCompanyData() throws Exception {
        // The company data contains a percent sign, which the pending list's printout must carry
        // through literally into borrar.imp.
        FileTools.writeTextInFile(new java.io.File(Sistema.BD_PATH + "DatosEmp.ovh"), "BEBIDAS 100%");
        hub().findViewById(R.id.btn_iumenucobrospendientes_imprimir).performClick();

        String listado = FileTools.getStringFromFile(Sistema.BD_PATH + "borrar.imp");
        assertTrue(listado, listado.contains("BEBIDAS 100%"));
    }

    @Test
    public void theHubWithItsPaymentsTabIsRebuiltAfterARotation() throws Exception {
        iuMenuAdminCliente hub = Robolectric.buildActivity(iuMenuAdminCliente.class,
                new Intent(app, iuMenuAdminCliente.class).putExtra("CLIENTE", "000001")).setup().recreate().get();
        espera();
        assertTrue(hub.findViewById(R.id.grid_iumenuresumencobros_cobros) != null);
    }

    /** 40 of F0002 already collected, and the hub open on the client. */
    private iuMenuAdminCliente cobro40DeF0002() throws InterruptedException {
        // The pending entry and the payment row are written together so they agree: 40 of F0002's
        // 60 collected, leaving 20.
        AppFixture.sql("update cpendiente set cobrado = '40' where documento = 'F0002'",
                "insert into ccobros (codigo, documento, tipo, recibo, cobrado, fechacob, formacob, fecfac)"
                        + " values ('000001', 'F0002', 'F', '010000007', '40', '01/04/2030', '01', '01/04/2030')");
        return hub();
    }

    /** Ventas → the client's hub, its pages filled for the client. */
    private iuMenuAdminCliente hub() throws InterruptedException {
        // The client is chosen through the CLIENTE extra; espera then lets the tabs' lists load
        // before the hub is returned.
        iuMenuAdminCliente hub = Robolectric.buildActivity(iuMenuAdminCliente.class,
                new Intent(app, iuMenuAdminCliente.class).putExtra("CLIENTE", "000001")).setup().get();
        espera();
        return hub;
    }

    /** The pending tab's "cobrar importe": the amount typed in its box, then the payment screen it opens. */
    private static Intent cobrarImporte(iuMenuAdminCliente hub, String importe) {
        // After the input box is accepted, the payment screen's intent is the hub's next started
        // activity, returned for the test to build.
        hub.findViewById(R.id.btn_iumenucobrospendientes_cobrarImporte).performClick();
        android.app.Dialog caja = ShadowDialog.getLatestDialog();
        ((TextView) caja.findViewById(R.id.txt_inputbox_texto)).setText(importe);
        caja.findViewById(R.id.btn_inputbox_aceptar).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    /** Lets the pages' background loads end and post their rows. */
    private static void espera() throws InterruptedException {
        // Twenty rounds of draining the main looper and sleeping 50 ms give background threads
        // about a second of real time to finish and post their rows.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The user's pace: the payment screen refuses a second tap within 600 ms. */
    private static void pausa() {
        // Moves the main looper's clock one second ahead rather than sleeping, running whatever
        // falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static String pendientes() {
        // Pending entries as document, collected and state, joined by ", " in document order, for
        // example "F0001 100 L, F0002 0 P".
        return AppFixture.scalar("select group_concat(documento || ' ' || cobrado || ' ' || estado, ', ') from (select * from cpendiente order by documento)");
    }

    private static String texto(Activity activity, int id) {
        // Labels show amounts in their double form, such as 100.0.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
