/*
 * Broadcasts a received-SMS intent carrying one PDU, then opens the SMS screen and checks that its
 * single row shows the message text and an empty date. The "pdus" extra is an array of raw PDU
 * byte arrays, built here from the hex constant by bytes.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import overlay.quaravia.interfazUsuario.R;
import quaravia.remoto.RemoteFixture;
import quaravia.sistema.App;

/** An incoming SMS shown. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuSMSTest {

    /** A GSM SMS-DELIVER: from +31641600986, text "How are you?". */
    static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

    static byte[] bytes(String hex) {
        // Each pair of hex digits becomes one byte. A string of odd length loses its last digit,
        // and a pair that is not hex throws NumberFormatException. The cast keeps only the low
        // eight bits, so "FF" becomes -1.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    @Test
    public void anIncomingSmsShown() {
        App.getInstance().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{bytes(PDU)}));
        // Idling delivers the broadcast to its receiver before the screen reads its rows.
        shadowOf(Looper.getMainLooper()).idle();
        // RemoteFixture.siguiente supplies the Intent that starts the screen.
        iuMenuSMS pantalla = Robolectric.buildActivity(iuMenuSMS.class, RemoteFixture.siguiente(iuMenuSMS.class)).setup().get();

        ListView lista = pantalla.findViewById(R.id.grid_iumenusms_sms);
        assertEquals(1, lista.getAdapter().getCount());
        // Clicking the row copies its fields into the edit boxes read below.
        lista.performItemClick(null, 0, 0);
        assertEquals("How are you?", ((EditText) pantalla.findViewById(R.id.txt_iumenusms_mensaje)).getText().toString());
        // the date field shows the row's date, which the receiver leaves empty
        assertEquals("", ((EditText) pantalla.findViewById(R.id.txt_iumenusms_fecha)).getText().toString());
    }
}
