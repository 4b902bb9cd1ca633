/*
 * Robolectric tests that drive the pending-orders screen from the main menu and check the database
 * rows and lists it leaves behind. The setup seeds a fresh database with client C1, article A1,
 * tariff T1, a series, a movement type and the one-line order P1. elegirOpcion opens the screen,
 * taps the single order's options and picks an entry, storing the activity controller, the menu
 * and the fragment in the fields the tests read. idle, pregunta and esperar-style loops sleep in
 * real time between looper runs so that work done on worker threads can post its results to the
 * main thread. Serving is then checked through AppFixture.scalar queries on ccabe, cline and
 * cpedidos.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import office.OfficeHttpServer;
import overlay.quaravia.interfazUsuario.R;
import quaravia.remoto.RemoteFixture;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.testing.AppFixture;
import quaravia.ventas.Venta;
import quaravia.ventas.iuMenuVenta;
import quaravia.ventas.pedidos.ui.DialogLineasPedidos;

/**
 * The pending orders of the main menu's "Pedidos" button, on order P1 of client C1 (6 units
 * of A1 from warehouse 01, tariff T1): deleted, served by hand (with RMT, less what other agents
 * served), served automatically from stock, and reported when there is no stock.
 */
@RunWith(RobolectricTestRunner.class)
public class FrgPedidosPendientesTest {

    /**
     * Ten of each measure of A1 in warehouse 01, which is more than the 6 ordered.
     * pedidoSinExistenciasSeAvisaYNoSeSirve leaves it out on purpose.
     */
    private static final String STOCK = "insert into cexis (codalm, codart, exis1, exis2, lote, fcad) values ('01', 'A1', '10', '10', '', '20250101')";

    /**
     * Set by elegirOpcion. laVentaAutomaticaTrasGirarElDispositivoSigueSirviendoElPedido also uses
     * it to recreate the activity.
     */
    private ActivityController<iuMenuPrincipal> pantalla;
    private iuMenuPrincipal menu;
    private FrgPedidosPendientes pedidos;

    @Before
    public void pedido() {
        Venta.setInstance(null); // no sale open, whatever test ran before
        // Every insert below relies on this empty database.
        // conRmtUnaLineaServidaPorOtroAgenteSeQuitaDeLaVenta calls pedido() again after starting
        // its server, which repeats all of this setup.
        AppFixture.freshDatabase();
        AppFixture.param("020", "2");
        AppFixture.param("019", "2");
        AppFixture.param("515", "1");
        // P1 has 6 ordered in both measures, none served and an empty estado. After a sale the
        // tests expect cantidadservida2 to be 6 and, for the automatic sale, estado to be B.
        AppFixture.sql(
                "insert into cclientes (codigo, nomco, nomfi, cif, docump, tipo, tarifa, formac, estado, valora) values ('C1', 'Bar Uno', 'Uno SL', 'B1', '1000', 'C', 'T1', 'CO', 'N', 'SSSS')",
                "insert into cformas (codigo, descri, tipo, venci) values ('CO', 'Contado', '0', '0')",
                "insert into cartic (codigo, descri, tipoiv, medi1, medi2, unidad, forma, loteable) values ('A1', 'Agua', '2', 'CAJ', 'UDS', '1', '1', 'N')",
                "insert into ctari (codigo, articulo, precio, dtop, dtoi, ivainc, um) values ('T1', 'A1', '1.50', '0', '0', 'N', '2')",
                "insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('A', 'A', '7', 'Albaranes', '0', '0')",
                "insert into ctipomovs (id, descripcion, muevoexistencias, regalo, visible) values ('1', 'VENTA', 'S', 'N', 'S')",
                "insert into cpedidos (numpedido, cliente, articulo, lineadepedido, cantidadpedida1, cantidadpedida2, cantidadservida1, cantidadservida2, fechapedido, fechareparto, almacen, estado, tarifaaplicada)"
                        + " values ('P1', 'C1', 'A1', '1', 6, 6, 0, 0, '20240101', '20240102', '01', '', 'T1')");
    }

