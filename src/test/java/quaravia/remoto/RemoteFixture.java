/*
 * Shared setup and polling helpers for the remote tests. start must run first in each test, since
 * it gives a new database and server and resets the singletons. clienteYArticulo and login then
 * add data and a session. esperar, siguiente and mensaje observe results that arrive
 * asynchronously.
 */
package quaravia.remoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.widget.ListView;

import com.braridor.fms.FmcBroadcastNotification;

import office.OfficeHttpServer;
import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.iuListadoGeneral;
import quaravia.interfazUsuario.iuMenuPrincipal;
import quaravia.remoto.apirest.SimpleLoginListener;
import quaravia.tools.dbtools.DataRow;
import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.chat.ChatInstance;
import quaravia.sistema.App;
import quaravia.sistema.iuDialogAlert;
import quaravia.testing.AppFixture;

/**
 * The remote jobs' start: a fresh database with RMT=1 and agent 001, the office's REST and
 * messaging stand-in on 127.0.0.1 as the terminal's host_remoto and as the CCNFMENSAJE URLs, and
 * ApiRest made anew with the App as its listener, as App.onCreate makes it on a device that has a
 * database.
 */
public final class RemoteFixture {

    /**
     * The password the server accepts for agente001. login and LogInTest use it.
     */
    public static final String CLAVE = "secreto";

    private RemoteFixture() {
    }

    public static OfficeHttpServer start() throws Exception {
        AppFixture.freshDatabase();
        AppFixture.param("RMT", "1");
        AppFixture.param("902", "001");
        OfficeHttpServer server = new OfficeHttpServer().start().setLogin("agente001", CLAVE);
        // Each messaging URL points at a server path named after its field, such as server URL
        // plus /ENVIOSMS.
        for (String campo : new String[]{"ENVIOSMS", "LECTURASMS", "MARCARSMSLEIDO", "MARCARSMSCONFIRMADO", "MARCARSMSRECIBIDO"})
            AppFixture.sql("insert into ccnfmensaje (campo, valor) values ('" + campo + "', '" + server.getUrl() + "/" + campo + "')");
        // clear drops the token and password of the last test. commit writes synchronously, so the
        // ApiRest built below already sees the host.
        App.getInstance().getSharedPreferences("Quaravia", Context.MODE_PRIVATE).edit().clear()
                .putString("host_remoto", server.getUrl()).commit();
        // the singletons of the last test let go: ApiRest reads the host when it is made
        for (Class<?> clase : new Class<?>[]{ApiRest.class, ChatInstance.class, RemoteDocumentsInstance.class, FmcBroadcastNotification.class}) {
            // Each of these classes keeps its singleton in a static field named instance, and
            // nulling it makes the next getInstance build a new one. Renaming that field makes
            // getDeclaredField throw NoSuchFieldException.
            Field instance = clase.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // This getInstance call builds the new ApiRest now, after host_remoto is stored.
        ApiRest.getInstance().setListener(App.getInstance());
        // Drops activities started during setup, so siguiente only sees those started by the test
        // itself.
        shadowOf(App.getInstance()).clearNextStartedActivities();
        return server;
    }

    /** Lets the worker threads and the main looper (its clock too) run until the condition holds. */
    public static void esperar(BooleanSupplier hecho) throws InterruptedException {
        // A 15-second deadline, after which the wait fails with an AssertionError rather than
        // hanging.
        long fin = System.currentTimeMillis() + 15000;
        while (!hecho.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) throw new AssertionError("timed out");
            // idleFor moves the main looper's clock 100 ms, running posted and delayed tasks, and
            // the sleep gives worker threads time. For example, a flag set by a task delayed 250
            // ms holds on the third round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The next screen started of that class, the others started before it passed over; null if none. */
    public static Intent siguiente(Class<?> pantalla) {
        Intent intent;
        // Each call removes the Intents it reads, including the ones it skips. A later call never
        // sees those again.
        while ((intent = shadowOf(App.getInstance()).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(pantalla.getName()))
                return intent;
        return null;
    }

    /** Waits until Sistema.showMessage shows this text. */
    public static void mensaje(String texto) throws InterruptedException {
        esperar(() -> {
            Intent alerta = siguiente(iuDialogAlert.class);
            // Because siguiente consumes Intents, alerts with other texts met while waiting are
            // discarded.
            return alerta != null && texto.equals(alerta.getStringExtra(iuDialogAlert.MENSAJE));
        });
    }

    /** Client 000001 (Bar Pepe), article AG00000001 and the sale movement, as the office loads them. */
    public static void clienteYArticulo() {
        AppFixture.sql(
                "insert into cclientes (codigo, nomfi, nomco, direc, valora, estado, clientepadre) values ('000001', 'BAR PEPE SL', 'Bar Pepe', 'C/ Mayor 1', 'SSSS', 'N', '')",
                "insert into cartic (codigo, descri, tipoiv) values ('AG00000001', 'AGUA 1L', '1')",
                "insert into ctipomovs (id, descripcion) values ('1', 'VENTA')");
    }

    /** Logs in as the agent, the way LogIn and the main menu do. */
    public static void login() throws InterruptedException {
        // LoginAsync returns before the session exists, hence the wait on esConectado.
        ApiRest.getInstance().LoginAsync("agente001", CLAVE, new SimpleLoginListener());
        esperar(() -> ApiRest.getInstance().esConectado());
    }

    /** Opens the Maestros list of the main menu and picks the entry of that name. */
    public static void maestro(iuMenuPrincipal menu, String nombre) {
        menu.findViewById(R.id.btnMainMaestros).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        iuListadoGeneral listado = (iuListadoGeneral) menu.getSupportFragmentManager().findFragmentByTag("listado");
        ListView lista = listado.getView().findViewById(R.id.grid_iulistadogeneral);
        for (int i = 0; i < lista.getAdapter().getCount(); i++)
            if (nombre.equals(((DataRow) lista.getAdapter().getItem(i)).getBind().toString())) {
                // No row view is passed, and both position and id are the index i.
                lista.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no entry " + nombre);
    }
}
