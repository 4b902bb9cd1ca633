/*
 * Exercises the client hub iuMenuAdminCliente over the two-client route that the @Before hook
 * loads. It covers opening the hub from the main menu, picking and filtering route clients,
 * starting a sale, changing route and the options of the client card. Robolectric records the
 * activities the app starts instead of launching them, so each test takes the recorded intent and
 * builds the next activity from it, feeding results back by hand where one is expected. The
 * helpers ventas and opcion open the hub as Ventas does and tap an options entry by its title.
 * After clicks, the main looper is idled and pending fragment transactions run, so dialogs and
 * fragments can be found. Stored changes are checked through AppFixture.scalar.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.testing.AppFixture;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

/**
 * Ventas opens the hub on the client the route stands at; a client picked from the route
 * shows its card. The route list's search and "con pedidos" filter, and the new-document button
 * opening the sale of the chosen type for the client. The card's options menu:
 * its entries and "posicionar", which stores the GPS position on the client.
 */
@RunWith(RobolectricTestRunner.class)
public class iuMenuAdminClienteTest {

    /**
     * Every test starts from the route that ClientesTestData.rutaConDosClientes builds, where
     * 000002 is Cafe Luna.
     */
    @Before
    public void datos() {
        ClientesTestData.rutaConDosClientes();
    }

