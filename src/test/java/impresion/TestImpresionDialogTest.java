/*
 * Shows TestImpresionDialog in a fragment activity, types a communication mode, and taps print. It
 * checks what the paired printer's socket received, or, with Bluetooth off, the toast, the enable
 * request, and that nothing was sent.
 */
package impresion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import overlay.quaravia.interfazUsuario.R;

/** The printer test page, sent over Bluetooth in the communication mode typed in. */
@RunWith(RobolectricTestRunner.class)
public class TestImpresionDialogTest {

    private static void imprimirPaginaDePrueba(String modo) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The idle lets the dialog be created, so its views exist before the mode is typed.
        TestImpresionDialog dialogo = TestImpresionDialog.newInstance().ShowDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialogo.getDialog().findViewById(R.id.txtModoComunicacion)).setText(modo);
        dialogo.getDialog().findViewById(R.id.btnImprimir).performClick();
    }

    @Test
    public void paginaDePrueba_llegaALaImpresoraEmparejada() throws Exception {
        ByteArrayOutputStream recibido = ImpresoraEmparejada.emparejar(true);
        imprimirPaginaDePrueba("0");

        String pagina = recibido.toString(StandardCharsets.ISO_8859_1.name());
        assertTrue(pagina, pagina.startsWith("EMPRESA DEMO S.A\nCALLE FALSA 1234 VILLA EJEMPLO\n"));
        assertTrue(pagina, pagina.contains("29   LECE PASCUAL B      10 60      60.01\n"));
        // The page ends with its last line and then a record-separator byte (U+001E).
        assertTrue(pagina, pagina.endsWith("blablabla\n\u001e"));
    }

    @Test
    public void paginaDePrueba_conBluetoothApagado_pideEncenderloYNoImprime() throws Exception {
        ByteArrayOutputStream recibido = ImpresoraEmparejada.emparejar(false);
        imprimirPaginaDePrueba("0");

        assertEquals("Imposible imprimir", ShadowToast.getTextOfLatestToast());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // With Bluetooth off, the app asks for it to be enabled, and the socket's buffer stays
        // empty.
        assertEquals(0, recibido.size());
    }
}
