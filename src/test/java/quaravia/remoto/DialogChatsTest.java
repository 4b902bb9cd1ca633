/*
 * Robolectric tests of the agent's chat, run against a local OfficeHttpServer. Each test seeds
 * chat messages on the server, logs in and drives the screens that show them. An incoming message
 * is simulated by handing a RemoteMessage straight to the messaging service, with the server's
 * stored JSON as its body; the service then either updates an open chat or posts a notification.
 * The textos helper forces a RecyclerView to lay out so its rows can be read. Checks that depend
 * on server replies are passed as conditions to RemoteFixture.esperar. setUp starts the server and
 * runs RemoteFixture.clienteYArticulo before each test, and tearDown stops the server.
 */
package quaravia.remoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braridor.fms.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import office.OfficeHttpServer;
import overlay.quaravia.interfazUsuario.R;
import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.MenuMaestros;
import quaravia.interfazUsuario.iuChatTransparente;
import quaravia.interfazUsuario.iuMenuPrincipal;
import quaravia.maestros.Cliente;
import quaravia.remoto.apirest.SimpleListener;
import quaravia.remoto.chat.mensaje.Mensaje;
import quaravia.sistema.App;

/** Chat with clients and the office. */
@RunWith(RobolectricTestRunner.class)
public class DialogChatsTest {

    /**
     * Holds the chat messages the tests seed and those the app sends; a new one is started for
     * each test and stopped after it.
     */
    OfficeHttpServer server;

    @Before
    public void setUp() throws Exception {
        // RemoteFixture.start returns the running server, which the tests seed with addMensajeChat
        // and read back with getMensajesChat.
        server = RemoteFixture.start();
        RemoteFixture.clienteYArticulo();
    }

    @After
    public void tearDown() {
        // Stopping the server here keeps one test's server from outliving it, so the next setUp
        // can start a fresh one.
        server.stop();
    }

