package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import quaravia.maestros.Cliente;
import quaravia.testing.AppFixture;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

/**
 * Job 5: Ventas opens the hub on the client the route stands at; a client picked from the route
 * shows its card. The route list's search and "con pedidos" filter, and the new-document button
 * (job 7's way in) opening the sale of the chosen type for the client.
 */
@RunWith(RobolectricTestRunner.class)
public class iuMenuAdminClienteTest {

    @Before
    public void datos() {
        ClientesTestData.rutaConDosClientes();
    }

    @Test
    public void ventasShowsTheRouteClientAndAClientPickedFromTheRoute() {
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        menu.findViewById(R.id.btnMainVentas).performClick();
        Intent ventas = shadowOf(menu).getNextStartedActivity();
        iuMenuAdminCliente hub = Robolectric.buildActivity(iuMenuAdminCliente.class, ventas).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Bar Pepe", ((TextView) hub.findViewById(R.id.lbNombre)).getText().toString());

        ListView ruta = hub.findViewById(R.id.grid_MenuAdminCliente_ClietneRutas);
        assertEquals(2, ruta.getAdapter().getCount());
        hub.findViewById(R.id.btn_iumenuadmincliente_btnDesplegarClientesRuta).performClick();
        shadowOf(ruta).performItemClick(1);
        ShadowLooper.idleMainLooper();
        assertEquals("Cafe Luna", ((TextView) hub.findViewById(R.id.lbNombre)).getText().toString());
        assertEquals("Plaza 2", ((TextView) hub.findViewById(R.id.lbDireccion)).getText().toString());
    }

    @Test
    public void theRouteListFiltersBySearchTextAndByPendingOrders() {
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
        hub.getSupportFragmentManager().executePendingTransactions();
        iuListadoGeneral tipos = (iuListadoGeneral) hub.getSupportFragmentManager().findFragmentByTag("listado");
        ListView lista = tipos.getView().findViewById(R.id.grid_iulistadogeneral);
        assertEquals(3, lista.getAdapter().getCount()); // A, P and no sale
        lista.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        Intent venta = shadowOf(hub).getNextStartedActivity();
        assertEquals(iuMenuVenta.class.getName(), venta.getComponent().getClassName());
        assertEquals('P', venta.getCharExtra("TIPO_DOCUMENTO", ' '));
        assertEquals("000001", ((Cliente) venta.getParcelableExtra("CLIENTE")).codigo);
    }

    @Test
    public void changingTheRouteShowsItsClientsFromTheFirst() {
        AppFixture.sql("insert into crutas (ruta, cliente, orden, hora, direnvio) values ('R2', '000002', 1, '', '')");
        iuMenuAdminCliente hub = ClientesTestData.hub(null);
        hub.findViewById(R.id.btn_MenuAdminCliente_CambiaRuta).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pedida = shadowOf(hub).getNextStartedActivityForResult();
        iuMenuSeleccionRuta seleccion = Robolectric.buildActivity(iuMenuSeleccionRuta.class, pedida.intent).setup().get();
        ListView rutas = seleccion.findViewById(R.id.grid_iumenuseleccionruta_rutas);
        assertEquals(2, rutas.getAdapter().getCount());
        shadowOf(rutas).performItemClick(1);
        shadowOf(hub).receiveResult(pedida.intent, shadowOf(seleccion).getResultCode(), shadowOf(seleccion).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals("R2", AppFixture.scalar("select valor1 from cgeneral where codigo='0001'"));
        assertEquals(1, ((ListView) hub.findViewById(R.id.grid_MenuAdminCliente_ClietneRutas)).getAdapter().getCount());
        assertEquals("Cafe Luna", ((TextView) hub.findViewById(R.id.lbNombre)).getText().toString());
    }
}