    /** Main menu "Pedidos", the options of the one order listed, and the option at index. */
    private RecyclerView elegirOpcion(int index) {
        // Kept in the field so a test can recreate the activity later.
        pantalla = Robolectric.buildActivity(iuMenuPrincipal.class).setup();
        menu = pantalla.get();
        menu.findViewById(R.id.btnMainPedidos).performClick();
        idle();
        // The fragment is registered under its class name as the tag.
        pedidos = (FrgPedidosPendientes) menu.getSupportFragmentManager().findFragmentByTag(FrgPedidosPendientes.class.getName());
        // The list is measured and laid out by hand so that it binds its rows; without this,
        // getChildAt(0) below would have no row view.
        RecyclerView list = layout(pedidos.getView().findViewById(R.id.list_frg_pedidos_pendientes_pedidos));
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.btn_row_pedidos_pendientes_opciones).performClick();
        idle();
        // What the index picks depends on the parameters set beforehand. With 354 set, index 1
        // asks to delete the order; with 377 and 375 set, index 1 opens the automatic sale; index
        // 0 serves the order by hand.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
        return list;
    }

    private static RecyclerView layout(RecyclerView list) {
        // Zero measure specs are UNSPECIFIED, so the list takes the size it wants before being
        // placed in a 480 by 2000 box, tall enough for every row these tests create.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Lets the screens' background work end and its results reach the main thread. */
    private static void idle() {
        // Ten rounds of idle plus 30 ms of real sleep give worker threads about 300 ms to finish;
        // the last idle runs whatever they posted during the final sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The line's save button, the order's lines closed, then the sale saved and confirmed. */
    private static void guardarLineaYGrabarVenta(iuMenuVenta venta, DialogFragment lineas) {
        venta.findViewById(R.id.btn_iumenulineas_gruardar).performClick();
        idle();
        // The order-lines dialog is closed before saving. idleFor then moves the looper clock 3
        // seconds ahead, so delayed posts inside that window run.
        lineas.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        venta.findViewById(R.id.btn_resumenDocumento_GrabarDocumento).performClick();
        idle();
        // btnAfirmative confirms the save in the dialog the save button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        idle();
    }

    /** Waits for the question the automatic sale asks, and returns it. */
    private static AlertDialog pregunta() {
        // This waits for up to 100 idle rounds, each about 300 ms. The cast then fails the test if
        // the latest dialog is still not an AlertDialog.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String textos(View v) {
        // Each TextView adds its text and a newline, and groups add their children's texts
        // depth-first. Callers can therefore search all texts of a view tree with contains; any
        // other view adds nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(textos(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /** The automatic sale dialog opened by option 1, with the alerts its check of the order gives. */
    private DialogFragment ventaAutomatica(String alerta) {
        // Set before elegirOpcion builds the menu, so that option 1 opens the automatic sale.
        AppFixture.param("377", "1");
        AppFixture.param("375", "2");
        elegirOpcion(1);
        // The automatic sale dialog is the first child fragment of the pending-orders screen.
        DialogFragment auto = (DialogFragment) pedidos.getChildFragmentManager().getFragments().get(0);
        idle();
        assertTrue(textos(layout(auto.getDialog().findViewById(R.id.listAlertas))).contains(alerta));
        // Tapping sell starts the sale; callers then wait for its question with pregunta.
        auto.getDialog().findViewById(R.id.btnVenderAuto).performClick();
        return auto;
    }

    @Test
    public void tocarLaCabeceraDeFiltrosLosMuestra() {
        menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        menu.findViewById(R.id.btnMainPedidos).performClick();
        idle();
        View vista = menu.getSupportFragmentManager().findFragmentByTag(FrgPedidosPendientes.class.getName()).getView();
        vista.findViewById(R.id.filtrosCollapsedHeader).performClick();
        assertTrue(((ExpansionLayout) vista.findViewById(R.id.filtrosExpansionLayout)).isExpanded());
    }

    @Test
    public void eliminarPedidoBorraSusFilas() {
        // With this parameter, option 1 shows a delete confirmation, which the next line accepts.
        AppFixture.param("354", "1");
        RecyclerView list = elegirOpcion(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        idle();
        // Both the table and the list adapter must end up empty.
        assertEquals("0", AppFixture.scalar("select count(*) from cpedidos"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void servirManualmenteVendeLasLineasDelPedidoYLasMarcaServidas() {
        AppFixture.sql(STOCK);
        elegirOpcion(0);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(iuMenuVenta.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the sale activity is built from it by
        // hand.
        iuMenuVenta venta = Robolectric.buildActivity(iuMenuVenta.class, intent).setup().get();
        idle();
        // The sale opens with the order's one line loaded.
        assertEquals(1, Venta.getInstance().pedidos.getAllLines().size());
        Fragment insertar = venta.getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
        insertar.getView().findViewById(R.id.btn_MenuVenta_pedido).performClick();
        idle();
        DialogFragment lineas = (DialogFragment) insertar.getChildFragmentManager().findFragmentByTag(DialogLineasPedidos.class.getName());
        RecyclerView list = layout(lineas.getDialog().findViewById(R.id.list_dialog_lineas_pedidos));
        assertTrue(textos(list).contains("[A1] Agua"));
        list.getChildAt(0).performClick();
        idle();
        // The units field takes the 6 of cantidadpedida2.
        assertEquals("6.00", ((MHintEditText) venta.findViewById(R.id.txt_iumenulineas_Unidades2)).getText());
        guardarLineaYGrabarVenta(venta, lineas);
        assertEquals("1", AppFixture.scalar("select count(*) from ccabe where codcli='C1'"));
        assertEquals(6.0, Double.parseDouble(AppFixture.scalar("select cantidadservida2 from cpedidos")), 0);
    }

    /** Serving the whole order is accepted, but a missing signature stops the save: the order stays as it was. */
    @Test
    public void servirPedidoCompletoSinGuardarLaVentaNoTocaElPedido() {
        AppFixture.sql(STOCK);
        AppFixture.param("341", "2");
        elegirOpcion(0);
        iuMenuVenta venta = Robolectric.buildActivity(iuMenuVenta.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // Committed synchronously before idle, so that "chkPedidoCompleto" is already stored when
        // the sale's background work and the lines dialog run.
        venta.getSharedPreferences("Quaravia", 0).edit().putBoolean("chkPedidoCompleto", true).commit();
        idle();
        Fragment insertar = venta.getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
        insertar.getView().findViewById(R.id.btn_MenuVenta_pedido).performClick();
        idle();
        DialogFragment lineas = (DialogFragment) insertar.getChildFragmentManager().findFragmentByTag(DialogLineasPedidos.class.getName());
        layout(lineas.getDialog().findViewById(R.id.list_dialog_lineas_pedidos)).getChildAt(0).performClick();
        idle();
        guardarLineaYGrabarVenta(venta, lineas);
        // No header was saved. The "6|" below means cantidadpedida2 is still 6 and estado is still
        // empty.
        assertEquals("0", AppFixture.scalar("select count(*) from ccabe"));
        assertEquals("6|", AppFixture.scalar("select cast(cantidadpedida2 as integer) || '|' || estado from cpedidos"));
    }

    /** With RMT on, a line of the order that the office says another agent served is dropped from the sale, with a notice. */
    @Test
    public void conRmtUnaLineaServidaPorOtroAgenteSeQuitaDeLaVenta() throws Exception {
        // The office server is started before pedido() rebuilds the database, and RMT is set after
        // that rebuild.
        OfficeHttpServer server = RemoteFixture.start();
        pedido();
        AppFixture.param("RMT", "1");
        // The office reports that agent 002 served all 6 units of A1 on P1.
        server.addLineaServida("P1", "002", "A1", "Agua", "6");
        RemoteFixture.login();
        elegirOpcion(0);
        Robolectric.buildActivity(iuMenuVenta.class, shadowOf(menu).getNextStartedActivity()).setup();
        RemoteFixture.mensaje("Hay líneas ya servidas de este artículo:\n\nServidas 6 unidades de [A1]Agua por 002\n\n");
        // The line served elsewhere is taken out, so the sale keeps no order lines.
        assertEquals(0, Venta.getInstance().pedidos.getAllLines().size());
        server.stop();
    }

    @Test
    public void servirAutomaticamenteGuardaElDocumentoDesdeExistencias() {
        AppFixture.sql(STOCK);
        DialogFragment auto = ventaAutomatica("No se han detectado problemas en el pedido");
        AlertDialog imprimir = pregunta();
        // The question mentions the document summary. Answering with the negative button still
        // leaves the document saved, as the asserts below show.
        assertTrue(textos(imprimir.getWindow().getDecorView()).contains("resumen del documento"));
        imprimir.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1", AppFixture.scalar("select count(*) from ccabe where codcli='C1'"));
        assertEquals(6.0, Double.parseDouble(AppFixture.scalar("select unid2 from cline where codigo='A1'")), 0);
        // 6 units at tariff T1's 1.50 make 9 for the line amount.
        assertEquals("9", AppFixture.scalar("select importelinea from cline where codigo='A1'"));
        // "6B" means 6 served and estado B.
        assertEquals("6B", AppFixture.scalar("select cast(cantidadservida2 as integer) || estado from cpedidos"));
        // The automatic sale dialog is gone once the document is saved.
        assertEquals(null, auto.getDialog());
    }

    @Test
    public void servirAutomaticamenteGuardaLaRentabilidadMinimaYMaximaDelCliente() {
        // The client's rentmin 5 and rentmax 20 are expected to be copied into the saved header.
        AppFixture.sql(STOCK, "update cclientes set rentmin='5', rentmax='20' where codigo='C1'");
        ventaAutomatica("No se han detectado problemas en el pedido");
        pregunta().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("5 20", AppFixture.scalar("select rentmin||' '||rentmax from ccabe where codcli='C1'"));
    }

    /** A turn of the device builds the automatic sale dialog anew, still on the order, which it then serves. */
    @Test
    public void laVentaAutomaticaTrasGirarElDispositivoSigueSirviendoElPedido() {
        AppFixture.sql(STOCK);
        AppFixture.param("377", "1");
        AppFixture.param("375", "2");
        elegirOpcion(1);
        // recreate destroys and rebuilds the activity along with its fragments. The old fields
        // then point at destroyed objects, so the fragment is fetched again from pantalla.get().
        pantalla.recreate();
        idle();
        pedidos = (FrgPedidosPendientes) pantalla.get().getSupportFragmentManager().findFragmentByTag(FrgPedidosPendientes.class.getName());
        DialogFragment auto = (DialogFragment) pedidos.getChildFragmentManager().getFragments().get(0);
        idle();
        assertTrue(textos(layout(auto.getDialog().findViewById(R.id.listAlertas))).contains("No se han detectado problemas en el pedido"));
        auto.getDialog().findViewById(R.id.btnVenderAuto).performClick();
        pregunta().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("6B", AppFixture.scalar("select cast(cantidadservida2 as integer) || estado from cpedidos"));
    }

    @Test
    public void pedidoSinExistenciasSeAvisaYNoSeSirve() {
        // STOCK is not inserted, so the order check reports that A1 has no stock.
        ventaAutomatica("No hay existencias del articulo Agua con el código: A1");
        AlertDialog sinExistencias = pregunta();
        assertTrue(textos(sinExistencias.getWindow().getDecorView()).contains("No hay existencias disponibles para servir Agua"));
        sinExistencias.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("0", AppFixture.scalar("select count(*) from ccabe"));
        // The cast 0 joined with the empty estado gives "0", meaning nothing was served and the
        // state is unchanged.
        assertEquals("0", AppFixture.scalar("select cast(cantidadservida2 as integer) || estado from cpedidos"));
    }

    @Test
    public void pendientesFiltradosPorClienteFechaYAlmacenYOrdenadosPorReparto() throws Exception {
        // Columns left out of this insert keep their table defaults.
        String pedido = "insert into cpedidos (numpedido, cliente, articulo, lineadepedido, cantidadpedida2, cantidadservida2, fechareparto, almacen, estado) values ";
        AppFixture.sql(
                "insert into cclientes (codigo, nomco, docump) values ('C2', 'Bar Dos', '1000')",
                pedido + "('P2', 'C2', 'A1', '1', 3, 0, '20240101', '02', '')",
                pedido + "('P3', 'C1', 'A1', '1', 6, 6, '20240101', '01', '')",
                pedido + "('P3', 'C1', 'A1', '2', 2, 0, '20240101', '01', '')",
                pedido + "('P4', 'C1', 'A1', '1', 5, 0, '20240101', '01', 'B')");
        assertEquals("P2 P3:2 P1", pendientes("", "-1", "-1"));
        // "-1" leaves the warehouse unfiltered. Only P1 matches both client C1 and date 20240102.
        assertEquals("P1", pendientes("C1", "-1", "20240102"));
        // Only P2 is in warehouse 02.
        assertEquals("P2", pendientes("", "02", "-1"));
    }

    /** The orders the list shows, each with its pending lines when it has more than one. */
    private static String pendientes(String cliente, String almacen, String fecha) throws Exception {
        StringBuilder codigos = new StringBuilder();
        // The search callable runs directly on the test thread, without the fragment or its list.
        for (quaravia.ventas.pedidos.models.Pedido p : new FrgPedidosPendientes.CallableBusquedaPedidosPendientes(cliente, "", almacen, fecha, false).call()) {
            codigos.append(codigos.length() > 0 ? " " : "").append(p.codPedido);
            for (quaravia.ventas.pedidos.models.LineaPedido l : p.lineas) if (!l.lineaDePedido.equals("1")) codigos.append(':').append(l.lineaDePedido);
        }
        return codigos.toString();
    }
}
