/*
 * FutureTask subclass that routes completion to a FutureCallback. done() reads the result, calls
 * onSuccess on the completing thread and then posts onPostSuccess to App.mHanler. A cancellation
 * goes to onCancelled and any other exception to onFailure. The default callback does nothing, so
 * setCallBack is optional, but it has to be set before the task finishes to receive the outcome.
 */
package quaravia.sistema;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.FutureTask;

public class Asyncs {

    public static class Future<V> extends FutureTask<V> {

        private FutureCallback mCallback = new SimpleFutureCallback<V>();

        public Future(Runnable runnable) {
            super(runnable, null);
        }

        public Future(Runnable runnable, V v) {
            super(runnable, v);
        }

        public Future(Callable<V> callable) {
            super(callable);
        }

        @Override
        protected void done() {

            try {

                // done runs only after completion, so this get never blocks. A failure inside the
                // task arrives as an ExecutionException, which onFailure receives still wrapped.
                V result = super.get();

                // An exception thrown by onSuccess itself is also caught below and reported to
                // onFailure.
                mCallback.onSuccess(result);

                // The lambda reads mCallback when it runs, not when it is posted, so a callback
                // swapped in between receives onPostSuccess.
                App.mHanler.post( () -> mCallback.onPostSuccess(result) );

            }
            catch (CancellationException e) {

                mCallback.onCancelled();
            }

            catch (Exception e) {

                mCallback.onFailure(e);
            }
        }

        public void setCallBack(FutureCallback callback) {
            mCallback = callback;
        }

        public static class SimpleFutureCallback<V> implements FutureCallback<V> {

            @Override
            public void onSuccess(V result) {}

            @Override
            public void onPostSuccess(V result) {}

            @Override
            public void onCancelled() {}

            @Override
            public void onFailure(Throwable error) {}
        }

        public interface FutureCallback<V> {

            void onSuccess(V result);

            void onPostSuccess(V result);

            void onCancelled();

            void onFailure(Throwable error);
        }
    }

}
