// Stand-in for the Honeywell printer SDK (honeywell.connection, a device SDK that is not
// rebuilt): a Bluetooth client to a printer that is not there. It refuses a malformed address
// ("Invalid Bluetooth Address format") and keeps what is written, per address, where a test
// reads it with the static sentTo(address).
package honeywell.connection;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class Connection_Bluetooth {

    private static final Map<String, ByteArrayOutputStream> SENT = new HashMap<>();

    private final String address;
    private boolean open;

    private Connection_Bluetooth(String address) {
        this.address = address;
    }

    /** address: six hex pairs split by colons, such as AB:CD:EF:11:22:33. */
    public static Connection_Bluetooth createClient(String address, boolean secure) {
        // The secure argument is ignored here, whereas the SDK uses it to choose between a secure
        // and an insecure Bluetooth socket.
        if (address == null || !address.matches("[0-9A-Fa-f]{2}(:[0-9A-Fa-f]{2}){5}")) {
            throw new IllegalArgumentException("Invalid Bluetooth Address format");
        }
        return new Connection_Bluetooth(address.toUpperCase());
    }

    /** All the bytes written so far to the printer at this address. */
    public static synchronized byte[] sentTo(String address) {
        ByteArrayOutputStream out = SENT.get(address.toUpperCase());
        return out == null ? new byte[0] : out.toByteArray();
    }

    public boolean getIsOpen() {
        return open;
    }

    public boolean open() {
        open = true;
        return true;
    }

    public void write(byte[] data, int offset, int length) {
        synchronized (Connection_Bluetooth.class) {
            SENT.computeIfAbsent(address, a -> new ByteArrayOutputStream()).write(data, offset, length);
        }
    }

    public void close() {
        open = false;
    }
}
