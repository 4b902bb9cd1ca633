/*
 * Robolectric tests of the sale screen iuMenuVenta and of Documento's line rules, all on data
 * seeded by VentasTestData.clienteArticulosSerieYStock before each test. Most tests open a
 * document through VentasTestData, add lines with VentasTestData.linea and save with grabar. They
 * then check the rows in ccabe, cline, cseries, cexis and cpresupuestos through AppFixture.scalar.
 * The quote tests also read the PDF written under Sistema.PRESUPUESTOS_PATH and the share intent
 * started for it; PdfDocument is shadowed and graphics run in native mode. Several tests set
 * parameters or a promotion with AppFixture before the screen is opened.
 */
package quaravia.ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.DialogIncidencias;
import quaravia.interfazUsuario.DialogPresupuesto;
import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.MenuMaestros;
import quaravia.parametros.ParamsProvider;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.maestros.Cliente;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.mEditText;
import quaravia.testing.AppFixture;
import quaravia.testing.ShadowPdfDocument;

/**
 * A sale document taken from the client hub (lines, totals, save, the final menu)
 * and a quote written as a PDF; the line rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class iuMenuVentaTest {

    /**
     * Runs before each test; the counters and stock asserted below start from the data this call
     * seeds.
     */
    @Before
    public void datos() {
        VentasTestData.clienteArticulosSerieYStock();
    }

    /**
     * Index 0 of the hub's new-document choices gives type A, which is asserted before the sale is
     * built.
     */
    @Test
    public void aDeliveryNoteWithTwoArticlesIsSavedWithItsTotalsSeriesAndStock() throws Exception {
        Intent intent = VentasTestData.nuevoDocumento(VentasTestData.hub(), 0);
        assertEquals('A', intent.getCharExtra("TIPO_DOCUMENTO", ' '));
        iuMenuVenta venta = VentasTestData.venta(intent);
        VentasTestData.linea(venta, "A1", "2");
        VentasTestData.linea(venta, "A2", "1");
        // a 5% discount on the whole document
        venta.findViewById(R.id.btn_resumenDocumento_dtos).performClick();
        // Idling lets the discounts fragment frgDescuentos be added before it is found by tag.
        ShadowLooper.idleMainLooper();
        View descuentos = venta.getSupportFragmentManager().findFragmentByTag("frgDescuentos").getView();
        ((EditText) descuentos.findViewById(R.id.txt_iumenuventas_descuentos_dto1)).setText("5");
        descuentos.findViewById(R.id.btn_iumenuventas_descuentos_aceptar).performClick();
        // grabar clicks save and then the confirmation's yes.
        grabar(venta);

        // lines: 2 x 12 x 1.50 = 36; 6 x 2.00 less 10% = 10.80; 46.80 less 5% = 44.46, 21% VAT 9.34
        assertEquals("A000000007|A|000001|5|44.46|9.34|53.8", AppFixture.scalar(
                "select docum||'|'||tipo||'|'||codcli||'|'||dto1||'|'||base||'|'||impu||'|'||importedocumento from ccabe"));
        // The header above ends in total 53.8, which is 44.46 plus 9.34 (21% of 44.46 is 9.3366).
        // Each line here reads code, unid1, unid2, price, discount and amount, so A1's 24 units
        // are 2 of unid1 at 12 each.
        assertEquals("A1 2 24 1.5 0 36, A2 1 6 2 10 10.8", AppFixture.scalar(
                "select group_concat(codigo||' '||unid1||' '||unid2||' '||precio||' '||dtos||' '||importelinea, ', ') from cline where docum='A000000007'"));
        // The type A series moves from 7, used for A000000007, to 8.
        assertEquals("8", AppFixture.scalar("select contador from cseries where tipo='A'"));
        // Stock per article after the sale, ordered by codart; the values depend on the seeded
        // stock.
        assertEquals("A1 8 96, A2 9 54", AppFixture.scalar(
                "select group_concat(codart||' '||exis1||' '||exis2, ', ') from cexis order by codart"));

        // the final menu: an incidence for the client, then back to the hub
        AppFixture.sql("insert into ctinc (codigo, nombre, tipo) values ('C1', 'Pide visita', '01')");
        View fin = ((frgFinalVenta) venta.getSupportFragmentManager().findFragmentByTag("dlgFinal")).getView();
        fin.findViewById(R.id.btn_iumenupostventa_incidencia).performClick();
        // Two seconds of looper time run before the incidences dialog is looked up by tag.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DialogIncidencias incidencia = (DialogIncidencias) venta.getSupportFragmentManager().findFragmentByTag("incidencias");
        incidencia.getView().findViewById(R.id.btn_dialog_incidencia_grabar).performClick();
        // The incidence row holds the client, code C1 and its type 01 taken from ctinc.
        assertEquals("000001 C1 01", AppFixture.scalar("select codcli||' '||codinci||' '||tipo from cincidencias"));
        fin.findViewById(R.id.btn_iumenupostventa_volver).performClick();
        // The back button finishes the activity and clears the Venta singleton, so getInstance
        // returns null.
        assertTrue(venta.isFinishing());
        assertNull(Venta.getInstance());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void onAPhoneTheArticleFieldTheHistorysSearchThePromotionsFilterAndTheThumbnailsOptionsCanBeReached() throws Exception {
        // Promotion P1 covers A1 alone, for client and group codes in the open ranges and any date
        // in the wide window. It is listed only once the filter changes.
        AppFixture.sql("insert into cpromo (codofer, dcli, hcli, dgru, hgru, dart, hart, dfec, hfec, precio, minimo, hasta, dtos, dtoi, dtoescalado, regalo)"
                + " values ('P1', '', 'zzzzzz', '', 'zzzzz', 'A1', 'A1', '01/01/2000', '31/12/2099', 1.2, 1, 99, 0, 0, 0, 0)");
        iuMenuVenta venta = VentasTestData.venta('A');
        assertTrue(MenuMaestros.alcanzable(venta.findViewById(R.id.txt_MenuVenta_codigoArticulo)));
        // the history drawer, opened by its handle
        venta.findViewById(R.id.handler).performClick();
        // One second of looper time lets the drawer finish opening before reachability is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(MenuMaestros.alcanzable(venta.findViewById(R.id.txt_iumenuhistoricos_buscar)));
        // the drawer's promotions: the filter reached and set to all clients lists the promotion for all
        Spinner filtro = venta.findViewById(R.id.spinner_iuclientepromociones_filtros);
        assertTrue(MenuMaestros.alcanzable(filtro));
        GridView promociones = venta.findViewById(R.id.grid_iuclientepromociones_promociones);
        assertEquals(0, promociones.getCount());
        // Filter position 2 takes the grid from 0 promotions to 1, P1.
        filtro.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(1, promociones.getCount());
        // A second click on the handle closes the drawer before the line is added.
        venta.findViewById(R.id.handler).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // a line of A1 open: its thumbnails panel dragged up from its strip
        VentasTestData.linea(venta, "A1", "");
        View panel = venta.findViewById(R.id.sliding_layout);
        // Four synthetic events, 50 ms apart, at x 100: down 30 px above the panel's bottom, a
        // move 100 px higher, a move to y 10, then up there. Together they form one drag to the
        // top.
        long t = SystemClock.uptimeMillis();
        float[] ys = {panel.getHeight() - 30, panel.getHeight() - 130, 10, 10};
        int[] acciones = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, acciones[i], 100, ys[i], 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(MenuMaestros.alcanzable(venta.findViewById(R.id.img_ly_catalogo_miniaturas_opciones)));
    }

    @Test
    public void aQuoteIsSavedWithItsRecipientAndSharedAsAPdf() throws Exception {
        iuMenuVenta venta = VentasTestData.venta('O');
        VentasTestData.linea(venta, "A1", "2");
        // The first save brings up DialogPresupuesto for the recipient; after it is accepted, the
        // document is saved again.
        grabar(venta);
        // a quote without its recipient asks for it before it is saved
        DialogPresupuesto datos = (DialogPresupuesto) venta.getSupportFragmentManager().findFragmentByTag("DialogPresupuesto");
        ((MHintEditText) datos.getView().findViewById(R.id.txt_dialog_presupuesto_cliente)).setText("Hosteleria del Sur");
        ((MHintEditText) datos.getView().findViewById(R.id.txt_dialog_presupuesto_email)).setText("compras@hsur.example");
        datos.getView().findViewById(R.id.btn_dialog_presupuesto_aceptar).performClick();
        ShadowLooper.idleMainLooper();
        grabar(venta);

        // Base 36 is A1's line, 24 units at 1.50. 43.56 is 36 plus 21% (7.56).
        assertEquals("O000000003|36|43.56", AppFixture.scalar("select docum||'|'||base||'|'||importedocumento from ccabe where tipo='O'"));
        assertEquals("Hosteleria del Sur compras@hsur.example", AppFixture.scalar("select nombre||' '||email from cpresupuestos"));
        // The file name is the quote's docum followed by O and .pdf.
        File pdf = new File(Sistema.PRESUPUESTOS_PATH + "O000000003O.pdf");
        assertEquals(1, new PdfReader(pdf.getAbsolutePath()).getNumberOfPages());
        // The share goes through a chooser, whose wrapped EXTRA_INTENT carries the PDF type and
        // stream.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", envio.getType());
        assertTrue(((Uri) envio.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("O000000003O.pdf"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void twoQuotesFromAnOrdersPostponedLinesTakeConsecutiveNumbers() throws Exception {
        // an order series; A1 has an image, A2 has none
        AppFixture.sql("insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('P', 'P', '1', 'Pedidos', '0', '0')",
                "insert into cimagenes (codigo, ruta, datos) values ('I1', 'a1.jpg', '')",
                "insert into crelaimagen (codigo_articulo, codigo_imagen, defecto) values ('A1', 'I1', 'S')");
        // Index 1 of the hub's choices opens the document that takes these lines, with series P
        // seeded just above.
        iuMenuVenta venta = VentasTestData.venta(VentasTestData.nuevoDocumento(VentasTestData.hub(), 1));
        // Both lines are postponed through the line menu's postpone button.
        VentasTestData.linea(venta, "A1", "2", R.id.btn_iumenulineas_posponer);
        VentasTestData.linea(venta, "A2", "1", R.id.btn_iumenulineas_posponer);
        venta.findViewById(R.id.btn_resumenDocumento_articulospospuestos).performClick();
        ShadowLooper.idleMainLooper();
        View pospuestos = venta.getSupportFragmentManager().findFragmentByTag("pospuestos").getView();
        // One quote per recipient is made from the same postponed lines, each through its own
        // DialogPresupuesto.
        for (String cliente : new String[]{"Hosteleria del Sur", "Cafeteria Central"}) {
            pospuestos.findViewById(R.id.btn_dialog_pospuestos_presupuesto).performClick();
            ShadowLooper.idleMainLooper();
            View datos = venta.getSupportFragmentManager().findFragmentByTag("DialogPresupuesto").getView();
            MenuMaestros.alcanzables(datos, R.id.txt_dialog_presupuesto_cliente, R.id.txt_dialog_presupuesto_email, R.id.txt_dialog_presupuesto_telefono);
            ((MHintEditText) datos.findViewById(R.id.txt_dialog_presupuesto_cliente)).setText(cliente);
            ((MHintEditText) datos.findViewById(R.id.txt_dialog_presupuesto_email)).setText("compras@cliente.example");
            datos.findViewById(R.id.btn_dialog_presupuesto_aceptar).performClick();
            ShadowLooper.idleMainLooper();
        }

        // The two quotes take O000000003 and O000000004, in the order they were made.
        assertEquals("O000000003 O000000004", AppFixture.scalar("select group_concat(docum, ' ') from ccabe where tipo='O'"));
        assertEquals("O000000003O Hosteleria del Sur, O000000004O Cafeteria Central",
                AppFixture.scalar("select group_concat(documento||' '||nombre, ', ') from cpresupuestos"));
        // each PDF shared through the chooser, the latest first
        for (String doc : new String[]{"O000000004O.pdf", "O000000003O.pdf"}) {
            // getNextStartedActivity takes one started intent per call; the chooser's EXTRA_INTENT
            // holds the stream checked here.
            Intent envio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(((Uri) envio.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(doc));
            assertTrue(new File(Sistema.PRESUPUESTOS_PATH + doc).isFile());
        }
    }

    @Test
    public void aLineWithoutUnitsAndADocumentWithoutLinesAreRefused() throws Exception {
        iuMenuVenta venta = VentasTestData.venta('A');
        // An empty units value is given, so the line must be refused.
        VentasTestData.linea(venta, "A1", "");

        // The refusal shows as an error on the second units field, and no line reaches the
        // document.
        MHintEditText unidades2 = venta.findViewById(R.id.txt_iumenulineas_Unidades2);
        assertEquals(venta.getString(R.string.debes_introducir_cantidad_venta), String.valueOf(unidades2.getError()));
        assertEquals(0, Venta.getInstance().getDocumento().tablaLineas.getCount());

        // Saving with no lines shows a dialog titled with the refusal text and writes no ccabe
        // row.
        venta.findViewById(R.id.btn_resumenDocumento_GrabarDocumento).performClick();
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertEquals(venta.getString(R.string.no_se_puede_servir_sin_lineas), ((TextView) aviso.findViewById(R.id.lblTitulo)).getText().toString());
        assertEquals("0", AppFixture.scalar("select count(*) from ccabe"));
    }

    @Test
    public void aWrongKeyDoesNotLetALineUnderTheMinimumUnitsThrough() throws Exception {
        // Parameter 368 is set before the screen opens.
        AppFixture.param("368", "12*");
        iuMenuVenta venta = VentasTestData.venta('A');
        VentasTestData.linea(venta, "A2", "1");
        // 6 units under the minimum of 12: the user asks to unlock it with a key
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        ShadowLooper.idleMainLooper();
        Dialog clave = ShadowDialog.getLatestDialog();
        ((mEditText) clave.findViewById(R.id.txt_inputbox_texto)).setText("1234");
        // The key 1234 is refused with the toast below, and the line is not added.
        clave.findViewById(R.id.btn_inputbox_aceptar).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Clave erronea", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Venta.getInstance().getDocumento().tablaLineas.getCount());
    }

    /** With parameter 828 left empty (no minimum price control) a line is checked and saved. */
    @Test
    public void aLineIsSavedWithNoMinimumPriceControlSet() throws Exception {
        AppFixture.param("828", "");
        iuMenuVenta venta = VentasTestData.venta('A');
        VentasTestData.linea(venta, "A1", "1");
        // One line in the table shows the check let the line through.
        assertEquals(1, Venta.getInstance().getDocumento().tablaLineas.getCount());
    }

    @Test
    public void deletingALineTakesItsGiftLineAndNoOther() {
        // Built directly, with no screen: a type A document for client 000001.
        Documento documento = new Documento();
        documento.setCodigoCliente("000001");
        documento.setTipo('A');
        for (String[] l : new String[][]{{"A1", "1", ""}, {"A2", "2", ""}, {"A1", "3", "1"}}) {
            LineaDocumento linea = new LineaDocumento(TipoMovimientoRepository.get().getTipoMovimiento("1"), Articulo.buscar(l[0]));
            linea.setNumeroLinea(l[1]);
            linea.setLineaRegalo(l[2]);
            documento.addLinea(linea);
        }
        // line 1 goes with its gift, line 3, listed after line 2
        documento.borrarLinea(0);
        assertEquals(1, documento.tablaLineas.getCount());
        assertEquals("2", ((LineaDocumento) documento.tablaLineas.getItem(0).getBind()).getNumeroLinea());
    }

    @Test
    public void aQuoteMeetingAHeaderPromotionTakesItsDiscountAndNotTheOpenSale() throws Exception {
        // Promotion C1 has donde C, minimo 10 and dtos 5, for any client, group and article in the
        // open ranges.
        AppFixture.sql("insert into cpromo (codofer, dcli, hcli, dgru, hgru, dart, hart, dfec, hfec, precio, minimo, hasta, dtos, dtoi, dtoescalado, regalo, donde)"
                + " values ('C1', '', 'zzzzzz', '', 'zzzzz', '', 'zzzzz', '01/01/2000', '31/12/2099', 0, 10, 0, 5, 0, 0, 0, 'C')");
        // An open sale of type A exists while the quote is generated, and it must be left
        // untouched.
        VentasTestData.venta('A');
        LineaDocumento linea = new LineaDocumento(TipoMovimientoRepository.get().getTipoMovimiento("1"), Articulo.buscar("A1"));
        linea.setPrecioArticulo("1.50");
        linea.setUnidad1("2");
        linea.setUnidad2("24");
        // generaPresupuesto builds a quote for client 000001 from this single line of 24 units at
        // 1.50.
        Documento presupuesto = Documento.generaPresupuesto(Cliente.buscar("000001"), "", Collections.singletonList(linea));

        // 24 x 1.50 = 36, less the promotion's 5%
        assertEquals("5 34.20", presupuesto.getDto1() + " " + presupuesto.getBase());
        // The open sale's header discount stays empty, so the promotion reached only the quote.
        assertEquals("", Venta.getInstance().getDocumento().getDto1());
    }

    @Test
    public void theSaleScreenOpenedAgainWhileASaleIsOpenResumesItWithItsLines() throws Exception {
        // The line is added on the first screen; the second venta('A') call opens the screen again
        // while that sale is still open.
        VentasTestData.linea(VentasTestData.venta('A'), "A1", "2");
        VentasTestData.venta('A');
        assertEquals(1, Venta.getInstance().getDocumento().tablaLineas.getCount());
    }

    @Test
    public void theClientsAgreedDiscountIsNotPutOnADeliveryNotesLinesWhenOffForThem() throws Exception {
        // With 930 set to NS and a client discount dtot1 of 10, the saved line stays at 36 (24 at
        // 1.50) with no 10% taken off.
        AppFixture.param("930", "NS");
        AppFixture.sql("update cclientes set dtot1='10' where codigo='000001'");
        iuMenuVenta venta = VentasTestData.venta('A');
        VentasTestData.linea(venta, "A1", "2");
        grabar(venta);
        assertEquals("36", AppFixture.scalar("select importelinea from cline"));
    }

    @Test
    public void aSavedDeliveryNoteKeepsTheClientsMinimumAndMaximumProfitability() throws Exception {
        // rentmin 5 and rentmax 20 on the client must be copied into the saved header.
        AppFixture.sql("update cclientes set rentmin='5', rentmax='20' where codigo='000001'");
        iuMenuVenta venta = VentasTestData.venta('A');
        VentasTestData.linea(venta, "A1", "2");
        grabar(venta);
        assertEquals("5 20", AppFixture.scalar("select rentmin||' '||rentmax from ccabe"));
    }

    /** The summary's save button and the confirmation's yes. */
    @Test
    public void withTheSplitByProviderANegotiatedArticleWithoutProviderIsSavedInTheSale() throws Exception {
        // A1 loses its provider and is negotiated for the client's group G1.
        AppFixture.sql("update cclientes set grupo = 'G1' where codigo = '000001'",
                "update cartic set prove = '' where codigo = 'A1'",
                "insert into cartinegociados (articulo, gcliente) values ('A1', 'G1')");
        // The parameter is turned on for this test and turned off in finally, so its value does
        // not carry into later tests even when an assert fails.
        ParamsProvider.VentaEspecialAlandaluz_244.Companion.update(ParamsProvider.VentaEspecialAlandaluz_244.ACTIVADO);
        try {
            iuMenuVenta venta = VentasTestData.venta('A');
            VentasTestData.linea(venta, "A1", "2");
            grabar(venta);
            // The line is saved in cline with its 2 units.
            assertEquals("A1 2", AppFixture.scalar("select codigo||' '||unid1 from cline"));
        } finally {
            ParamsProvider.VentaEspecialAlandaluz_244.Companion.update(ParamsProvider.VentaEspecialAlandaluz_244.DESACTIVADO);
        }
    }

    /**
     * Clicks save and runs the looper, then clicks the affirmative button of the latest dialog and
     * runs the looper again. Any further dialog the save opens, such as the quote recipient form,
     * is left for the caller.
     */
    private static void grabar(iuMenuVenta venta) {
        venta.findViewById(R.id.btn_resumenDocumento_GrabarDocumento).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        ShadowLooper.idleMainLooper();
    }
}
