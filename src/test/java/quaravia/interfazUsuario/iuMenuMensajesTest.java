/*
 * Tests the message screens against a local office HTTP server from RemoteFixture, which is
 * started before each test and stopped after it. Messages are placed on the server with
 * addMensaje. They then reach the device either through the main menu once logged in, or by
 * feeding MyFirebaseMessagingService a hand-built RemoteMessage. The tests then open
 * iuMenuMensajes, tap row 1 and answer. What the device sends back is checked through
 * server.getMensajes() in arrival order, and through the local cmensajeria table.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.braridor.fms.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import office.OfficeHttpServer;
import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.agentes.domain.Agente;
import quaravia.maestros.c_Mensajes;
import quaravia.remoto.RemoteFixture;
import quaravia.sistema.App;
import quaravia.testing.AppFixture;

/** Internal messages with the office. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuMensajesTest {

    /**
     * A new server per test, so messages and their flags do not carry over between tests.
     */
    OfficeHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = RemoteFixture.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aMessageFromTheOfficeListedReadAndAnswered() throws Exception {
        // addMensaje returns the server's id for the message, kept to check that the answer points
        // back to it as id_padre.
        int id = server.addMensaje("OVERLINK", "001", "SMS", "PEDIDO URGENTE", "LLAMAD AL BAR PEPE", "", -1); // -1: no parent
        RemoteFixture.login();
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        // There are two waits: the server flags the message as received once the device has
        // fetched it, and the row then has to be stored in cmensajeria.
        RemoteFixture.esperar(() -> server.getMensajes().get(0).get("recibido").getAsBoolean());
        RemoteFixture.esperar(() -> "1".equals(AppFixture.scalar("select count(*) from cmensajeria")));

        // Presses the main menu's button found by its caption; the messages activity is then built
        // from the intent that press started.
        RemoteFixture.maestro(menu, menu.getString(R.string.btnMensajes));
        iuMenuMensajes mensajes = Robolectric.buildActivity(iuMenuMensajes.class, RemoteFixture.siguiente(iuMenuMensajes.class)).setup().get();
        ListView lista = mensajes.findViewById(R.id.grid_iumenumensajes_mensajes);
        lista.performItemClick(null, 1, 1); // row 0 is the date's separator
        // Text stored in capitals on the server is shown with only the first letter in capitals,
        // so PEDIDO URGENTE becomes Pedido urgente.
        assertEquals("Llamad al bar pepe", ((TextView) mensajes.findViewById(R.id.lbl_iumenumensajes_mensaje)).getText().toString());
        assertEquals("Pedido urgente", ((TextView) mensajes.findViewById(R.id.lbl_iumenumensajes_asunto)).getText().toString());
        // Opening the message is reported back to the server, whose leido flag turns true.
        RemoteFixture.esperar(() -> server.getMensajes().get(0).get("leido").getAsBoolean());

        mensajes.findViewById(R.id.btn_iumenumensajes_responder).performClick();
        // Idling runs the fragment transaction that adds the answer form tagged
        // iuMenuEnviarMensaje.
        shadowOf(Looper.getMainLooper()).idle();
        iuMenuEnviarMensaje respuesta = (iuMenuEnviarMensaje) mensajes.getSupportFragmentManager().findFragmentByTag("iuMenuEnviarMensaje");
        ((EditText) respuesta.getView().findViewById(R.id.txt_iumenuenviarmensaje_mensaje)).setText("ya le he llamado");
        respuesta.getView().findViewById(R.id.btn_iumenuenviarmensaje_enviar).performClick();
        // The form removes itself once sending ends, and that is the signal to check the server.
        RemoteFixture.esperar(() -> mensajes.getSupportFragmentManager().findFragmentByTag("iuMenuEnviarMensaje") == null);

        // Index 0 is the original message and index 1 is the answer.
        JsonObject enviado = server.getMensajes().get(1);
        assertEquals("001", enviado.get("origen").getAsString());
        // The answer goes to the original sender, and the sender code is shown with the same
        // first-capital rule.
        assertEquals("Overlink", enviado.get("destino").getAsString());
        assertEquals(id, enviado.get("id_padre").getAsInt());
        // The subject gets the Re: prefix, and the typed text is capitalised the same way: ya le
        // he llamado becomes Ya le he llamado.
        assertEquals("Re: Pedido urgente", enviado.get("asunto").getAsString());
        assertEquals("Ya le he llamado", enviado.get("mensaje").getAsString());
        // Both the received and the sent message are kept locally.
        assertEquals("2", AppFixture.scalar("select count(*) from cmensajeria"));
        // The list holds at least the date separator plus the two messages.
        assertTrue(lista.getAdapter().getCount() >= 3);
    }

    /** An unlock request (RSG:Q), pushed, is fetched and notified; answering it opens the unlock screen. */
    @Test
    public void anUnlockRequestIsAnsweredInTheUnlockScreen() throws Exception {
        // The request carries client 000001 and type RSG:Q, and -1 again means it has no parent.
        server.addMensaje("002", "001", "RSG:Q", "DESBLOQUEO", "DESBLOQUEAR 000001", "000001", -1);
        Bundle push = new Bundle();
        // The push holds only notification fields, and its body names the type of message to fetch
        // from the server.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.body", "RSG:Q");
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage(push));
        // No wait is used, so the notification has to be posted by the time onMessageReceived
        // returns.
        Notification aviso = shadowOf((NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Permiso de desbloqueo", aviso.extras.getString(Notification.EXTRA_TITLE));

        iuMenuMensajes mensajes = Robolectric.buildActivity(iuMenuMensajes.class).setup().get();
        ((ListView) mensajes.findViewById(R.id.grid_iumenumensajes_mensajes)).performItemClick(null, 1, 1);
        mensajes.findViewById(R.id.btn_iumenumensajes_responder).performClick();
        // Answering an RSG:Q message starts iuDesbloqueoCliente instead of the answer form, and
        // passes the request as a c_Mensajes in the MENSAJE extra.
        c_Mensajes solicitud = RemoteFixture.siguiente(iuDesbloqueoCliente.class).getParcelableExtra("MENSAJE");
        assertEquals("000001", solicitud.cliente);
        assertEquals("RSG:Q", solicitud.tipoMensaje);
    }

    @Test
    public void answeringBeforeChoosingAMessageOpensNothing() {
        // With no row tapped no message is chosen, so the answer button adds no form.
        iuMenuMensajes mensajes = Robolectric.buildActivity(iuMenuMensajes.class).setup().get();
        mensajes.findViewById(R.id.btn_iumenumensajes_responder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(mensajes.getSupportFragmentManager().findFragmentByTag("iuMenuEnviarMensaje"));
    }

    /** Pushed messages of that type fetched from the office. */
    private static void recibir(String tipo) {
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.body", tipo);
        // Runs the push path synchronously, like the unlock test above.
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage(push));
    }

    /** The message tapped in the list (row 0 is the date's separator) and answered. */
    private static iuMenuMensajes responder() {
        iuMenuMensajes mensajes = Robolectric.buildActivity(iuMenuMensajes.class).setup().get();
        ((ListView) mensajes.findViewById(R.id.grid_iumenumensajes_mensajes)).performItemClick(null, 1, 1);
        mensajes.findViewById(R.id.btn_iumenumensajes_responder).performClick();
        // Idled so that the answer form or the started activity is in place when the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return mensajes;
    }

    @Test
    public void aMessageFromAnAgentListedAfterThisOneIsAnsweredToItsAuthor() {
        // Three agents give the recipient spinner a choice; the device sends as 001, as the first
        // test's origen shows.
        AppFixture.sql("insert into cagentes (codigo, nombre) values ('001', 'YO'), ('002', 'PEDRO'), ('003', 'JUAN')");
        server.addMensaje("002", "001", "SMS", "RUTA", "CAMBIO DE RUTA", "", -1);
        recibir("SMS");
        iuMenuEnviarMensaje respuesta = (iuMenuEnviarMensaje) responder().getSupportFragmentManager().findFragmentByTag("iuMenuEnviarMensaje");
        Spinner para = respuesta.getView().findViewById(R.id.txt_iumenuenviarmensaje_para);
        // The spinner preselects the author 002 rather than the first agent in the list.
        assertEquals("002", ((Agente) para.getSelectedItem()).codigo);
    }

    @Test
    public void anUnlockRequestAnsweredWithBothButtonsSendsTheFirstAnswer() throws Exception {
        server.addMensaje("002", "001", "RSG:Q", "DESBLOQUEO", "DESBLOQUEAR 000001", "000001", -1);
        recibir("RSG:Q");
        responder();
        iuDesbloqueoCliente desbloqueo = Robolectric.buildActivity(iuDesbloqueoCliente.class, RemoteFixture.siguiente(iuDesbloqueoCliente.class)).setup().get();
        // Both buttons are pressed in turn.
        desbloqueo.findViewById(R.id.btn_desbloqueo_cliente_si).performClick();
        desbloqueo.findViewById(R.id.btn_desbloqueo_cliente_no).performClick();
        // Waits until the server holds the request plus at least one answer, and the answer at
        // index 1 has to be the RSG:S of the first button pressed.
        RemoteFixture.esperar(() -> server.getMensajes().size() >= 2);
        assertEquals("RSG:S", server.getMensajes().get(1).get("tipo").getAsString());
    }
}
