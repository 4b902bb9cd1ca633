/*
 * Seeds one campaign valid from yesterday to tomorrow and one that ended twenty days ago. It then
 * opens DialogCampanias in a bare FragmentActivity and checks the list: two adapter items, the
 * valid campaign and the closing row. Clicking the closing row removes the fragment.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import overlay.quaravia.interfazUsuario.R;
import quaravia.testing.AppFixture;

/** The campaigns (CTAREAS) valid today are listed, then a row that closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogCampaniasTest {

    @Test
    public void campaignsValidTodayListed() {
        AppFixture.freshDatabase();
        // Dates are relative to today, so the data never goes out of date.
        LocalDate today = LocalDate.now();
        AppFixture.sql(
                "insert into ctareas (codigo, descripcion, datos, d_validez, h_validez) values ('1', 'Verano', 'Dos por uno<br>en bebidas', '" + day(today.minusDays(1)) + "', '" + day(today.plusDays(1)) + "')",
                "insert into ctareas (codigo, descripcion, datos, d_validez, h_validez) values ('2', 'Navidad', 'Caducada', '" + day(today.minusDays(30)) + "', '" + day(today.minusDays(20)) + "')");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DialogCampanias dialog = DialogCampanias.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "campanias");
        // Idling runs the show() transaction, so the dialog's view exists for the lookups below.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.getView().findViewById(R.id.list_dialog_campania);
        // Two items: the one valid campaign plus the closing row. The Navidad campaign, which
        // ended twenty days ago, is left out.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Verano", ((TextView) row.findViewById(R.id.lbl_row_campania_titulo)).getText().toString());
        // The <br> in the stored text is shown as a line break.
        assertEquals("Dos por uno\nen bebidas", ((TextView) row.findViewById(R.id.lbl_row_campania_texto)).getText().toString());

        // Index 1 is the closing row. After its click and an idle, the fragment can no longer be
        // found by its tag.
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("campanias"));
    }

    private static String day(LocalDate date) {
        // BASIC_ISO_DATE writes yyyyMMdd with no separators, e.g. 2024-03-05 becomes "20240305".
        return date.format(DateTimeFormatter.BASIC_ISO_DATE);
    }
}
