/*
 * Throttles clicks across the whole app with one timestamp shared by every caller, so an accepted
 * tap on any guarded button blocks taps on all the others for the interval.
 */
package quaravia.sistema;

import android.os.SystemClock;

/**
 * Guards buttons against a second tap while the first one is still being handled: a click is
 * accepted only when the previous accepted click is older than the given interval.
 */
public class EvitarDobleClickHack {

    private static final int INTERVALO_DEFECTO = 1000;
    private static long ultimoClick = 0;

    public static boolean CanClick() {
        return CanClick(INTERVALO_DEFECTO);
    }

    /**
     * True, and the click is recorded, when at least ms milliseconds passed since the last
     * accepted click. A refused click does not restart the interval.
     */
    public static synchronized boolean CanClick(int ms) {
        long ahora = SystemClock.elapsedRealtime();
        // Zero means there has been no click yet or a reset. With 1000 ms: a click is accepted at
        // 5000, a tap at 5600 is refused and one at 6000 passes; elapsedRealtime is not moved by
        // changes to the wall clock.
        if (ultimoClick != 0 && ahora - ultimoClick < ms) return false;
        ultimoClick = ahora;
        return true;
    }

    /** Lets the next click through at once, for when the guarded action failed or ended early. */
    public static synchronized void reset() {
        ultimoClick = 0;
    }
}
