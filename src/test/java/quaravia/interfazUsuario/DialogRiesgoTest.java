/*
 * Builds on ClientesTestData's route, adds a pending document of 250 for client 000001, and opens
 * the client hub on that client. The first test checks the risk panel and the dialog it opens,
 * found by tag "riesgo". It then checks that a wrong exit key is refused and that accepting client
 * "2" hides the panel. The second test sets parameter 005 to 6 and checks that leaving the dialog
 * opens the message fragment instead.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quaravia.sistema.componentes.mEditText;
import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

/**
 * A client owing more than its risk limit shows the risk panel and its figures, and leaving
 * the risk with a wrong key is refused; a client within its limit shows no panel.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogRiesgoTest {

    @Before
    public void datos() {
        ClientesTestData.rutaConDosClientes();
        // Parameter 005 is 2 for every test; the second test overrides it with 6 before opening
        // the hub.
        AppFixture.param("005", "2");
        // The 250 pending, with nothing collected, is the amount that the risk dialog shows as the
        // current amount.
        AppFixture.sql("insert into cpendiente (codigo, documento, tipo, estado, fecha, vencim, importe, cobrado)"
                + " values ('000001', 'A0001', 'A', 'P', '01/03/2024', '01/04/2024', 250, 0)");
    }

    @Test
    public void overItsRiskTheClientShowsItAndAWrongKeyIsRefused() {
        iuMenuAdminCliente hub = ClientesTestData.hub("000001");
        View panel = hub.findViewById(R.id.ly_iumenuadmincliente_riesgo);
        assertEquals(View.VISIBLE, panel.getVisibility());

        panel.performClick();
        // The click commits the dialog fragment asynchronously; running pending transactions makes
        // it findable by tag.
        hub.getSupportFragmentManager().executePendingTransactions();
        DialogRiesgo riesgo = (DialogRiesgo) hub.getSupportFragmentManager().findFragmentByTag("riesgo");
        View vista = riesgo.getView();
        assertEquals("RIESGO SOBREPASADO", ((TextView) vista.findViewById(R.id.lbl_iuMenuRiesgo_TituloRiesgo)).getText().toString());
        // The current amount is shown with two decimals, 250 as "250.00".
        assertEquals("250.00", ((TextView) vista.findViewById(R.id.lbl_iuMenuRiesgo_ActualImp)).getText().toString());

        vista.findViewById(R.id.btn_iuMenuRiesgo_Salir).performClick();
        // The exit key is asked for in an input dialog, taken here as Robolectric's latest shown
        // dialog.
        Dialog clave = ShadowDialog.getLatestDialog();
        ((mEditText) clave.findViewById(R.id.txt_inputbox_texto)).setText("9999");
        clave.findViewById(R.id.btn_inputbox_aceptar).performClick();
        ShadowLooper.idleMainLooper();
        // The toast text and the fragment still being present together show that the key was
        // refused.
        assertEquals("Clave erronea", ShadowToast.getTextOfLatestToast());
        assertNotNull(hub.getSupportFragmentManager().findFragmentByTag("riesgo"));

        // Switching the hub to client "2" hides the panel with no user action.
        hub.aceptarCliente("2");
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void overItsRiskWithControl6LeavingKeepsTheUnlockRequestOpen() {
        AppFixture.param("005", "6");
        iuMenuAdminCliente hub = ClientesTestData.hub("000001");
        hub.findViewById(R.id.ly_iumenuadmincliente_riesgo).performClick();
        hub.getSupportFragmentManager().executePendingTransactions();
        hub.getSupportFragmentManager().findFragmentByTag("riesgo").getView().findViewById(R.id.btn_iuMenuRiesgo_Salir).performClick();
        // The exit opens iuMenuEnviarMensaje as a fragment, which can be found by that tag once
        // the transactions have run.
        hub.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(hub.getSupportFragmentManager().findFragmentByTag("iuMenuEnviarMensaje"));
    }
}
