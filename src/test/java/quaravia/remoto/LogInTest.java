/*
 * Exercises LogIn against the office server. The first test reaches the login screen from the main
 * menu, tries a wrong password and then CLAVE, and checks the token, password and connection state
 * kept in SharedPreferences and ApiRest. The second test makes a call without logging in, checks
 * that the refusal starts LogIn, and checks that no login screen is started after it is cancelled.
 */
package quaravia.remoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import office.OfficeHttpServer;
import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.iuMenuPrincipal;
import quaravia.remoto.apirest.ApiRest;
import quaravia.sistema.App;
import quaravia.sistema.componentes.MHintEditText;

/** Log in to the remote services. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    OfficeHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = RemoteFixture.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    SharedPreferences prefs() {
        // The same preferences file that RemoteFixture.start clears and fills with host_remoto.
        return App.getInstance().getSharedPreferences("Quaravia", Context.MODE_PRIVATE);
    }

    @Test
    public void logInFromTheMainMenuRefusesAWrongPasswordAndStoresTheTokenOfAGoodOne() throws Exception {
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        menu.findViewById(R.id.btnLogin).performClick();
        // LogIn is built from the Intent the menu's click started, so it receives the same extras.
        LogIn login = Robolectric.buildActivity(LogIn.class, RemoteFixture.siguiente(LogIn.class)).setup().get();
        MHintEditText clave = login.findViewById(R.id.txt_login_clave);

        clave.setText("otra");
        login.findViewById(R.id.btn_login_aceptar).performClick();
        RemoteFixture.mensaje("Imposible conectar remotamente");
        assertEquals("", prefs().getString("access_token", ""));
        // After a refusal no token is stored and the screen stays open for another try.
        assertFalse(login.isFinishing());

        clave.setText(RemoteFixture.CLAVE);
        login.findViewById(R.id.btn_login_aceptar).performClick();
        RemoteFixture.mensaje("Conexion remota correcta");
        assertFalse(prefs().getString("access_token", "").isEmpty());
        assertEquals(RemoteFixture.CLAVE, prefs().getString("api_pass", ""));
        assertTrue(ApiRest.getInstance().esConectado());
        assertTrue(login.isFinishing());
    }

    /** A call the office refuses (401) opens the login again, unless the agent cancelled it. */
    @Test
    public void aRefusedCallReopensTheLogin() throws Exception {
        // No login has been made in this test, so the office refuses the call.
        ApiRest.getInstance().chats.get();
        LogIn login = Robolectric.buildActivity(LogIn.class, RemoteFixture.siguiente(LogIn.class)).setup().get();
        login.findViewById(R.id.btn_login_cancelarr).performClick();
        assertTrue(login.isFinishing());

        ApiRest.getInstance().chats.get();
        // After the cancel, a second refused call starts no LogIn; siguiente returns null because
        // no such Intent was started.
        assertNull(RemoteFixture.siguiente(LogIn.class));
    }
}
