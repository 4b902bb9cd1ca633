/*
 * Adds three things to the autowired base activity: a dialog-size step in onCreate, a three-thread
 * pool that runs Future tasks with an optional callback, and a relay that offers activity results
 * to fragments. The pool lives as long as the activity: onDestroy shuts it down, while
 * stopAllBackgroundTask swaps in a fresh one.
 */
package quaravia.sistema;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import quaravia.sistema.Asyncs.Future;
import quaravia.sistema.Asyncs.Future.FutureCallback;
import quaravia.sistema.autowire.AndroidAutowire;
import quaravia.sistema.autowire.AndroidDialogSize;
import quaravia.sistema.autowire.BaseAutowireActivity;

/**
 * Base of the app's main screens: the autowired activity (layout from @AndroidLayout, views,
 * postCreate), sized by @AndroidDialogSize when it has one, with background tasks like
 * BaseDialogFragment's and activity results handed on to the fragments that want them.
 */
public abstract class MActivity extends BaseAutowireActivity {

	/**
	 * A fragment that implements it is offered every result the activity receives; the first
	 * one that returns true takes it.
	 */
	public interface ActivityResultCallback {
		/**
		 * Returning false lets the next fragment see the same result.
		 */
		boolean onActivityResultCallback(int requestCode, int resultCode, Intent data);
	}

	/**
	 * At most three background tasks run at once; further ones queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only an annotated subclass is resized; size holds the window's width and height, in that
		// order.
		if (getClass().isAnnotationPresent(AndroidDialogSize.class)) {
			int[] size = AndroidAutowire.getLayoutSizeByAnnotation(this, this, MActivity.class);
			getWindow().setLayout(size[0], size[1]);
		}
	}

	public Future doOnBackground(final Callable aCallable) {
		return doOnBackground(aCallable, null);
	}

	public Future doOnBackground(final Runnable aRunnable) {
		return doOnBackground(aRunnable, null);
	}

	public Future doOnBackground(final Callable aCallable, final FutureCallback aFutureCallback) {
		return submit(new Future(aCallable), aFutureCallback);
	}

	public Future doOnBackground(final Runnable aRunnable, final FutureCallback aFutureCallback) {
		return submit(new Future(aRunnable), aFutureCallback);
	}

	private Future submit(Future f, FutureCallback aFutureCallback) {
		// The callback is attached before the task is submitted, so a task that finishes at once
		// still finds it.
		if (aFutureCallback != null)
			f.setCallBack(aFutureCallback);
		executor.submit(f);
		return f;
	}

	/**
	 * Stops the running tasks and drops the queued ones; new tasks can be given at once.
	 */
	public void stopAllBackgroundTask() {
		// shutdownNow interrupts the running tasks, and a task that ignores interruption keeps
		// going. The new pool is needed because a shut-down executor rejects every later submit.
		executor.shutdownNow();
		executor = Executors.newFixedThreadPool(3);
	}

	@Override
	protected void onDestroy() {
		// No new pool is made here, so doOnBackground after onDestroy throws
		// RejectedExecutionException.
		executor.shutdownNow();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only fragments attached directly to the activity are asked, not their child fragments,
		// and they are asked in the manager's order.
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (f instanceof ActivityResultCallback
					&& ((ActivityResultCallback) f).onActivityResultCallback(requestCode, resultCode, data))
				break;
		}
	}
}
