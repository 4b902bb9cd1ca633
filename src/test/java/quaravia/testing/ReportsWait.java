/*
 * Polls a condition while draining the main looper, so results that worker threads post back to
 * the UI thread get delivered between checks; it fails the test with an AssertionError after 10
 * seconds.
 */
package quaravia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until what a screen loads on its worker threads has arrived (at most 10 s). */
public final class ReportsWait {

    private ReportsWait() {
    }

    public static void until(BooleanSupplier arrived) {
        // The deadline is fixed once, so idle time and the 20 ms pauses all count against the same
        // 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        do {
            // Runs everything queued on the main looper, including callbacks posted from worker
            // threads, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (arrived.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed, so the
                // wait never ends early without a result.
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("not arrived in 10 s");
    }
}
