/*
 * Sets up a two-client route, the parameters the new-client flow reads and tariff T1 on the
 * template client, then opens the hub on client 000001. Each test taps the new-client button,
 * fills the fragment tagged alta, saves and confirms. It then checks cclientes and crutas for the
 * new code 000007.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import quaravia.sistema.iuDialogAlert;
import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

/**
 * The card's new-client button (parameter 017) saves the client, with the conditions of
 * the template client (parameter 580) and the flag the office sync sends (modif X), and its stop on
 * the active route (nuevo S, parameter 051), and shows it;
 * a client without a town is refused and nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class frgMenuAltaClienteTest {

    /**
     * The hub built in datos; the helpers reach the new-client form through its fragment manager.
     */
    private iuMenuAdminCliente hub;

    @Before
    public void datos() {
        ClientesTestData.rutaConDosClientes();
        AppFixture.param("017", "1");
        AppFixture.param("051", "1");
        AppFixture.param("302", "7");
        AppFixture.param("580", "000002");
        // T1 must exist in ctari and sit on the template client so the new client can be seen to
        // inherit it.
        AppFixture.sql("insert into ctari (codigo) values ('T1')", "update cclientes set tarifa='T1' where codigo='000002'");
        hub = ClientesTestData.hub("000001");
    }

    @Test
    public void registersANewClientWithTheOfficeFlags() {
        View alta = nuevoCliente("Bar Nuevo", "Segovia");
        grabar(alta);

        // The new client carries the sync flag X, its name and the template's tariff T1.
        assertEquals("X", AppFixture.scalar("select modif from cclientes where codigo='000007'"));
        assertEquals("Bar Nuevo|T1", AppFixture.scalar("select nomco || '|' || tarifa from cclientes where codigo='000007'"));
        // Its stop on route R1 is marked new with S, and the hub then shows the new client's name.
        assertEquals("S", AppFixture.scalar("select nuevo from crutas where ruta='R1' and cliente='000007'"));
        assertEquals("Bar Nuevo", ((TextView) hub.findViewById(R.id.lbNombre)).getText().toString());
    }

    @Test
    public void theVisitHourOnTheRouteIsStoredAsHoursThenMinutes() {
        View alta = nuevoCliente("Bar Nuevo", "Segovia");
        // The hour control holds two text children, hours then minutes, and 09 and 30 are stored
        // joined as 0930.
        ViewGroup hora = alta.findViewById(R.id.txt_iumenualtacliente_hora);
        ((TextView) hora.getChildAt(0)).setText("09");
        ((TextView) hora.getChildAt(1)).setText("30");
        grabar(alta);

        assertEquals("0930", AppFixture.scalar("select hora from crutas where ruta='R1' and cliente='000007'"));
    }

    @Test
    public void aClientWithoutItsTownIsRefused() {
        View alta = nuevoCliente("Bar Nuevo", "");
        // Clears earlier launches so the next one read back is the refusal alert.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grabar(alta);

        Intent aviso = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Error al dar de alta el cliente", aviso.getStringExtra(iuDialogAlert.MENSAJE));
        // With the town empty no row is written for 000007.
        assertEquals("0", AppFixture.scalar("select count(*) from cclientes where codigo='000007'"));
    }

    private View nuevoCliente(String nombre, String poblacion) {
        hub.findViewById(R.id.btn_iucliente_nuevoCliente).performClick();
        // Runs the transaction now so the alta fragment and its view exist before the fields are
        // filled.
        hub.getSupportFragmentManager().executePendingTransactions();
        View alta = hub.getSupportFragmentManager().findFragmentByTag("alta").getView();
        ((TextView) alta.findViewById(R.id.txt_iumenualtacliente_nomco)).setText(nombre);
        ((TextView) alta.findViewById(R.id.txt_iumenualtacliente_nomfi)).setText(nombre + " SL");
        ((TextView) alta.findViewById(R.id.txt_iumenualtacliente_direccion)).setText("Calle Real 3");
        ((TextView) alta.findViewById(R.id.txt_iumenualtacliente_poblacion)).setText(poblacion);
        ((TextView) alta.findViewById(R.id.txt_iumenualtacliente_provincia)).setText("Segovia");
        ((TextView) alta.findViewById(R.id.txt_iumenualtacliente_cif)).setText("B33333333");
        return alta;
    }

    private void grabar(View alta) {
        alta.findViewById(R.id.btn_iumenualtacliente_grabar).performClick();
        // Saving asks for confirmation; after the affirmative button, idling lets the save's
        // posted work finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        ShadowLooper.idleMainLooper();
    }
}
