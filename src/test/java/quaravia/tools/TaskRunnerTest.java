/*
 * Checks TaskRunner's order of callbacks and its threads. onStart runs at once, the work runs off
 * the main thread, then either onComplete or onError runs on the main thread, followed by onEnd.
 * Each callback appends to a shared list, and the test drains the main looper until "end" appears.
 */
package quaravia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    /**
     * Every callback of the test appends here, and the tests compare the whole list, so extra or
     * reordered callbacks fail them.
     */
    private final List<String> events = new ArrayList<>();

    private TaskRunner.Callback<String> recorder() {
        return new TaskRunner.Callback<String>() {
            @Override public void onStart() { events.add("start"); }
            // The thread prefix records which thread ran the callback, for example "main ok" when
            // the result is delivered on the main thread.
            @Override public void onComplete(String result) { events.add(onMain() + result); }
            @Override public void onError(Exception e) { events.add(onMain() + "error " + e.getMessage()); }
            @Override public void onEnd() { events.add("end"); }
        };
    }

    private static String onMain() {
        // Compares with the main looper's thread, so Robolectric's main thread counts as "main ".
        return Thread.currentThread() == Looper.getMainLooper().getThread() ? "main " : "other ";
    }

    private void waitForEnd() throws InterruptedException {
        // Waits at most 200 rounds of 10 ms, about 2 seconds, idling the main looper each time so
        // the callbacks posted to it can run.
        for (int i = 0; i < 200 && !events.contains("end"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deliversTheResultOnTheMainThread() throws Exception {
        new TaskRunner().executeAsync(() -> {
            // The work itself must not run on the main thread; the assertion runs inside the task.
            assertTrue(Thread.currentThread() != Looper.getMainLooper().getThread());
            return "ok";
        }, recorder());
        // onStart must already be recorded when executeAsync returns, before the main looper is
        // idled.
        assertSame("start", events.get(0));
        waitForEnd();
        assertEquals(List.of("start", "main ok", "end"), events);
    }

    @Test
    public void anExceptionGoesToOnError() throws Exception {
        new TaskRunner().executeAsync(() -> {
            throw new IllegalStateException("sin datos");
        }, recorder());
        waitForEnd();
        // The exception's message reaches onError on the main thread, and onEnd still follows it.
        assertEquals(List.of("start", "main error sin datos", "end"), events);
    }
}
