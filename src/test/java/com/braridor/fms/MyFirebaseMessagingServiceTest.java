/*
 * Each test starts the office server fixture and seeds a client, an article and one kept-back
 * order. It then feeds a push into MyFirebaseMessagingService and checks the effects in the local
 * tables, in the notification manager shadow and in the server's stored messages or documents.
 * push wraps a text as a notification-style message, while the remote-document test builds a data
 * message instead. tearDown stops the server after every test.
 */
package com.braridor.fms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import office.OfficeHttpServer;
import quaravia.remoto.RemoteFixture;
import quaravia.sistema.App;
import quaravia.testing.AppFixture;
import quaravia.sistema.Sistema;
import quaravia.sistema.iuDialogAlert;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;

/** Push notifications do what their text says. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    OfficeHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = RemoteFixture.start();
        RemoteFixture.clienteYArticulo();
        // an order kept back (termina B) until the office answers the unlock request
        AppFixture.sql("insert into ccabe (docum, tipo, codcli, fecha, termina, motivodesbloqueo) values ('W100000001', 'P', '000001', '" + DateTools.nowDate() + "', 'B', '0')");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A push as the office's server sends it: the command is the notification's text. */
    static void push(String texto) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", texto);
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage(bundle));
    }

    static List<Notification> notificaciones() {
        // Reads the notifications posted so far from Robolectric's shadow of the
        // NotificationManager.
        return shadowOf((NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushThatBlocksAClient() {
        // The request gets -1 as its last argument and the answer gets the id returned for the
        // request, which ties the two together. The answer is the second stored message, hence
        // index 1 below.
        int solicitud = server.addMensaje("001", "OVERLINK", "RSG:Q", "DESBLOQUEO", "DESBLOQUEAR 000001", "000001", -1);
        server.addMensaje("OVERLINK", "001", "RSG:N", "DESBLOQUEO", "NO", "000001", solicitud);
        push("RSG:N");

        // RSG:N is recorded, the order keeps termina 'B', the client is not added to ccliedsblq,
        // and the notification title names the client.
        assertEquals("RSG:N", AppFixture.scalar("select tipomensaje from cmensajeria where cliente='000001'"));
        assertEquals("B", AppFixture.scalar("select termina from ccabe where docum='W100000001'"));
        assertEquals("0", AppFixture.scalar("select count(*) from ccliedsblq"));
        Notification aviso = notificaciones().get(0);
        assertEquals("NO se permite VENDER al cliente Bar Pepe", aviso.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(true, server.getMensajes().get(1).get("recibido").getAsBoolean());
    }

    /** RSG:S unblocks the client's kept-back orders; a later answer for the same client and day changes nothing. */
    @Test
    public void theFirstUnlockAnswerOfTheDayDecides() {
        server.addMensaje("OVERLINK", "001", "RSG:S", "DESBLOQUEO", "SI", "000001", -1);
        push("RSG:S");
        // The first RSG:S turns the order's termina to 'S' and records client 000001 in
        // ccliedsblq.
        assertEquals("S", AppFixture.scalar("select termina from ccabe where docum='W100000001'"));
        assertEquals("000001", AppFixture.scalar("select codigocliente from ccliedsblq"));

        // Resetting the order to 'B' shows whether the second answer acts. It must leave 'B' and
        // add no row to cmensajeria, though the server still sees the answer marked recibido.
        AppFixture.sql("update ccabe set termina='B', motivodesbloqueo='0'");
        server.addMensaje("OVERLINK", "001", "RSG:S", "DESBLOQUEO", "SI", "000001", -1);
        push("RSG:S");
        assertEquals("B", AppFixture.scalar("select termina from ccabe where docum='W100000001'"));
        assertEquals("1", AppFixture.scalar("select count(*) from cmensajeria"));
        assertEquals(true, server.getMensajes().get(1).get("recibido").getAsBoolean());
    }

    /** new_doc (with RMT=1): the order is announced and the remote orders are fetched and saved. */
    @Test
    public void aNewRemoteDocumentIsAnnouncedAndFetched() throws Exception {
        // Series W1 with counter 7 makes the fetched order W100000007, which is checked at the
        // end.
        AppFixture.sql("insert into cseries (serie, contador, descri, tipo, desde, hasta) values ('W1', '7', 'PEDIDOS', 'P', 0, 0)");
        String pedido = quaravia.remoto.DialogDocumentosRemotosTest.pedido();
        server.addDocumento(pedido);
        RemoteFixture.login();
        // Built as a data message with title "new_doc" and the order as body, not through push().
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage.Builder("agente001")
                .addData("title", "new_doc").addData("body", pedido).build());
        assertEquals("Nuevo documento remoto de Bar Pepe", notificaciones().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Se ha recibido un documento de Bar Pepe por un importe de 7.50", shadowOf(App.getInstance()).getNextStartedActivity().getStringExtra(iuDialogAlert.MENSAJE));
        // esperar is given the condition that the server's document reaches estado "1", and the
        // local table is checked after it.
        RemoteFixture.esperar(() -> "1".equals(server.getDocumentos().get(0).get("estado").getAsString()));
        assertEquals("W100000007", AppFixture.scalar("select docum from ccabe where procedencia='O'"));
    }

    /** GPSON_<session> follows the agent for the office, each position written with the session; GPSOFF stops it. */
    @Test
    public void gpsTrackingOnAndOff() {
        File ruta = new File(Sistema.BD_PATH + "RutaGPS.txt");
        // Deleted first so that only positions written during this test are counted.
        ruta.delete();
        Location posicion = new Location("gps");
        posicion.setLatitude(39.86);
        posicion.setLongitude(-4.02);
        // The same position is reported once while tracking is on and once after GPSOFF_77;
        // exactly one line shows that the second was not written.
        push("gpsON_77");
        App.getInstance().getLocalizacion().onLocationChanged(posicion);
        push("GPSOFF_77");
        App.getInstance().getLocalizacion().onLocationChanged(posicion);
        String[] lineas = FileTools.readFileAsString(ruta).trim().split("\\R");
        assertEquals(1, lineas.length);
        // The single line must carry the coordinates and session 77 in that order.
        assertTrue(lineas[0].contains(";TR;;39.86;-4.02;77;"));
    }
}
