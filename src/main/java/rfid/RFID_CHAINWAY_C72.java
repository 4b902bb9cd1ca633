/*
 * Drives a UHF reader through the library's RFIDWithUHFUART and reports to an RFIDListener. init
 * must run on the main thread, while hardware init runs on a worker thread. Every listener call is
 * posted through a Handler bound to the thread that constructed this object. readLoop starts
 * inventory plus a worker thread that takes tags from the reader's buffer while isLoop is set.
 * stop halts inventory and clears that flag, which ends the thread.
 */
package rfid;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;

public class RFID_CHAINWAY_C72 implements RFID {
    final Handler handler = new Handler();

    Thread loop;

    private RFIDWithUHFUART mReader;
    private RFIDListener listener;

    private boolean isLoop;
    boolean isAvailable;

    @Override
    public void init(RFIDListener listener) {
        // When called off the main thread, init does nothing but post an error.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> listener.onError(this, "UHF must be used from main thread;"));
            return;
        }

        this.listener = listener;
        isLoop = false;
        isAvailable = false;

        try {
            mReader = RFIDWithUHFUART.getInstance();
        } catch (Exception ex) {
            handler.post(() -> listener.onError(this, ex.toString()));
            return;
        }

        if (mReader != null) {
            new Thread() {
                public void run() {
                    try {
                        // If this throws, the error is posted and onInit still follows, reporting
                        // the power state through isAvailable().
                        isAvailable = mReader.init();
                    } catch (Exception ex) {
                        handler.post(() -> listener.onError(RFID_CHAINWAY_C72.this, ex.toString()));
                    }

                    handler.post(() -> listener.onInit(RFID_CHAINWAY_C72.this, isAvailable()));
                }
            }.start();
        }
    }

    @Override
    public void stop() {
        mReader.stopInventory();
        isLoop = false;
    }

    @Override
    public void destroy() {
        if (mReader != null)
            mReader.free();
    }

    @Override
    public void readSingle() {
        if (! isAvailable()) return;
        isLoop = false;
        final UHFTAGInfo tagInfo = mReader.inventorySingleTag();

        if (tagInfo != null) {
            String strEPC = tagInfo.getEPC();
            tagInfo.getRssi();

            handler.post(() -> listener.onRead(RFID_CHAINWAY_C72.this, strEPC));
        } else {
            handler.post(() -> listener.onError(RFID_CHAINWAY_C72.this, "Inventory failure"));
        }
    }

    @Override
    public void readLoop() {
        // Cleared first, so a previous loop thread leaves its while at its next check, along with
        // the interrupt below.
        isLoop = false;

        if (! isAvailable()) return;

        if (loop != null && loop.isAlive())
            loop.interrupt();

        // Interruption is checked before and after each buffer read and again before posting. A
        // thread replaced by a later readLoop therefore stops without delivering more reads.
        loop = new Thread() {
            public void run() {
                UHFTAGInfo tagInfo;
                while (isLoop) {
                    if (this.isInterrupted()) return;

                    tagInfo = mReader.readTagFromBuffer();

                    if (this.isInterrupted()) return;

                    if (tagInfo != null) {
                        String tid = tagInfo.getTid();
                        String tidString = "";

                        // The TID only feeds the log line, and an empty or all-zero TID is left
                        // out of it.
                        if (tid.length() != 0 && !tid.equals("0000000000000000") && !tid.equals("000000000000000000000000"))
                            tidString = "TID:" + tid + "\n";

                        String strEPC = tagInfo.getEPC();
                        tagInfo.getRssi();

                        if (this.isInterrupted()) return;

                        Log.i("Quaravia", "EPC:" + tagInfo.getEPC() + "|" + tidString);

                        // Only the EPC is passed on. It is captured in strEPC because the lambda
                        // runs later on the handler's thread.
                        handler.post(() -> listener.onRead(RFID_CHAINWAY_C72.this, strEPC));
                    }
                }
            }
        };

        // Must be set before start, or the thread's while condition fails at once and it exits.
        isLoop = true;

        // If inventory cannot start, the thread is never started and only an error is reported.
        if (mReader.startInventoryTag()) {
            loop.start();
        } else {
            handler.post(() -> listener.onError(RFID_CHAINWAY_C72.this, "Open Inventory failure"));
        }
    }

    @Override
    public boolean isLoop() { return isLoop; }

    /**
     * Available means the reader instance exists and reports power on, not merely that init
     * succeeded.
     */
    @Override
    public boolean isAvailable() { return mReader != null && mReader.isPowerOn(); }

    @Override
    public DialogRFIDList.RFIDItem parse(String rawRead) throws UnsupportedOperationException {
        return new DialogRFIDList.RFIDItem(rawRead);
    }

    @Override
    public String getWeb() {
        return "https://www.chainway.net/Products/Info/42";
    }

    @Override
    public String getWebApi() {
        return "https://www.chainway.net/Support/Info/10";
    }

    @Override
    public String name() {
        return "CHAINWAY C72";
    }
}
