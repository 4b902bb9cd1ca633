/*
 * Starts the alert activity with a title and a message extra, checks that the title is shown and
 * the blank message's view is hidden, then clicks accept and expects the activity to be finishing.
 */
package quaravia.sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import overlay.quaravia.interfazUsuario.R;

/** The alert screen (nothing in the sources opens it) shows its title and message, and closes. */
@RunWith(RobolectricTestRunner.class)
public class iuDialogAlertTest {

    @Test
    public void alertShowsTitleAndMessage() {
        // The message is a single space, so the text view is expected to be GONE rather than
        // showing blank text.
        Intent intent = new Intent().putExtra(iuDialogAlert.TITULO, "Error de impresora").putExtra(iuDialogAlert.MENSAJE, " ");
        iuDialogAlert alert = Robolectric.buildActivity(iuDialogAlert.class, intent).setup().get();

        assertEquals("Error de impresora", ((TextView) alert.findViewById(R.id.txt_DialogAlerta_titulo)).getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.txt_DialogAlerta_texto).getVisibility());
        // The accept button alone must end the activity, which isFinishing reports right after the
        // click.
        alert.findViewById(R.id.btn_DialogAlerta_Aceptar).performClick();
        assertTrue(alert.isFinishing());
    }
}
