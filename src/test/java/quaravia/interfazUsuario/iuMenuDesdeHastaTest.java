/*
 * Covers the date range screen iuMenuDesdeHasta and the start-of-day purge,
 * InicioDeDia.IniciarDia, that runs on its dates. rango fills both date pickers and accepts, and
 * documento seeds a finished type F header with one line. Parameter 533 decides which documents
 * the purge removes. The checks read what survives in ccabe and cline, as well as the screen's
 * result Intent.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quaravia.maestros.InicioDeDia;
import quaravia.sistema.iuDialogAlert;
import quaravia.sistema.componentes.datepicker.DatePicker;
import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

/** Start of day, the date range asked by iuMenuDesdeHasta and the purge the main menu runs with it. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuDesdeHastaTest {

    /**
     * GregorianCalendar months count from 0, so the range runs from 1 January of desde to 31
     * December of hasta. For example, 2000 and 2024 become 20000101 and 20241231.
     */
    private static Activity rango(int desde, int hasta) {
        Activity screen = Robolectric.buildActivity(iuMenuDesdeHasta.class, new Intent()).setup().get();
        ((DatePicker) screen.findViewById(R.id.date_iumenudesdehasta_desde)).setDate(new GregorianCalendar(desde, 0, 1).getTime());
        ((DatePicker) screen.findViewById(R.id.date_iumenudesdehasta_hasta)).setDate(new GregorianCalendar(hasta, 11, 31).getTime());
        screen.findViewById(R.id.btn_iumenudesdehasta_aceptar).performClick();
        return screen;
    }

    /**
     * Each header gets a matching cline row under the same docum, so the purge can be seen to
     * remove lines as well as headers.
     */
    private static void documento(String docum, String fecha, String enviado) {
        AppFixture.sql("insert into ccabe (docum, tipo, fecha, termina, enviado) values ('" + docum + "', 'F', '" + fecha + "', 'S', '" + enviado + "')",
                "insert into cline (docum, tipod, numlin, codigo) values ('" + docum + "', 'F', 1, 'ART1')");
    }

    @Test
    public void startOfDayPurgesTheDocumentsOlderThanTheRangeEnd() {
        AppFixture.freshDatabase();
        AppFixture.param("533", "NNNS");
        documento("A1", "15/06/2020", "");
        documento("A2", "15/06/2025", "");

        Activity screen = rango(2000, 2024);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("20000101", result.getStringExtra(iuMenuDesdeHasta.DESDE));
        // The test calls IniciarDia itself with the dates the screen returned, as the main menu
        // does with its result.
        InicioDeDia.IniciarDia(result.getStringExtra(iuMenuDesdeHasta.DESDE), result.getStringExtra(iuMenuDesdeHasta.HASTA));

        // With 533 set to NNNS, A1 (15/06/2020), which falls before the range end of 31/12/2024,
        // is purged from both tables, while A2 (2025) stays.
        assertEquals("A2", AppFixture.scalar("select group_concat(docum) from ccabe"));
        assertEquals("A2", AppFixture.scalar("select group_concat(docum) from cline"));
    }

    @Test
    public void onlySentDocumentsGoWithP_andAStartAfterTheEndIsRefused() {
        AppFixture.freshDatabase();
        AppFixture.param("533", "NNNP");
        documento("A1", "15/06/2020", "S");
        documento("A3", "16/06/2020", "");
        // With 533 ending in P, only the sent document A1 (enviado S) goes, and the unsent A3 of
        // the same month stays.
        InicioDeDia.IniciarDia("20000101", "20241231");
        assertEquals("A3", AppFixture.scalar("select group_concat(docum) from ccabe"));

        Activity screen = rango(2024, 2000);
        // A start later than the end gives no result Intent. The refusal is instead shown by an
        // alert activity started on the application.
        assertNull(shadowOf(screen).getResultIntent());
        assertEquals("La fecha de inicio no puede ser superior a la de fin",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(iuDialogAlert.MENSAJE));
    }
}