    @After
    public void gpsApagado() {
        // Switches the app's location off after each test, so location left on by a test, as with
        // the GPS parameter, does not stay active.
        App.getInstance().getLocalizacion().setActivado(false);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void ventasShowsTheRouteClientAndAClientPickedFromTheRoute() {
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        menu.findViewById(R.id.btnMainVentas).performClick();
        // The Ventas click only records the started intent; the hub is built from it.
        Intent ventas = shadowOf(menu).getNextStartedActivity();
        iuMenuAdminCliente hub = Robolectric.buildActivity(iuMenuAdminCliente.class, ventas).setup().get();
        ShadowLooper.idleMainLooper();
        // On a phone-sized screen, the hub opens on the first route client and its call button can
        // be reached.
        assertEquals("Bar Pepe", ((TextView) hub.findViewById(R.id.lbNombre)).getText().toString());
        assertTrue(MenuMaestros.alcanzable(hub.findViewById(R.id.btn_MenuCliente_LLamar)));

        ListView ruta = hub.findViewById(R.id.grid_MenuAdminCliente_ClietneRutas);
        assertEquals(2, ruta.getAdapter().getCount());
        // The route list is unfolded before its second row is picked.
        hub.findViewById(R.id.btn_iumenuadmincliente_btnDesplegarClientesRuta).performClick();
        shadowOf(ruta).performItemClick(1);
        ShadowLooper.idleMainLooper();
        // The card now shows the picked client's name and address.
        assertEquals("Cafe Luna", ((TextView) hub.findViewById(R.id.lbNombre)).getText().toString());
        assertEquals("Plaza 2", ((TextView) hub.findViewById(R.id.lbDireccion)).getText().toString());
    }

    @Test
    public void theRouteListFiltersBySearchTextAndByPendingOrders() {
        // An order in state P exists for 000002 only.
        AppFixture.sql("insert into cpedidos (numpedido, cliente, articulo, estado) values ('PD1', '000002', 'ART1', 'P')");
        iuMenuAdminCliente hub = ClientesTestData.hub(null);
        ListView ruta = hub.findViewById(R.id.grid_MenuAdminCliente_ClietneRutas);
        ((TextView) hub.findViewById(R.id.txt_MenuAdminCliente_ClientesRuta_buscar)).setText("pepe");
        assertEquals(1, ruta.getAdapter().getCount());
        ((TextView) hub.findViewById(R.id.txt_MenuAdminCliente_ClientesRuta_buscar)).setText("");
        ((CheckBox) hub.findViewById(R.id.chk_MenuAdminCliente_ClientesRuta_conPedidos)).setChecked(true);
        assertEquals(1, ruta.getAdapter().getCount());
        assertEquals("000002", ((Cliente) ruta.getAdapter().getItem(0)).codigo);
    }

    @Test
    public void theNewDocumentButtonOpensTheSaleOfTheChosenType() {
        iuMenuAdminCliente hub = ClientesTestData.hub("000001");
        hub.findViewById(R.id.btn_iumenuadmincliente_nuevodoc).performClick();
        // Runs the transaction that shows the type list, so findFragmentByTag finds it.
        hub.getSupportFragmentManager().executePendingTransactions();
        iuListadoGeneral tipos = (iuListadoGeneral) hub.getSupportFragmentManager().findFragmentByTag("listado");
        ListView lista = tipos.getView().findViewById(R.id.grid_iulistadogeneral);
        assertEquals(3, lista.getAdapter().getCount()); // A, P and no sale
        // Position 1 is the second entry; the extra checked below shows that it opens type 'P'.
        lista.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        Intent venta = shadowOf(hub).getNextStartedActivity();
        assertEquals(iuMenuVenta.class.getName(), venta.getComponent().getClassName());
        assertEquals('P', venta.getCharExtra("TIPO_DOCUMENTO", ' '));
        // The client is passed as a Parcelable extra.
        assertEquals("000001", ((Cliente) venta.getParcelableExtra("CLIENTE")).codigo);
    }

    @Test
    public void changingTheRouteShowsItsClientsFromTheFirst() {
        // A second route, R2, holds only 000002.
        AppFixture.sql("insert into crutas (ruta, cliente, orden, hora, direnvio) values ('R2', '000002', 1, '', '')");
        iuMenuAdminCliente hub = ClientesTestData.hub(null);
        hub.findViewById(R.id.btn_MenuAdminCliente_CambiaRuta).performClick();
        // Changing route starts iuMenuSeleccionRuta for a result; the test builds that activity
        // from the recorded request.
        org.robolectric.shadows.ShadowActivity.IntentForResult pedida = shadowOf(hub).getNextStartedActivityForResult();
        iuMenuSeleccionRuta seleccion = Robolectric.buildActivity(iuMenuSeleccionRuta.class, pedida.intent).setup().get();
        ListView rutas = seleccion.findViewById(R.id.grid_iumenuseleccionruta_rutas);
        // Two routes are listed: the route of the fixture and R2.
        assertEquals(2, rutas.getAdapter().getCount());
        // Picking the second route sets the chooser's result, which receiveResult hands to the hub
        // as the system would on return.
        shadowOf(rutas).performItemClick(1);
        shadowOf(hub).receiveResult(pedida.intent, shadowOf(seleccion).getResultCode(), shadowOf(seleccion).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The choice is stored as valor1 of row 0001 in cgeneral. The hub then lists R2's single
        // client and shows it on the card.
        assertEquals("R2", AppFixture.scalar("select valor1 from cgeneral where codigo='0001'"));
        assertEquals(1, ((ListView) hub.findViewById(R.id.grid_MenuAdminCliente_ClietneRutas)).getAdapter().getCount());
        assertEquals("Cafe Luna", ((TextView) hub.findViewById(R.id.lbNombre)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theCardsOptionsListDepositsSaveAnIncidenceAndAnEditShowRiskAndSales() {
        // Parameter 923 at S, tariff T1, an incidence type C1, one deposit and one sale for 000001
        // give each option something to show.
        AppFixture.param("923", "S");
        AppFixture.sql("insert into ctari (codigo) values ('T1')",
                "insert into ctinc (codigo, nombre, tipo) values ('C1', 'Cerrado', '01')",
                "insert into cdeposito (cliente, descripcion, precio, fecha) values ('000001', 'Nevera', 10, '20240301')",
                "insert into cclieventas (cliente, pedido, origen, fecha, importe) values ('000001', 'P1', 'TIENDA', '20240301', 10.5)");
        iuMenuAdminCliente hub = ventas();
        FragmentManager fragmentos = hub.getSupportFragmentManager();

        // The deposits dialog, found under its class name, lists the one deposit.
        opcion(hub, "Depósitos");
        ListView depositos = fragmentos.findFragmentByTag(Dialgo_Depositos.class.getName()).getView().findViewById(R.id.list_depositos_listado);
        assertEquals(1, depositos.getAdapter().getCount());
        opcion(hub, "Ventas del cliente");
        // The card's sales report covers only this client's 10.50.
        TextView total = fragmentos.findFragmentByTag(frgInformePresupuestoZambu.class.getName()).getView().findViewById(R.id.lbl_zambu_total);
        assertEquals("Total 10.50€", total.getText().toString());
        opcion(hub, "Riesgo");
        // Riesgo starts iuMenuRiesgo, built here from the recorded intent.
        iuMenuRiesgo riesgo = Robolectric.buildActivity(iuMenuRiesgo.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals("Control de riesgos", ((TextView) riesgo.findViewById(R.id.lbl_iuMenuRiesgo_TituloRiesgo)).getText().toString());
        opcion(hub, "Incidencia");
        View incidencia = fragmentos.findFragmentByTag("incidencias").getView();
        ((EditText) incidencia.findViewById(R.id.txt_dialog_incidencia_texto)).setText("Cerrado hoy");
        // Saving writes a cincidencias row that joins the client, incidence type C1 and the text
        // typed.
        incidencia.findViewById(R.id.btn_dialog_incidencia_grabar).performClick();
        assertEquals("000001 C1 Cerrado hoy", AppFixture.scalar("select codcli||' '||codinci||' '||textoext from cincidencias"));

        // The edit form opens inside the hub, so its fields are found on the hub itself.
        opcion(hub, "Editar cliente");
        ((TextView) hub.findViewById(R.id.txt_iumenualtacliente_nomco)).setText("Bar Pepe Nuevo");
        // The additional delivery addresses open as a Dialog, fetched through ShadowDialog.
        hub.findViewById(R.id.btn_iumenualtacliente_direnvios).performClick();
        ShadowLooper.idleMainLooper();
        Dialog envio = ShadowDialog.getLatestDialog();
        // On the phone-sized screen, every one of these six fields must be reachable.
        MenuMaestros.alcanzables(envio.getWindow().getDecorView(), R.id.txt_dialog_alta_direnvios_nombre, R.id.txt_dialog_alta_direnvios_direccion, R.id.txt_dialog_alta_direnvios_poblacion,
                R.id.txt_dialog_alta_direnvios_provincia, R.id.txt_dialog_alta_direnvios_cpostal, R.id.txt_dialog_alta_direnvios_telefono);
        // Name, address, town, province and CIF are filled; the postcode and phone stay empty.
        int[] campos = {R.id.txt_dialog_alta_direnvios_nombre, R.id.txt_dialog_alta_direnvios_direccion,
                R.id.txt_dialog_alta_direnvios_poblacion, R.id.txt_dialog_alta_direnvios_provincia, R.id.txt_dialog_alta_direnvios_cif};
        for (int campo : campos) ((MHintEditText) envio.findViewById(campo)).setText("Almacen");
        envio.findViewById(R.id.btn_dialog_alta_direnvios_aceptar).performClick();
        // The address is saved as 01 with its modif flag at X.
        assertEquals("01 Almacen X", AppFixture.scalar("select coddir||' '||nombre||' '||modif from cdirenv where codcli='000001'"));
        // Saving the client asks for confirmation. After the affirmative button, the new trade
        // name is stored with modif M.
        hub.findViewById(R.id.btn_iumenualtacliente_grabar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        assertEquals("Bar Pepe Nuevo M", AppFixture.scalar("select nomco||' '||modif from cclientes where codigo='000001'"));
    }

    @Test
    public void savingAnEditedClientKeepsItsNotes() {
        AppFixture.param("923", "S");
        // The client gets notes, and the edit form is then saved without touching them.
        AppFixture.sql("insert into ctari (codigo) values ('T1')", "update cclientes set notas='Cierra los lunes' where codigo='000001'");
        iuMenuAdminCliente hub = ventas();
        opcion(hub, "Editar cliente");
        hub.findViewById(R.id.btn_iumenualtacliente_grabar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        // The notes survive the save, and the row is marked M.
        assertEquals("Cierra los lunes M", AppFixture.scalar("select notas||' '||modif from cclientes where codigo='000001'"));
    }

    @Test
    public void posicionarStoresTheGpsPositionOnTheClient() {
        // The GPS parameter and the fine-location permission are set before the hub opens.
        AppFixture.param("GPS", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        iuMenuAdminCliente hub = ventas();
        // A fix at 39.86, -4.02 is fed to the location manager.
        Location posicion = new Location(LocationManager.GPS_PROVIDER);
        posicion.setLatitude(39.86);
        posicion.setLongitude(-4.02);
        shadowOf((LocationManager) hub.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(posicion);
        ShadowLooper.idleMainLooper(); // the GPS reports on the main looper

        opcion(hub, "Posicionar cliente");
        // After confirming, latitude and longitude are stored with six decimals (39.86 becomes
        // 39.860000), and the row is marked G.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        assertEquals("39.860000 -4.020000 G", AppFixture.scalar("select latitud||' '||longitud||' '||modif from cclientes where codigo='000001'"));
    }

    /** The hub as the main menu's Ventas opens it. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theAddressDialogIsBuiltAgainForItsClientAfterARotation() {
        AppFixture.param("923", "S");
        AppFixture.sql("insert into ctari (codigo) values ('T1')");
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        menu.findViewById(R.id.btnMainVentas).performClick();
        // The controller is kept so the hub can be recreated as on a rotation.
        ActivityController<iuMenuAdminCliente> controller = Robolectric.buildActivity(iuMenuAdminCliente.class, shadowOf(menu).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        opcion(controller.get(), "Editar cliente");
        // The address dialog is opened and then the hub is recreated. The dialog seen afterwards
        // must be rebuilt for the same client.
        controller.get().findViewById(R.id.btn_iumenualtacliente_direnvios).performClick();
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        TextView titulo = ShadowDialog.getLatestDialog().findViewById(R.id.lbl_dialog_alta_direnvios_titulo);
        // The title names the client by its fiscal name, BAR PEPE SL.
        assertEquals("Direcciones de envío adicionales de BAR PEPE SL", titulo.getText().toString());
    }

    /**
     * Opens the main menu, clicks Ventas and builds the hub from the intent that click records.
     * Idling lets the hub finish loading its route client.
     */
    private static iuMenuAdminCliente ventas() {
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        menu.findViewById(R.id.btnMainVentas).performClick();
        iuMenuAdminCliente hub = Robolectric.buildActivity(iuMenuAdminCliente.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return hub;
    }

    /** Taps the card's options button and the entry of that title. */
    private static void opcion(iuMenuAdminCliente hub, String titulo) {
        // The options button opens a popup window whose content is the ListView of entries.
        hub.findViewById(R.id.btn_iucliente_opciones).performClick();
        ListView opciones = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every entry whose text equals the title is clicked. With no match nothing happens, and
        // the test fails later at its own lookup.
        for (int i = 0; i < opciones.getAdapter().getCount(); i++) {
            if (opciones.getAdapter().getItem(i).toString().equals(titulo)) opciones.performItemClick(null, i, i);
        }
        // The looper and pending transactions run, so the entry's dialog or fragment exists when
        // the caller looks it up.
        ShadowLooper.idleMainLooper();
        hub.getSupportFragmentManager().executePendingTransactions();
    }
}
