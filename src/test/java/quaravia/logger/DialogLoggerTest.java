/*
 * Seeds three log rows, one far older than the others, opens the log dialog on a bare
 * FragmentActivity, and waits for the list to load; the old row is deleted during that load. It
 * then filters by agent A1 and binds the one remaining row by hand to read its message. Loading
 * runs off the main thread, so every check waits through ReportsWait.
 */
package quaravia.logger;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.MenuMaestros;
import quaravia.testing.AppFixture;
import quaravia.testing.ReportsWait;

/** The app's log (CLOGGER) is listed newest first and filtered by the agent typed. */
@RunWith(RobolectricTestRunner.class)
public class DialogLoggerTest {

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void logFilteredByText() {
        AppFixture.freshDatabase();
        // Times are relative to now, so the purge cutoff separates the rows whatever day the test
        // runs.
        AppFixture.sql(
                "insert into clogger (fecha, mensaje, traza, usuario, nivel) values (datetime('now','-1 hour'), 'Inicio de ruta', '', 'A1', 4)",
                "insert into clogger (fecha, mensaje, traza, usuario, nivel) values (datetime('now'), 'Fallo de impresora', 'traza', 'A2', 1)",
                "insert into clogger (fecha, mensaje, traza, usuario, nivel) values (datetime('now','-200 days'), 'Viejo', '', 'A1', 4)");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DialogLogger dialog = DialogLogger.Companion.show(activity.getSupportFragmentManager());
        ReportsWait.until(() -> dialog.getView() != null);
        RecyclerView logs = dialog.getView().findViewById(R.id.logs);
        // rows older than 93 days are purged when the log opens
        ReportsWait.until(() -> logs.getAdapter().getItemCount() >= 2 && "2".equals(AppFixture.scalar("select count(*) from clogger")));

        // on a phone the dates of the filter are reached in the dialog
        MenuMaestros.alcanzables(dialog.getView(), R.id.txtDesde, R.id.txtHasta);
        ((EditText) dialog.getView().findViewById(R.id.txtAgente)).setText("A1");
        // A1 has two rows, but the older one has been purged, so a single row must remain.
        dialog.getView().findViewById(R.id.btnFiltrar).performClick();
        ReportsWait.until(() -> logs.getAdapter().getItemCount() == 1);

        // Creating and binding a holder directly reads what row 0 shows, without depending on
        // which children the RecyclerView has laid out.
        RecyclerView.ViewHolder row = logs.getAdapter().createViewHolder(logs, 0);
        ((LogsAdapter) logs.getAdapter()).bindViewHolder((LogViewHolder) row, 0);
        assertEquals("Inicio de ruta", ((TextView) row.itemView.findViewById(R.id.mensaje)).getText().toString());
    }
}
