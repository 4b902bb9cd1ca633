/*
 * Sets up Robolectric's Bluetooth adapter with one bonded device and the connect permission. It
 * gives that device's RFCOMM socket an output stream whose writes land in a buffer, which is
 * returned so tests can read what was printed.
 */
package impresion;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.Collections;
import java.util.UUID;

/** Test helper: a paired Bluetooth printer, whose RFCOMM socket (Robolectric's) keeps what it is sent. */
final class ImpresoraEmparejada {

    private ImpresoraEmparejada() {
    }

    /** Pairs the printer with Bluetooth on or off; returns what will reach its socket. */
    static ByteArrayOutputStream emparejar(boolean bluetoothEncendido) throws IOException {
        // Granting BLUETOOTH_CONNECT lets the app's adapter and socket calls pass the runtime
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adaptador = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adaptador).setEnabled(bluetoothEncendido);
        // The bonded set holds one device at the same address as the socket below.
        shadowOf(adaptador).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        BluetoothSocket socket = adaptador.getRemoteDevice("00:11:22:33:44:55").createRfcommSocketToServiceRecord(UUID.randomUUID());
        ByteArrayOutputStream recibido = new ByteArrayOutputStream();
        // Only write(byte[], int, int) is overridden, so those writes go to the buffer instead of
        // a connected pipe.
        shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) {
                recibido.write(b, off, len);
            }
        });
        return recibido;
    }
}
