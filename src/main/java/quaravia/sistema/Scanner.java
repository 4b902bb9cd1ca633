/*
 * Receives barcode reads that arrive as broadcasts and passes the decoded text to a listener set
 * with setScannerListener. initScanner checks whether a DataWedge package is installed to pick
 * SYMBOL or UNKNOWN mode, then registers the receiver. That mode decides which intent extras
 * onReceive reads, and whether enableScanner and disableScanner send soft-trigger broadcasts.
 * closeScanner unregisters the same receiver, so it belongs after initScanner on that context.
 */
package quaravia.sistema;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import quaravia.tools.Logger;

public class Scanner {

    //________________________________________________________________________________________________________________
    //
    //  ENUM

    public enum SCANNER {
        NONE,       //  no hay scanner
        SYMBOL,
        UNKNOWN,    // Unknown scanner, lo leo y punto
    }

    //________________________________________________________________________________________________________________
    //
    //  PUBLIC

    public SCANNER current = SCANNER.NONE;

    //________________________________________________________________________________________________________________
    //
    //  PRIVATE

    boolean inicializado = false;

    public interface ScannerListener
    {
        void onScannerRead(String codigo);
    }


    /**
     * The default listener does nothing, so a read that arrives before setScannerListener is
     * dropped instead of hitting a null listener.
     */
    ScannerListener mScannerListener = new ScannerListener() {
        @Override
        public void onScannerRead(String codigo) {
        }
    };

    public void setScannerListener (ScannerListener mScannerListener){
        this.mScannerListener = mScannerListener;
    }
    //    This broadcast receiver receives the data from the barcode scan
    BroadcastReceiver scannerBroadCast = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {

            try {
                // In SYMBOL mode the code is read only from the DataWedge data_string extra; if
                // that key is absent, Bundle.getString returns null and the listener gets null.
                if (current == SCANNER.SYMBOL){
                    String codigo = intent.getExtras().getString("com.motorolasolutions.emdk.datawedge.data_string");
                    mScannerListener.onScannerRead(codigo);
                }
                else {
                    // For other scanners, a "scanner" extra equal to "dcs.scanner.imager" means
                    // the code is in "data". Any other non-empty value is itself the code,
                    // trimmed: " 1234 " gives "1234". An empty value or a missing key reaches no
                    // listener.
                    if (intent.getExtras().containsKey("scanner")) {
                        if ((intent.getExtras().getString("scanner").equals("dcs.scanner.imager"))) {
                            String codigo = intent.getExtras().getString("data");
                            mScannerListener.onScannerRead(codigo);
                            return;
                        } else if (!"".equals(intent.getExtras().getString("scanner"))) {
                            String codigo = intent.getExtras().getString("scanner").trim();
                            mScannerListener.onScannerRead(codigo);
                            return;
                        }
                    }
                }
            }
            catch (Exception ex){
                // An intent without extras makes getExtras() return null; the resulting exception
                // is logged and the read is skipped.
                Logger.log(ex);
            }
        } //end onReceive(Context context, Intent intent)
    }; // end broadcast reciever class


    public synchronized void initScanner(Context context){
        // Exported: the codes are broadcast by the scanner's own app (DataWedge or another scanner service).

        if (Sistema.ExistPackage("com.symbol.datawedge") || Sistema.ExistPackage("com.motorolasolutions.emdk.datawedge") ){

            // Both modes register for the same action, so the mode changes only how extras are
            // parsed and whether a trigger can be sent.
            ContextCompat.registerReceiver(context, scannerBroadCast, new IntentFilter("com.test"), ContextCompat.RECEIVER_EXPORTED);
            current = SCANNER.SYMBOL;

        }else {
            ContextCompat.registerReceiver(context, scannerBroadCast, new IntentFilter("com.test"), ContextCompat.RECEIVER_EXPORTED);
            current = SCANNER.UNKNOWN;
        }

        inicializado = true;
    }

    public synchronized void enableScanner(Context context){
        // Only SYMBOL mode has a software trigger; in UNKNOWN or NONE mode this call does nothing.
        if (current == SCANNER.SYMBOL) {
            Intent intent = new Intent();
            intent.setAction("com.motorolasolutions.emdk.datawedge.api.ACTION_SOFTSCANTRIGGER");
            intent.putExtra("com.motorolasolutions.emdk.datawedge.api.EXTRA_PARAMETER", "START_SCANNING");

            context.sendBroadcast(intent);
        }
    }

    public synchronized void disableScanner(Context context){
        if (current == SCANNER.SYMBOL) {
            Intent intent = new Intent();
            intent.setAction("com.motorolasolutions.emdk.datawedge.api.ACTION_SOFTSCANTRIGGER");
            intent.putExtra("com.motorolasolutions.emdk.datawedge.api.EXTRA_PARAMETER", "STOP_SCANNING");

            context.sendBroadcast(intent);
        }
    }

    public synchronized void closeScanner(Context context){

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // such as on a second close or a close before initScanner; the catch absorbs it.
        try {
            if (current == SCANNER.SYMBOL) {

                context.unregisterReceiver(scannerBroadCast);
            } else {
                context.unregisterReceiver(scannerBroadCast);
            }
        }catch (Exception ex){

        }
    }
}
