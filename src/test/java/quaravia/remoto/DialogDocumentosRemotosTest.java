/*
 * Robolectric tests of how orders placed in the client app come from the office server into the
 * terminal. pedido builds such an order as JSON with every header and line field present, and the
 * tests give it to the server with addDocumento. The terminal fetches it either through the
 * remote-orders screen or directly through ApiRest.getDocumentosRemotosAsync. Each test checks
 * what lands in the local tables, through AppFixture.scalar, and what the server records back for
 * the order's estado and docum. setUp starts the server, runs RemoteFixture.clienteYArticulo and
 * adds order series W1 with counter 7; tearDown stops the server.
 */
package quaravia.remoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import office.OfficeHttpServer;
import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.MenuMaestros;
import quaravia.interfazUsuario.iuMenuPrincipal;
import quaravia.testing.AppFixture;
import quaravia.tools.DateTools;
import quaravia.maestros.Cliente;
import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.apirest.SimpleDocumentosRemotosListener;
import quaravia.ventas.Documento;
import quaravia.ventas.iuMenuVenta;

/** Remote documents (pedidos remotos). */
@RunWith(RobolectricTestRunner.class)
public class DialogDocumentosRemotosTest {

    /**
     * Header field names, each put into the order as an empty string so the JSON carries every
     * key. pedido then overwrites the few it needs, and tests may overwrite more, such as base,
     * impu and impreso.
     */
    static final String[] CABECERA = {"base", "impu", "dto1", "dto2", "dto3", "dto4", "hora", "prove", "cdirenv", "impreso", "modif",
            "termina", "entrega", "ruta", "rentmin", "rentmax", "porcrent", "fechareparto", "formacob", "fueraderuta", "agente", "almacen",
            "identicket", "desglosar", "enviado", "version", "importedocumento", "codofer", "coddepar", "serie", "dni", "procedencia"};
    /**
     * Line field names, filled the same way with empty strings before the line's own values are
     * set.
     */
    static final String[] LINEA = {"dtos", "unid1", "iva", "tarifa", "devabo", "descrip", "presob", "servida", "dtoi", "lote", "puntoverde",
            "codofer", "regalo", "rentmin", "rentmax", "porcrent", "deposito", "marca", "u2medi", "dtoescalado", "ean", "linearegalo", "fcad",
            "ivainc", "lineadepedido", "unid2regalo", "almacen", "idenform", "unid1res", "unid2res", "idenformres", "idSchweep",
            "pedidoorigen", "codatributo", "um", "codpacto"};

    OfficeHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = RemoteFixture.start();
        RemoteFixture.clienteYArticulo();
        // Series W1, of type P, starts at counter 7. The first order taken is therefore numbered
        // W100000007 (the series code followed by the counter padded to eight digits), and the
        // counter then reads 8.
        AppFixture.sql("insert into cseries (serie, contador, descri, tipo, desde, hasta) values ('W1', '7', 'PEDIDOS', 'P', 0, 0)");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An order the client placed in the client app, in the JSON form the office sends. */
    public static String pedido() throws Exception {
        JSONObject linea = new JSONObject();
        for (String campo : LINEA) linea.put(campo, "");
        // One line of article AG00000001. unid2 3 at price 2.5 gives importelinea 7.5 (3 x 2.5),
        // written as strings like every other field.
        linea.put("codigo", "AG00000001").put("numlin", "1").put("unid2", "3").put("precio", "2.5").put("tipomov", "1").put("importelinea", "7.5");
        JSONObject pedido = new JSONObject();
        for (String campo : CABECERA) pedido.put(campo, "");
        // The date is today's, from DateTools.nowDate. The docum APP0000042 does not survive a
        // fetch: afterwards the server holds the series number instead, as the first test checks.
        pedido.put("docum", "APP0000042").put("tipo", "P").put("codcli", "000001").put("fecha", DateTools.nowDate())
                .put("lineas", new JSONArray().put(linea));
        // Returned as a string, so callers can parse it back into a JSONObject and change fields,
        // as the later tests do.
        return pedido.toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aRemoteOrderIsListedSavedAsALocalOrderAndOpenedAsASale() throws Exception {
        server.addDocumento(pedido());
        RemoteFixture.login();
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        // Opens the remote-orders master through its label string; the dialog is then found by its
        // tag.
        RemoteFixture.maestro(menu, menu.getString(R.string.pedidos_remotos));
        DialogDocumentosRemotos dialogo = (DialogDocumentosRemotos) menu.getSupportFragmentManager().findFragmentByTag("DialogDocumentosRemotos");
        RecyclerView lista = dialogo.getView().findViewById(R.id.list_dialog_documentos_remotos_documentos);
        assertTrue(MenuMaestros.alcanzable(dialogo.getView().findViewById(R.id.txt_dialog_documentos_remotos_busqueda)));
        // The list fills once the fetch answers, and the asserts below read the local and server
        // state after that point.
        RemoteFixture.esperar(() -> lista.getAdapter().getItemCount() == 1);

        // saved with the series' next number, the office told the new number and state 1 (en tramite)
        assertEquals("W100000007", AppFixture.scalar("select docum from ccabe where procedencia='O' and tipo='P' and codcli='000001'"));
        assertEquals("1", server.getDocumentos().get(0).get("estado").getAsString());
        assertEquals("W100000007", server.getDocumentos().get(0).get("docum").getAsString());
        // Taking number 7 advanced the series counter by one.
        assertEquals("8", AppFixture.scalar("select contador from cseries where serie='W1'"));

        // Rows exist only after measuring and layout, so the click below finds a view holder at
        // position 0.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        ViewGroup opciones = dialogo.getView().findViewById(R.id.btn_dialog_documentos_remotos_opciones);
        // The second child of the options view is clicked first, then the third child inside its
        // first child, in that order.
        opciones.getChildAt(1).performClick();
        ((ViewGroup) opciones.getChildAt(0)).getChildAt(2).performClick(); // Editar documento
        // RemoteFixture.siguiente gives the intent started for iuMenuVenta. EDITANDO true, plus
        // the parcelable document and client, show the saved order reopened for editing as a sale.
        Intent venta = RemoteFixture.siguiente(iuMenuVenta.class);
        assertTrue(venta.getBooleanExtra("EDITANDO", false));
        assertEquals("W100000007", ((Documento) venta.getParcelableExtra("DOCUMENTOS")).getcodigoDocumento());
        assertEquals("000001", ((Cliente) venta.getParcelableExtra("CLIENTE")).codigo);
    }

    /** A saved order whose client the terminal no longer has is still listed, without names. */
    @Test
    public void anOrderOfAClientNoLongerKeptIsListed() throws Exception {
        server.addDocumento(pedido());
        RemoteFixture.login();
        // Fetches the orders without the screen, so the test waits until ccabe holds one row.
        ApiRest.getInstance().getDocumentosRemotosAsync(false, new SimpleDocumentosRemotosListener());
        RemoteFixture.esperar(() -> "1".equals(AppFixture.scalar("select count(*) from ccabe")));
        // All clients are deleted after the order is saved, so the screen must list an order whose
        // client cannot be found.
        AppFixture.sql("delete from cclientes");
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        RemoteFixture.maestro(menu, menu.getString(R.string.pedidos_remotos));
        DialogDocumentosRemotos dialogo = (DialogDocumentosRemotos) menu.getSupportFragmentManager().findFragmentByTag("DialogDocumentosRemotos");
        RecyclerView lista = dialogo.getView().findViewById(R.id.list_dialog_documentos_remotos_documentos);
        RemoteFixture.esperar(() -> lista.getAdapter().getItemCount() == 1);
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        // One laid-out child shows the row was built even though its client is missing.
        assertEquals(1, lista.getChildCount());
    }

    /** The order's tax amount and printed flag are saved as the office sent them. */
    @Test
    public void aRemoteOrderKeepsItsTaxAmount() throws Exception {
        // The order is parsed again to set base, impu and impreso before the server gets it. impu
        // 1.58 and impreso N must reach ccabe unchanged.
        server.addDocumento(new JSONObject(pedido()).put("base", "7.5").put("impu", "1.58").put("impreso", "N").toString());
        RemoteFixture.login();
        ApiRest.getInstance().getDocumentosRemotosAsync(false, new SimpleDocumentosRemotosListener());
        RemoteFixture.esperar(() -> "1".equals(AppFixture.scalar("select count(*) from ccabe")));
        assertEquals("1.58", AppFixture.scalar("select impu from ccabe"));
        assertEquals("N", AppFixture.scalar("select impreso from ccabe"));
    }

    /** Without an order series, or for a client the terminal lacks, nothing is saved and the order stays pending at the office. */
    @Test
    public void ordersThatCannotBeTakenStayPendingAtTheOffice() throws Exception {
        // Client 999999 is not among the terminal's clients, so this order cannot be taken.
        server.addDocumento(new JSONObject(pedido()).put("codcli", "999999").toString());
        RemoteFixture.login();
        // A one-element array holds the done flag, because a local variable captured by the
        // anonymous listener must be effectively final.
        boolean[] fin = new boolean[1];
        SimpleDocumentosRemotosListener listener = new SimpleDocumentosRemotosListener() {
            @Override
            public void onPostApiRestLastCall() {
                fin[0] = true;
            }
        };
        ApiRest.getInstance().getDocumentosRemotosAsync(false, listener);
        RemoteFixture.esperar(() -> fin[0]);
        // Nothing is saved and the counter stays at 7, so a refused order uses no series number.
        assertEquals("0", AppFixture.scalar("select count(*) from ccabe"));
        assertEquals("7", AppFixture.scalar("select contador from cseries where serie='W1'"));

        // With every series deleted, the second fetch has no number to assign. The listener is
        // reused and its flag is already true, so the test waits for the message text instead.
        AppFixture.sql("delete from cseries");
        ApiRest.getInstance().getDocumentosRemotosAsync(false, listener);
        RemoteFixture.mensaje("No hay series de pedido para asignar a los documentos");
        // The order stays at estado 0 on the server, unlike the 1 given to a taken order.
        assertEquals("0", server.getDocumentos().get(0).get("estado").getAsString());
    }
}