    /** The texts a list shows in the views of that id. */
    static List<String> textos(RecyclerView lista, int id) {
        // A RecyclerView creates no child rows until it is measured and laid out, so both calls
        // must come first. The 1000 by 5000 box limits which rows exist, and rows beyond it are
        // not read. Rows that lack a view with the given id are skipped, so the result can hold
        // fewer entries than the adapter has items.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 5000);
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            TextView texto = lista.getChildAt(i).findViewById(id);
            if (texto != null) textos.add(texto.getText().toString());
        }
        return textos;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aMessageSentInAClientsChatAndTheAnswerShown() throws Exception {
        server.addMensajeChat("000001|00", "Bar Pepe", "000001|00|cliente", "Bar Pepe", "Necesito agua");
        RemoteFixture.login();
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        RemoteFixture.maestro(menu, "Chats");
        DialogChats chats = (DialogChats) menu.getSupportFragmentManager().findFragmentByTag("DialogChats");
        RecyclerView grupos = chats.getView().findViewById(R.id.list_activity_chats);
        // Messages arrive from the server asynchronously, so the row text is rechecked through
        // esperar. Each check also lays the list out, which is why a view holder exists at
        // position 1 on the next line.
        RemoteFixture.esperar(() -> textos(grupos, R.id.lbl_row_chat_ultimo).contains("Necesito agua"));
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // this click relies on the layout done in the wait above.
        grupos.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling the main looper runs the pending fragment transaction before the child fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The opened chat is taken as the first child fragment of DialogChats.
        DialogChat chat = (DialogChat) chats.getChildFragmentManager().getFragments().get(0);
        // on a phone the chat under the list reaches its message field and call button
        MenuMaestros.alcanzables(chat.getView(), R.id.txt_activity_chat_mensaje, R.id.txt_activity_chat_llamar);
        RecyclerView mensajes = chat.getView().findViewById(R.id.list_activity_chat_mensajes);
        RemoteFixture.esperar(() -> textos(mensajes, R.id.lbl_row_chat_text).contains("Necesito agua"));
        ((EditText) chat.getView().findViewById(R.id.txt_activity_chat_mensaje)).setText("Mañana os llevo tres cajas");
        chat.getView().findViewById(R.id.btn_activity_chat_send).performClick();
        // The sent text appears in the list only after the send completes, hence the wait.
        RemoteFixture.esperar(() -> textos(mensajes, R.id.lbl_row_chat_text).contains("Mañana os llevo tres cajas"));
        // Index 0 is the message seeded before login, so the agent's message is the second one the
        // server stored; its userId is checked as sent.
        assertEquals("001|agente", server.getMensajesChat().get(1).get("userId").getAsString());

        // addMensajeChat stores the reply and also returns its JSON, which becomes the push body
        // below.
        JsonObject respuesta = server.addMensajeChat("000001|00", "Bar Pepe", "000001|00|cliente", "Bar Pepe", "Gracias");
        // The push is simulated by calling onMessageReceived directly, with data title
        // chat_mensaje and the stored message as body. With this chat open, the reply is expected
        // in its list.
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage.Builder("agente001")
                .addData("title", "chat_mensaje").addData("body", respuesta.toString()).build());
        RemoteFixture.esperar(() -> textos(mensajes, R.id.lbl_row_chat_text).contains("Gracias"));
    }

    /** A message with an ampersand and a hash reaches the office whole. */
    @Test
    public void aMessageWithAnAmpersandReachesTheOfficeWhole() throws Exception {
        RemoteFixture.login();
        Mensaje mensaje = new Mensaje();
        mensaje.groupId = "000001|00";
        // The text contains an ampersand and a hash; the server's copy must equal it exactly, with
        // nothing lost or cut.
        mensaje.mensaje = "Agua & gas #2";
        mensaje.sendAsync(new SimpleListener<>());
        // The send is asynchronous, so the test waits until the server holds exactly one message
        // before reading it.
        RemoteFixture.esperar(() -> server.getMensajesChat().size() == 1);
        assertEquals("Agua & gas #2", server.getMensajesChat().get(0).get("mensaje").getAsString());
    }

    /** With no chat open, a client's message is notified, and the notification opens its chat. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aMessageWithNoChatOpenIsNotifiedAndOpensItsChat() throws Exception {
        // Only the server copy and a push exist here. No activity has been built, so no chat is
        // open when the message arrives.
        JsonObject mensaje = server.addMensajeChat("000001|00", "Bar Pepe", "000001|00|cliente", "Bar Pepe", "Necesito agua");
        RemoteFixture.login();
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage.Builder("agente001")
                .addData("title", "chat_mensaje").addData("body", mensaje.toString()).build());
        // Takes the first notification posted to the shadow NotificationManager; its title is the
        // client's name with the prefix asserted below.
        Notification aviso = shadowOf((NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Mensaje de Bar Pepe", aviso.extras.getString(Notification.EXTRA_TITLE));

        // Building the activity from the intent saved in the notification's PendingIntent
        // reproduces what a tap on the notification launches.
        iuChatTransparente pantalla = Robolectric.buildActivity(iuChatTransparente.class, shadowOf(aviso.contentIntent).getSavedIntent()).setup().get();
        // Idling lets the activity add its DialogChat before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogChat chat = (DialogChat) pantalla.getSupportFragmentManager().findFragmentByTag("DialogChat");
        MenuMaestros.alcanzables(chat.getView(), R.id.txt_activity_chat_llamar, R.id.txt_activity_chat_mensaje);
        RecyclerView mensajes = chat.getView().findViewById(R.id.list_activity_chat_mensajes);
        RemoteFixture.esperar(() -> textos(mensajes, R.id.lbl_row_chat_text).contains("Necesito agua"));
    }

    /** A turn of the device builds the chat of a notification anew, with its messages. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theChatOfANotificationOutlivesATurnOfTheDevice() throws Exception {
        JsonObject mensaje = server.addMensajeChat("000001|00", "Bar Pepe", "000001|00|cliente", "Bar Pepe", "Necesito agua");
        RemoteFixture.login();
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage.Builder("agente001")
                .addData("title", "chat_mensaje").addData("body", mensaje.toString()).build());
        Notification aviso = shadowOf((NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The controller is kept, rather than only the activity, because recreate must be called
        // on it below.
        ActivityController<iuChatTransparente> pantalla = Robolectric.buildActivity(iuChatTransparente.class, shadowOf(aviso.contentIntent).getSavedIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one, as a configuration change would.
        // pantalla.get() then returns the new instance, so the fragment is looked up afresh
        // instead of reusing the one shown before.
        pantalla.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogChat chat = (DialogChat) pantalla.get().getSupportFragmentManager().findFragmentByTag("DialogChat");
        RecyclerView mensajes = chat.getView().findViewById(R.id.list_activity_chat_mensajes);
        // The seeded text has to appear in the rebuilt chat's list.
        RemoteFixture.esperar(() -> textos(mensajes, R.id.lbl_row_chat_text).contains("Necesito agua"));
    }

    /** The article menu's "send to chat" opens the client's chat, with its messages, with the article attached. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void anArticleSentToChatOpensTheClientsChatWithIt() throws Exception {
        server.addMensajeChat("000001|00", "Bar Pepe", "000001|00|cliente", "Bar Pepe", "Necesito agua");
        RemoteFixture.login();
        // A bare FragmentActivity hosts the popup, so the DialogChat opened from the menu lands in
        // this activity's fragment manager.
        FragmentActivity pantalla = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Articulo.buscar("AG00000001").showPopUp(pantalla.findViewById(android.R.id.content), Cliente.buscar("000001"), false, false, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        // the menu's list, in the popup window the menu opens over the screen
        List<View> ventanas = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // ReflectionHelpers reads WindowManagerGlobal's private mViews, the root views of the
        // windows added. The last of them is taken as the popup opened just above, and buscarLista
        // finds the menu's list inside it.
        ListView opciones = buscarLista((ViewGroup) ventanas.get(ventanas.size() - 1));
        // Each item is a MenuItem. Every item whose id is the send-to-chat option is clicked, with
        // a null view and its index passed as both position and id.
        for (int i = 0; i < opciones.getCount(); i++)
            if (((MenuItem) opciones.getItemAtPosition(i)).getItemId() == R.id.menu_articulo_opciones_enviar_chat)
                opciones.performItemClick(null, i, i);
        // Idling runs the click's handling so the DialogChat is attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        DialogChat chat = (DialogChat) pantalla.getSupportFragmentManager().findFragmentByTag("DialogChat");
        // The attachment title checked here belongs to article AG00000001, which was passed to
        // showPopUp.
        assertEquals("AGUA 1L", ((TextView) chat.getView().findViewById(R.id.lbl_activity_chat_adjunto_titulo)).getText().toString());
        RecyclerView mensajes = chat.getView().findViewById(R.id.list_activity_chat_mensajes);
        RemoteFixture.esperar(() -> textos(mensajes, R.id.lbl_row_chat_text).contains("Necesito agua"));
    }

    /**
     * Depth-first search of a view tree. Each child is either a ListView itself or, if it is a
     * ViewGroup, searched in turn. The first match in child order wins, and null means no ListView
     * exists anywhere below grupo.
     */
    private static ListView buscarLista(ViewGroup grupo) {
        for (int i = 0; i < grupo.getChildCount(); i++) {
            View hijo = grupo.getChildAt(i);
            ListView lista = hijo instanceof ListView ? (ListView) hijo : hijo instanceof ViewGroup ? buscarLista((ViewGroup) hijo) : null;
            if (lista != null) return lista;
        }
        return null;
    }
}
