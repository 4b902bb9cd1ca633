/*
 * Checks that the adapter of code and description pairs reuses a row under Robolectric. The row
 * built for position 0 is handed back as the convertView for position 1. It must come back as the
 * same view, now showing the second item's description, and the adapter must also report the
 * position of a code.
 */
package quaravia.sistema.componentes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import quaravia.maestros.CodigoDescrip;
import quaravia.maestros.CodigoDescripAdapter;

/** The warehouse spinner's rows: a row that scrolls out is reused and shows the item it is bound to now. */
@RunWith(RobolectricTestRunner.class)
public class ItemsAdapterTest {

    @Test
    public void aReusedRowShowsItsNewItem() {
        CodigoDescripAdapter adapter = new CodigoDescripAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(List.of(new CodigoDescrip("01", "Central"), new CodigoDescrip("02", "Furgoneta"))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        assertEquals("Central", ((TextView) row).getText().toString());
        // Passing the first row as convertView makes getView bind it again instead of building a
        // new one, and assertSame proves that, so the text check that follows reads the reused
        // row.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Furgoneta", ((TextView) row).getText().toString());
        // Code "02" is the second entry of the list, so its position is 1.
        assertEquals(1, adapter.getCodigoPosition("02"));
    }
}
