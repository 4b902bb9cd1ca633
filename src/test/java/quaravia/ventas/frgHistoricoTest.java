/*
 * Tests the client history. The first test fills the history table, opens the client hub and waits
 * for the history grid. It then sets a date range through the options menu and checks which lines
 * stay. The second test calls getSQLHisto directly and counts the rows of the statement it builds.
 */
package quaravia.ventas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.GregorianCalendar;

import android.content.Intent;

import quaravia.interfazUsuario.frgDesdeHasta;
import quaravia.interfazUsuario.iuMenuAdminCliente;
import quaravia.maestros.Rutas;
import quaravia.sistema.componentes.datepicker.DatePicker;
import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

/** The history tab lists the client's purchased lines, and a date range keeps those from its first to its last day. */
@RunWith(RobolectricTestRunner.class)
public class frgHistoricoTest {

    @Test
    public void listsTheClientsLinesInADateRange() {
        AppFixture.freshDatabase();
        AppFixture.param("037", "6");
        // Client 000001 has three lines, on 1 March, 15 March and 20 April 2024, all written as
        // day/month/year; client 000002's line must never show.
        AppFixture.sql(
                "insert into cclientes (codigo, nomco, docump, valora, estado) values ('000001', 'Bar Pepe', '1010', 'SSSS', 'N')",
                "insert into cartic (codigo, descri) values ('ART1', 'Cerveza'), ('ART2', 'Vino'), ('ART3', 'Agua')",
                "insert into chisto (codcli, codart, fecha, cant1, precio) values ('000001', 'ART1', '01/03/2024', 5, 1.5)",
                "insert into chisto (codcli, codart, fecha, cant1, precio) values ('000001', 'ART2', '15/03/2024', 2, 4)",
                "insert into chisto (codcli, codart, fecha, cant1, precio) values ('000001', 'ART3', '20/04/2024', 6, 0.5)",
                "insert into chisto (codcli, codart, fecha, cant1, precio) values ('000002', 'ART3', '10/03/2024', 1, 0.5)");
        Rutas.CREATOR.setMe_clientes(null);
        // The extra holds "1" while the rows use "000001", and the count of 3 below depends on the
        // hub finding that client from it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), iuMenuAdminCliente.class).putExtra("CLIENTE", "1");
        iuMenuAdminCliente hub = Robolectric.buildActivity(iuMenuAdminCliente.class, intent).setup().get();
        // Only client 000001's three lines are listed, so the line of 000002 is excluded.
        assertEquals(3, lineas(hub).getCount());

        hub.findViewById(R.id.btn_iumenuhistoricos_opciones).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the date-range item, as a tap on that item
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_historico_desdehasta));
        // The fragment transaction the item starts is run now, so the "desdehasta" fragment can be
        // found.
        hub.getSupportFragmentManager().executePendingTransactions();
        frgDesdeHasta rango = (frgDesdeHasta) hub.getSupportFragmentManager().findFragmentByTag("desdehasta");
        ((DatePicker) rango.getView().findViewById(R.id.date_iumenudesdehasta_desde)).setDate(new GregorianCalendar(2024, 2, 1).getTime());
        ((DatePicker) rango.getView().findViewById(R.id.date_iumenudesdehasta_hasta)).setDate(new GregorianCalendar(2024, 2, 15).getTime());
        // GregorianCalendar months count from 0, so the range set above runs from 1 to 15 March
        // 2024.
        rango.getView().findViewById(R.id.btn_iumenudesdehasta_aceptar).performClick();

        ListAdapter lineas = lineas(hub);
        // Both ends are kept: the lines of 1 and 15 March stay and the 20 April line drops out,
        // leaving 2.
        assertEquals(2, lineas.getCount());
        View fila = lineas.getView(1, null, hub.findViewById(R.id.grid_iumenuHistoricos_historicos));
        // The second row of the filtered list is the 15 March line, article ART2, described as
        // "Vino".
        assertEquals("Vino", ((TextView) fila.findViewById(R.id.lbl_row_historicos_descripcion)).getText().toString());
    }

    @Test
    public void anOrderOutsideTheListStillSearchesTheArticlesAndTheRange() {
        AppFixture.freshDatabase();
        AppFixture.sql(
                "insert into cartic (codigo, descri) values ('ART1', 'Cerveza'), ('ART2', 'Vino')",
                "insert into chisto (codcli, codart, fecha) values ('000001', 'ART1', '01/03/2024'), ('000001', 'ART2', '15/03/2024'), ('000001', 'ART2', '16/03/2024')");
        quaravia.maestros.Cliente cliente = quaravia.maestros.Cliente.nuevoCliente();
        cliente.codigo = "000001";
        // Order 99 is outside the list. "vin" matches only Vino, and of its two lines only the one
        // on 15 March falls within 20240301 to 20240315, so one row is expected.
        String sql = frgHistorico.getSQLHisto(cliente, 99, "vin", 20240301, 20240315);
        // The built statement is wrapped in a count so the test reads a single value.
        assertEquals("1", AppFixture.scalar("select count(*) from (" + sql + ")"));
    }

    /** The history grid once its background load has ended. */
    private static ListAdapter lineas(iuMenuAdminCliente hub) {
        // Waits up to 200 rounds of 20 ms, about 4 seconds, draining the looper each time.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            android.widget.GridView grid = hub.findViewById(R.id.grid_iumenuHistoricos_historicos);
            // The grid counts as loaded only when it has an adapter and its progress bar is no
            // longer visible.
            if (grid.getAdapter() != null && hub.findViewById(R.id.pb_iumenuHistoricos_historicos).getVisibility() != View.VISIBLE)
                return grid.getAdapter();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        throw new AssertionError("the history did not load");
    }
}
