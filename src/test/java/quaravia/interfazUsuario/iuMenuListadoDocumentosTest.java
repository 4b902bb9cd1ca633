/*
 * Checks the documents tab of the client hub iuMenuAdminCliente. @Before seeds two clients through
 * ClientesTestData and three finished documents: two for 000001 and one for 000002, with one line
 * under A0002. The test opens the hub for 000001 and reads the tab through documentos(), which
 * waits for its background load. It then deletes A0002 through the row's options list and a
 * confirmation dialog, and finally queries the tables and waits for the list again.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

/** The documents tab lists the client's documents, and one is deleted from its options. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuListadoDocumentosTest {

    @Before
    public void datos() {
        ClientesTestData.rutaConDosClientes();
        AppFixture.sql(
                "insert into ccabe (docum, tipo, codcli, fecha, hora, termina, enviar, enviado, version) values ('A0001', 'A', '000001', '02/03/2024', '10:00', 'S', 'N', 'N', 0)",
                "insert into ccabe (docum, tipo, codcli, fecha, hora, termina, enviar, enviado, version) values ('A0002', 'A', '000001', '03/03/2024', '11:00', 'S', 'N', 'N', 0)",
                "insert into ccabe (docum, tipo, codcli, fecha, hora, termina, enviar, enviado, version) values ('A0003', 'A', '000002', '03/03/2024', '12:00', 'S', 'N', 'N', 0)",
                "insert into cline (docum, tipod, codigo, numlin) values ('A0002', 'A', 'ART1', '1')");
    }

    @Test
    public void listsTheClientsDocumentsAndDeletesOne() {
        iuMenuAdminCliente hub = ClientesTestData.hub("000001");
        ListView grid = documentos(hub);
        // Only the two documents of 000001 are listed; A0003 belongs to the other client.
        assertEquals(2, grid.getAdapter().getCount());
        // The row is built through the adapter, so no layout pass is needed; row 1 holding A0002
        // means A0001 is listed before it.
        View fila = grid.getAdapter().getView(1, null, grid);
        assertEquals("A0002", ((TextView) fila.findViewById(R.id.lbl_resumencliente_documentos_aux_Documento)).getText().toString());

        fila.findViewById(R.id.btn_resumencliente_documentos_aux_opciones).performClick();
        FragmentManager fm = hub.getSupportFragmentManager();
        // The options list is a fragment tagged listado; running the pending transactions makes it
        // findable at once.
        fm.executePendingTransactions();
        iuListadoGeneral opciones = (iuListadoGeneral) fm.findFragmentByTag("listado");
        ListView lista = opciones.getView().findViewById(R.id.grid_iulistadogeneral);
        // Position 2 of the options list is the delete entry.
        lista.performItemClick(lista.getAdapter().getView(2, null, lista), 2, 2); // borrar
        ShadowLooper.idleMainLooper();
        // The first idle lets the click post the confirmation dialog, and the second runs the work
        // the affirmative button posts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        ShadowLooper.idleMainLooper();

        // Deleting removes the header row in ccabe and its lines in cline, and leaves the client's
        // other document untouched.
        assertEquals("0", AppFixture.scalar("select count(*) from ccabe where docum='A0002'"));
        assertEquals("0", AppFixture.scalar("select count(*) from cline where docum='A0002'"));
        assertEquals("1", AppFixture.scalar("select count(*) from ccabe where docum='A0001'"));
        // documentos() is called again to wait for the tab to reload after the deletion.
        assertEquals(1, documentos(hub).getAdapter().getCount());
    }

    /** The documents tab's list once its background load has ended. */
    static ListView documentos(iuMenuAdminCliente hub) {
        ListView grid = hub.findViewById(R.id.grid_iumenulistadodocumentos_documentos);
        // Polls up to 200 times, about 4 seconds of sleeps, until an adapter is set and the
        // loading bar is no longer visible. Each pass idles the main looper so that results posted
        // by the background load are applied.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || hub.findViewById(R.id.pb_iumenulistadodocumentos_loading).getVisibility() == View.VISIBLE); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        // If the wait runs out with no adapter, the test fails here rather than on a null later.
        assertNotNull(grid.getAdapter());
        return grid;
    }
}
