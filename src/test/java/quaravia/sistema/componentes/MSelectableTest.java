/*
 * Robolectric tests of MSelectable over ConfiguracionValor entries. The first test feeds picks
 * straight to the spinner's listener. It then compares the view's child count (the drop-down plus
 * one per added row) with getItemsAdded, and removes a row with its delete button. The second test
 * builds the selector in code without attributes and checks that it lays out a selected view.
 */
package quaravia.sistema.componentes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import overlay.quaravia.interfazUsuario.R;
import quaravia.maestros.ConfiguracionValor;

/** The selector of configuration values: each row added below the drop-down counts as one added item. */
@RunWith(RobolectricTestRunner.class)
public class MSelectableTest {

    @Test
    public void anEntryPickedTwiceCountsOncePerRowShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MSelectable selector = new MSelectable(activity, Robolectric.buildAttributeSet().build());
        ConfiguracionValor rojo = new ConfiguracionValor();
        rojo.valor1 = "ROJO";
        ConfiguracionValor azul = new ConfiguracionValor();
        azul.valor1 = "AZUL";
        // The data is wrapped in an ArrayList, which gives setData a list that can be changed;
        // List.of alone is immutable.
        selector.setData(new ArrayList<>(List.of(rojo, azul)));
        // The selector is set as the content view and the looper idled, so the spinner is laid out
        // before any picks are fed to it.
        activity.setContentView(selector);
        shadowOf(Looper.getMainLooper()).idle();

        // duplicates are allowed by default: the same entry picked twice gives two rows (the
        // spinner tells its listener of each pick)
        selector.cbSelector.getOnItemSelectedListener().onItemSelected(selector.cbSelector, null, 0, 0);
        // Both calls pick position 0, the ROJO entry, so the two added rows hold the same value.
        selector.cbSelector.getOnItemSelectedListener().onItemSelected(selector.cbSelector, null, 0, 0);
        // Three children means the drop-down plus one row per pick, while getItemsAdded holds the
        // two picked entries.
        assertEquals(3, selector.getChildCount());
        assertEquals(2, selector.getItemsAdded().size());

        // Child 1 is the first added row. Its delete button removes that row and one ROJO from the
        // added items.
        selector.getChildAt(1).findViewById(R.id.btn_row_item_added_dell).performClick();
        assertEquals(2, selector.getChildCount());
        // List.of(rojo) is compared by equals, so the one remaining item must be rojo.
        assertEquals(List.of(rojo), selector.getItemsAdded());
    }

    @Test
    public void aSelectorMadeInCodeIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This is the one-argument constructor, with no attribute set.
        MSelectable selector = new MSelectable(activity);
        selector.setData(new ArrayList<>(List.of(new ConfiguracionValor())));
        activity.setContentView(selector);
        shadowOf(Looper.getMainLooper()).idle();
        // A non-null selected view shows that the spinner got its data and laid out its first
        // entry.
        assertNotNull(selector.cbSelector.getSelectedView());
    }
}
