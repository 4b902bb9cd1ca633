/*
 * Drives the catalogue dialogs through Robolectric and checks their rows, labels and the sale's
 * lines. Each dialog is opened from the main menu or from a sale's menu through CatalogoTestData.
 * Every test seeds the catalogue with CatalogoTestData.catalogo() and idles the main looper after
 * clicks, so posted work runs before the views or Venta.getInstance() are checked. filaDeVenta
 * opens a delivery-note sale for one client before the catalogue. The @After hook clears the
 * shared Venta, so each test starts with no sale.
 */
package quaravia.interfazUsuario.catalogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quaravia.interfazUsuario.catalogo.CatalogoTestData.filas;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.iuMenuPrincipal;
import quaravia.maestros.Cliente;
import quaravia.sistema.iuDialogAlert;
import quaravia.testing.AppFixture;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.Venta;
import quaravia.ventas.iuMenuVenta;

/**
 * The catalogue of a category from the main menu, with its articles' prices; units chosen in
 * it during a sale become a line of the sale; an article's detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogoCatalogoTest {

    /**
     * Venta keeps its sale in a static instance. Without clearing it, a sale opened by filaDeVenta
     * would still be current in a later test whose catalogue expects no sale.
     */
    @After
    public void sinVenta() {
        Venta.setInstance(null);
    }

    @Test
    public void aCategorysCatalogueShowsItsArticlesWithTheirPrices() throws Exception {
        CatalogoTestData.catalogo();
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        DialogoCatalogo catalogo = CatalogoTestData.abrir(menu, R.id.btn_MenuPrincipal_Catalogo, 0);
        assertEquals("Verano", catalogo.lblTitulo.getText().toString());
        // without a tariff (nor a sale) the rows show only image and description
        assertEquals(2, filas(catalogo).size());
        assertNull(filas(catalogo).get(0).findViewById(R.id.lbl_row_catalogo2_PrecioVenta));

        // Once a tariff is chosen through CatalogoTestData.tarifa, the rows are read again, since
        // they now carry a price label.
        CatalogoTestData.tarifa(catalogo, 1);
        List<View> filas = filas(catalogo);
        assertEquals("AGUA 1L", text(filas.get(0), R.id.lbl_row_catalogo2_DescripcionArticulo));
        // startsWith and endsWith leave the middle of the price text unchecked. For the juice, the
        // text ends with its discount of 10 %.
        assertTrue(text(filas.get(0), R.id.lbl_row_catalogo2_PrecioVenta).startsWith("1.50 € / UDS"));
        assertEquals("ZUMO NARANJA", text(filas.get(1), R.id.lbl_row_catalogo2_DescripcionArticulo));
        assertTrue(text(filas.get(1), R.id.lbl_row_catalogo2_PrecioVenta).startsWith("2.00 € / UDS"));
        assertTrue(text(filas.get(1), R.id.lbl_row_catalogo2_PrecioVenta).endsWith(" -10.0%)"));
    }

    @Test
    public void aCatalogueChosenAfterARotationOpens() throws Exception {
        CatalogoTestData.catalogo();
        // The category dialog is opened and then the activity is recreated, as on a rotation. The
        // dialog is then looked up on controller.get(), the new activity, where the fragment
        // manager restores it.
        ActivityController<iuMenuPrincipal> controller = Robolectric.buildActivity(iuMenuPrincipal.class).setup();
        controller.get().findViewById(R.id.btn_MenuPrincipal_Catalogo).performClick();
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogoCategorias categorias = CatalogoTestData.mostrado(controller.get(), DialogoCategorias.class);
        GridView grid = categorias.getView().findViewById(R.id.grid_catalogos_sub_elementos);
        // Picking the first category of the restored dialog must still open the catalogue in the
        // new activity.
        shadowOf(grid).performItemClick(0);
        ShadowLooper.idleMainLooper();
        DialogoCatalogo catalogo = CatalogoTestData.mostrado(controller.get(), DialogoCatalogo.class);
        // The catalogue loads asynchronously, so the title is read only after its loading layout
        // turns GONE.
        CatalogoTestData.esperar(() -> catalogo.lyLoading.getVisibility() == View.GONE);
        assertEquals("Verano", catalogo.lblTitulo.getText().toString());
    }

    @Test
    public void unitsChosenInTheCatalogueDuringASaleAddTheLineToIt() throws Exception {
        // Row 1 of a sale for a client with 'N' in preciospactados is the juice, listed at 2.00 €
        // with a 10 % discount.
        View fila = filaDeVenta("N", 1);
        assertEquals("ZUMO NARANJA", text(fila, R.id.lbl_row_catalogo2_DescripcionArticulo));
        fila.findViewById(R.id.btn_row_catalogo2_incrementar).performClick();
        fila.findViewById(R.id.btn_row_catalogo2_incrementar).performClick();
        // Two increments give 2 units. At 2.00 € less 10 %, each unit costs 1.80 €, so the amount
        // is 2 x 1.80 = 3.60.
        assertEquals("€ 3.60", text(fila, R.id.lbl_row_catalogo2_importe));
        fila.findViewById(R.id.btn_row_catalogo2_aceptarVenta).performClick();
        ShadowLooper.idleMainLooper();

        // Accepting adds exactly one line to the document: article A2 with 2 units read through
        // getUnidad2AsDouble. The row then reports the sold amount.
        assertEquals(1, Venta.getInstance().getDocumento().tablaLineas.getCount());
        LineaDocumento linea = (LineaDocumento) Venta.getInstance().getDocumento().tablaLineas.getArrayBindable().get(0);
        assertEquals("A2", linea.codigoArticulo);
        assertEquals(2.0, linea.getUnidad2AsDouble(), 0);
        assertEquals("Vendido 3.60 €", text(fila, R.id.lbl_row_catalogo2_importelinea));
    }

    @Test
    public void aClientWithAgreedPricesIsRefusedAnArticleNotAgreedWithHim() throws Exception {
        // With 'S' in preciospactados, the first article, the water, is offered with one unit.
        View fila = filaDeVenta("S", 0);
        fila.findViewById(R.id.btn_row_catalogo2_incrementar).performClick();
        fila.findViewById(R.id.btn_row_catalogo2_aceptarVenta).performClick();
        ShadowLooper.idleMainLooper();

        // The refusal leaves the document without lines. Its message comes through an
        // iuDialogAlert activity, so the text is read from the MENSAJE extra of the next started
        // activity.
        assertEquals(0, Venta.getInstance().getDocumento().tablaLineas.getCount());
        Intent aviso = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(iuDialogAlert.class.getName(), aviso.getComponent().getClassName());
        assertEquals("Este artículo no esta pactado con el cliente", aviso.getStringExtra(iuDialogAlert.MENSAJE));
    }

    @Test
    public void theDetailPageOfAnArticleShows() throws Exception {
        CatalogoTestData.catalogo();
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        DialogoCatalogo catalogo = CatalogoTestData.abrir(menu, R.id.btn_MenuPrincipal_Catalogo, 0);
        // Tapping a row's description, rather than its buttons, opens the article's detail dialog.
        filas(catalogo).get(0).findViewById(R.id.lbl_row_catalogo2_DescripcionArticulo).performClick();
        ShadowLooper.idleMainLooper();

        DialogoDetalleArticulo detalle = CatalogoTestData.mostrado(menu, DialogoDetalleArticulo.class);
        assertEquals("AGUA 1L", text(detalle.getView(), R.id.lbl_dialogo_detalle_articulo_titulo));
        // Opened from the main menu with no sale, the detail hides its sale slider.
        assertEquals(View.GONE, detalle.getView().findViewById(R.id.slider_dialogo_detalle_articulo_venta).getVisibility());
        // The first page of the detail's pager is an EmptyPage whose WebView got HTML through
        // loadDataWithBaseURL. The shadow keeps the last data passed.
        EmptyPage pagina = (EmptyPage) detalle.mAdapter.paginas.get(0).fragment;
        String html = shadowOf(pagina.webView).getLastLoadDataWithBaseURL().data;
        // The HTML is also the assertion message, so a failure prints the whole page.
        assertTrue(html, html.contains("<a href='ARTICULO:A1.com'>"));
        assertTrue(html, html.contains("imagenes/a1.jpg"));
    }

    /** A delivery note for client 000001 (tariff T1; agreed prices as given) with the catalogue K1 open from the sale's catalogue button; the row at this position. */
    private static View filaDeVenta(String preciosPactados, int posicion) throws Exception {
        CatalogoTestData.catalogo();
        // Besides the catalogue, the client row, its payment form CO and a series A are inserted,
        // so a sale of type 'A' can open for 000001 with tariff T1.
        AppFixture.param("037", "6");
        AppFixture.sql(
                "insert into cclientes (codigo, nomfi, nomco, docump, valora, estado, tarifa, formac, riesi, riesf, riesd, preciospactados)"
                        + " values ('000001', 'BAR PEPE SL', 'Bar Pepe', '1010', 'SSSS', 'N', 'T1', 'CO', '0', '0', '0', '" + preciosPactados + "')",
                "insert into cformas (codigo, descri, tipo, venci) values ('CO', 'Contado', '0', '0')",
                "insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('A', 'A', '7', 'Albaranes', '0', '0')");
        // The sale activity receives type 'A', a new (not editing) document and the client found
        // by its code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), iuMenuVenta.class)
                .putExtra("TIPO_DOCUMENTO", Character.valueOf('A'))
                .putExtra("EDITANDO", false)
                .putExtra("CLIENTE", Cliente.buscar("000001"));
        iuMenuVenta venta = Robolectric.buildActivity(iuMenuVenta.class, intent).setup().get();
        // Work posted during setup runs before the sale's catalogue button is clicked.
        ShadowLooper.idleMainLooper();
        DialogoCatalogo catalogo = CatalogoTestData.abrir(venta, R.id.btn_MenuVenta_Catalogo, 0);
        return filas(catalogo).get(posicion);
    }

    /**
     * A missing id yields a null view and a NullPointerException on getText, so the helper fails
     * loudly rather than returning empty text.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
