/*
 * Callbacks a reader uses to report its init result, each read value, errors and stopping.
 */
package rfid;

import androidx.annotation.NonNull;

public interface RFIDListener {
    void onInit(@NonNull RFID sender, boolean success);
    void onRead(@NonNull RFID sender, String value);
    void onError(@NonNull RFID sender, String mensaje);
    void onStop(@NonNull RFID sender);
}
