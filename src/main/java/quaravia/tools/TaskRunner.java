/*
 * Each runner owns a one-thread executor fed by an unbounded queue, plus a Handler on the main
 * looper. A task runs on the executor and its outcome is posted through the handler. Separate
 * runners do not share threads, so only tasks of the same runner are serialized.
 */
package quaravia.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task off the main thread and hands its outcome back on the main thread. Tasks of one
 * runner run one after another, in the order they were given, on a thread that ends when the
 * runner has been idle for a while.
 */
public class TaskRunner {

    /**
     * Core and maximum size are both 1 with an unbounded queue, so extra tasks wait in order
     * rather than starting new threads.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    {
        // Lets even the single core thread end after 30 seconds idle; the next task starts a new
        // one.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * onStart runs at once on the calling thread, before the task is queued. Then either
     * onComplete or onError runs on the main thread, and onEnd after it in both cases.
     */
    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        callback.onStart();
        executor.execute(() -> {
            try {
                final R result = callable.call();
                handler.post(() -> {
                    try {
                        // onEnd sits in finally so it runs even when onComplete throws.
                        callback.onComplete(result);
                    } finally {
                        callback.onEnd();
                    }
                });
            } catch (Exception e) {
                handler.post(() -> {
                    try {
                        callback.onError(e);
                    } finally {
                        callback.onEnd();
                    }
                });
            }
        });
    }

    public interface Callback<R> {
        void onStart();

        void onComplete(R result);

        void onError(Exception e);

        void onEnd();
    }
}
