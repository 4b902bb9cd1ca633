package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import overlay.quaravia.interfazUsuario.R;

/** Job 5: Ventas opens the hub on the client the route stands at; a client picked from the route shows its card. */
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
}
