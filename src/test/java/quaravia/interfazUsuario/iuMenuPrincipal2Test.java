/*
 * Seeds a fresh database with three order rows in the sales history and three sale lines of two
 * different origins. It then starts the alternative home screen and checks the charts it fills.
 * The charts load off the main thread, so each check first waits through ReportsWait until the
 * expected number of series appears, and only then reads the chart model. The test ends by opening
 * the info dialog and reading its version label.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;
import overlay.quaravia.interfazUsuario.R;
import quaravia.testing.AppFixture;
import quaravia.testing.ReportsWait;

/** The alternative home screen (started directly: nothing opens it) charts the sales history. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuPrincipal2Test {

    @Test
    public void dashboardChartsFedFromSalesHistory() {
        AppFixture.freshDatabase();
        AppFixture.sql(
                "insert into chistventas (codcli, docum, tipo, fecha, importedocumento) values ('000001', 'P1', 'P', '20240310', 100)",
                "insert into chistventas (codcli, docum, tipo, fecha, importedocumento) values ('000001', 'P2', 'P', '20240315', 50)",
                "insert into chistventas (codcli, docum, tipo, fecha, importedocumento) values ('000001', 'P3', 'P', '20240402', 70)",
                "insert into cline (docum, tipod, origenventa) values ('A0000001', 'A', 0)",
                "insert into cline (docum, tipod, origenventa) values ('A0000001', 'A', 2)",
                "insert into cline (docum, tipod, origenventa) values ('A0000001', 'A', 2)");
        // setup() runs create, start and resume, so the screen has already begun loading its
        // charts when the views are looked up below.
        iuMenuPrincipal2 home = Robolectric.buildActivity(iuMenuPrincipal2.class).setup().get();

        // orders by month of the last year
        LineChartView year = home.findViewById(R.id.chartAnualSales);
        // Three lines are awaited, but only the first one, the order totals, is inspected below.
        ReportsWait.until(() -> year.getLineChartData().getLines().size() == 3);
        LineChartData data = year.getLineChartData();
        Line pedidos = data.getLines().get(0);
        // There are two values because the two rows of the same month are summed (100 + 50 = 150),
        // and the row of the following month stands alone at 70.
        assertEquals(2, pedidos.getValues().size());
        assertEquals(150f, pedidos.getValues().get(0).getY(), 0);
        assertEquals(70f, pedidos.getValues().get(1).getY(), 0);
        // The first label on the X axis is the short month name of the earliest seeded orders.
        assertEquals("Mar", new String(data.getAxisXBottom().getValues().get(0).getLabelAsChars()));
        // documents a day
        ColumnChartView documentos = home.findViewById(R.id.chartMensualDocs);
        ReportsWait.until(() -> documentos.getColumnChartData().getColumns().size() == 3);
        // lines by how they were sold
        PieChartView origen = home.findViewById(R.id.chart_frg_origen_ventas);
        // Origins 0 and 2 give two slices; the second slice counts the two lines of origin 2,
        // which is why its value is 2.
        ReportsWait.until(() -> origen.getPieChartData().getValues().size() == 2);
        assertEquals(2f, origen.getPieChartData().getValues().get(1).getValue(), 0);

        // Info shows the version
        home.clickInfo(null);
        // Idling the main looper lets the dialog's fragment transaction commit, so the dialog can
        // be found by tag on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is registered under its class name as its tag.
        DialogAcercaDe about = (DialogAcercaDe) home.getSupportFragmentManager().findFragmentByTag(DialogAcercaDe.class.getName());
        assertEquals("Versión 1.5.2024.10.02", ((TextView) about.getView().findViewById(R.id.lbl_dialog_acercade_version)).getText().toString());
    }
}
