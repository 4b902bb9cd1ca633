/*
 * Checks DialogRFIDList, launched on a plain FragmentActivity, with the UHF parameter deciding
 * whether a reader is set up. The first test queues tags on RFIDWithUHFUART and waits through
 * ReportsWait until the count on the reads button reaches the expected value. It then checks the
 * rows through the list's adapter. The second test shows the dialog closing itself when UHF is 0.
 * Each test starts from AppFixture.freshDatabase() and sets the parameter before launching.
 */
package rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import overlay.quaravia.interfazUsuario.R;
import quaravia.testing.AppFixture;
import quaravia.testing.ReportsWait;

/** With a Chainway reader (param UHF=1) the tags read are listed once each and counted. */
@RunWith(RobolectricTestRunner.class)
public class DialogRFIDListTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void tagsHandedToTheReaderListedAndCounted() {
        AppFixture.freshDatabase();
        AppFixture.param("UHF", "1");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DialogRFIDList dialog = DialogRFIDList.newInstance().launch(activity.getSupportFragmentManager());
        // The view exists only once the fragment has been created, so the test waits for it before
        // looking up the list and the button.
        ReportsWait.until(() -> dialog.getView() != null);
        RecyclerView list = dialog.getView().findViewById(R.id.rv_dialog_rfid_lists_lines);
        Button reads = dialog.getView().findViewById(R.id.btn_dialog_rfid_lists_new);

        RFIDWithUHFUART.queueTag(new UHFTAGInfo("E2801160600002", "", "-50"));
        RFIDWithUHFUART.queueTag(new UHFTAGInfo("E2801160600003", "E2003412", "-61"));
        // E2801160600002 is read twice, at -50 and then -49, so three reads give two rows.
        RFIDWithUHFUART.queueTag(new UHFTAGInfo("E2801160600002", "", "-49"));
        ReportsWait.until(() -> "2".equals(reads.getText().toString()));
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder is created and bound by hand to read what position 1 shows. It shows
        // E2801160600003, so rows follow the order in which each tag was first read.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("E2801160600003", ((TextView) row.itemView.findViewById(R.id.lbl_item_rfid_value)).getText().toString());

        // Clicking the count button empties the list and sets the count back to 0.
        reads.performClick();
        assertEquals("0", reads.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void noReaderConfiguredClosesTheList() {
        AppFixture.freshDatabase();
        AppFixture.param("UHF", "0");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DialogRFIDList.newInstance().launch(activity.getSupportFragmentManager());
        // One idle of the main looper is enough for the dialog to remove itself, leaving no
        // fragment under its class name.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DialogRFIDList.class.getName()));
    }
}
