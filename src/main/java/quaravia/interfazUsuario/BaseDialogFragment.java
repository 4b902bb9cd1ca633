/*
 * A base dialog fragment that picks its theme when shown, sizes its window in portrait and runs a
 * hook once on the first resume. It tells optional listeners about resume, stop, destroy and
 * dismiss, and hands the public result field to the destroy and dismiss listeners. It also owns a
 * pool of three threads for background work. doOnBackground submits to that pool,
 * stopAllBackgroundTask and the wait methods shut it down and replace it, and onDestroy shuts it
 * down for good. The style field must be set by the three-argument show before onCreate reads it.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import quaravia.sistema.Asyncs.Future;
import quaravia.sistema.Asyncs.Future.FutureCallback;
import quaravia.sistema.MActivity;
import quaravia.sistema.Sistema;

import overlay.quaravia.interfazUsuario.R;

public abstract class BaseDialogFragment extends DialogFragment
{
	private boolean _showTitleBar = true;

	public boolean isShowingTitleBar ()
	{
		return _showTitleBar;
	}

	public void showTitleBar (boolean value)
	{
		_showTitleBar = value;
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// style is whatever the last show(transaction, tag, fullScreen) chose, or Theme2_NewDialog
		// if only the two-argument show was used.
		setStyle(STYLE_NO_TITLE, style);
	}

	/**
	 * Returns the back stack id that the superclass show gives after committing the transaction.
	 */
	public int show (FragmentTransaction transaction, String tag, boolean fullScreen)
	{
		if (fullScreen) {
			style = android.R.style.Theme_Light_NoTitleBar_Fullscreen;
		}else {
			style = R.style.CustomDialog;
		}

		return super.show(transaction, tag);
	}

	@Override
	public void show (FragmentManager manager, String tag)
	{
		super.show(manager, tag);
	}

	private int style = R.style.Theme2_NewDialog;


	/**
	 * requestFeature works only before the window gets content, so showTitleBar(false) must be
	 * called before the dialog is created to take effect.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (!_showTitleBar) {
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		return dialog;
	}

	@Override
	public void onStart ()
	{
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Only in portrait is the window set to full width, with its height fitted to the
			// content; other orientations keep the theme's size.
			if (Sistema.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	protected OnActivityDestroy _OnActivityDestroy;
	protected OnActivityResume _OnActivityResume;
	protected OnDismissListener _OnDismissListener;

	public BaseDialogFragment setOnDestroyListener (OnActivityDestroy value)
	{
		_OnActivityDestroy = value;

		return this;
	}

	public BaseDialogFragment setOnResumeListener (OnActivityResume value)
	{
		_OnActivityResume = value;

		return this;
	}

	public interface OnActivityResume
	{
		void onResume (DialogFragment aDialogFragment);

		void onStop (DialogFragment aDialogFragment);
	}

	public interface OnActivityDestroy
	{
		void destroy (Object result);
	}

	public interface OnDismissListener
	{
		void dismiss (Object result);
	}

	private boolean onResumeOnce = false;

	/**
	 * Called once from onResume. By default it only runs the onResumeOnce hook, so a subclass can
	 * override either one.
	 */
	public void onPostCreatedView ()
	{
		onResumeOnce();
	}

	public void onResumeOnce ()
	{
	}

	@Override
	public void onResume ()
	{
		super.onResume();
		// Only the first resume triggers onPostCreatedView
		if (!onResumeOnce) {
			onResumeOnce = true;
			onPostCreatedView();
		}
		// The resume listener runs on every resume, unlike the one-time hook above.
		if (_OnActivityResume != null)
			_OnActivityResume.onResume(this);
	}

	@Override
	public void onStop ()
	{
		// The listener is told before the superclass stops the fragment.
		if (_OnActivityResume != null)
			_OnActivityResume.onStop(this);
		super.onStop();
	}

	/**
	 * Value handed to the destroy and dismiss listeners; subclasses set it before those fire.
	 */
	public Object result;

	public boolean OnKeyDown (final int keyCode)
	{
		return false;
	}

	/**
	 * At most three submitted tasks run at once; the rest wait in the pool's queue.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(3);

	@Override
	public void onDestroy ()
	{

		// The waiter is interrupted first, so it does not replace the pool after this method has
		// shut it down for good. shutdownNow interrupts running tasks and drops queued ones. With
		// executor null, doOnBackground must not be called after this point.
		if (waitBackground != null) {
			waitBackground.interrupt();
		}
		waitBackground = null;

		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}

		// The destroy listener receives result, then the destroy and dismiss listeners are
		// cleared; the resume listener is kept.
		if (_OnActivityDestroy != null)
			_OnActivityDestroy.destroy(result);

		_OnActivityDestroy = null;
		_OnDismissListener = null;
		super.onDestroy();
	}

	public Future doOnBackground (final Callable aCallable)
	{
		return doOnBackground(aCallable, null);
	}

	public Future doOnBackground (final Runnable aRunnable)
	{
		return doOnBackground(aRunnable, null);
	}

	/**
	 * Only this Callable variant wraps the callback in CallbackDecorator, so its onPostSuccess is
	 * skipped once the fragment is gone. The Runnable variant below passes the callback through as
	 * it is.
	 */
	public Future doOnBackground (final Callable aCallable, final FutureCallback aFutureCallback)
	{
		Future f = new Future(aCallable);
		if (aFutureCallback != null)
			f.setCallBack(new CallbackDecorator(BaseDialogFragment.this, aFutureCallback));
		// Submitting throws while a wait method has shut the pool down, because the pool then
		// takes no new tasks.
		executor.submit(f);
		return f;
	}

	public Future doOnBackground (final Runnable aRunnable, final FutureCallback aFutureCallback)
	{
		Future f = new Future(aRunnable);
		if (aFutureCallback != null)
			f.setCallBack(aFutureCallback);
		executor.submit(f);
		return f;
	}

	public void stopBackgroundTask (final Future aFuture)
	{

		aFuture.cancel(true);
	}

	/**
	 * shutdownNow interrupts running tasks and drops queued ones. A fresh pool of three threads
	 * takes its place, so later doOnBackground calls still work.
	 */
	public void stopAllBackgroundTask ()
	{
		if (executor != null)
			executor.shutdownNow();

		executor = Executors.newFixedThreadPool(3);

	}

	Thread waitBackground;

	/**
	 * Waits on a new thread. It shuts the pool to new tasks, lets running and queued ones finish,
	 * then replaces the pool. onStart is posted to the UI thread, but onEnd runs on the waiter
	 * thread itself.
	 */
	public void waitForAllBackgroundTaskEndAsynk (BackgroundTaskListener listener)
	{
		Thread anterior = waitBackground;

		waitBackground = new Thread()
		{
			@Override
			public void run ()
			{
				super.run();

				executor.shutdown();

				try {
					if (isInterrupted()) return;

					if (listener != null)
						getActivity().runOnUiThread(new Runnable()
						{
							@Override
							public void run ()
							{
								listener.onStart();
							}
						});

					executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);

					if (isInterrupted()) return;

					// Gives the fragment a fresh pool once the old one has terminated.
					stopAllBackgroundTask();

					if (listener != null)
						listener.onEnd();
				} catch (InterruptedException e) {
					// Only the current waiter resets the pool on interrupt. An earlier waiter
					// replaced by a newer call, or one stopped by onDestroy, leaves the pool
					// alone.
					if (waitBackground == this)
						stopAllBackgroundTask();

					e.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		};

		// The earlier waiter is interrupted only once it is no longer waitBackground, so it
		// leaves the running tasks to the new one.
		if (anterior != null)
			anterior.interrupt();
		waitBackground.start();
	}

	/**
	 * Blocks the calling thread until every submitted task ends. If interrupted, it stops waiting
	 * and stopAllBackgroundTask cancels whatever is still running.
	 */
	public void waitForAllBackgroundTaskEnd ()
	{
		executor.shutdown();
		try {
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
		} catch (InterruptedException ignored)
		{
		}

		stopAllBackgroundTask();
	}

	public void setOnDismissListener (OnDismissListener l)
	{
		_OnDismissListener = l;
	}

	public OnDismissListener getOnDismissListener ()
	{
		return _OnDismissListener;
	}

	@Override
	public void dismiss ()
	{
		// super.dismiss runs only while a dialog exists, and its exceptions are ignored, yet the
		// dismiss listener is called with result in every case.
		try {
			if (getDialog() != null)
				super.dismiss();
		} catch (Exception e) {
		}

		if (_OnDismissListener != null) {
			_OnDismissListener.dismiss(result);
		}
	}

	private MActivity mActivity;

	// Forwards post-success callbacks only while the parent fragment is still attached
	private static class CallbackDecorator implements FutureCallback
	{
		FutureCallback _callback;
		private WeakReference<BaseDialogFragment> _parent;

		public CallbackDecorator (BaseDialogFragment parent, FutureCallback callback)
		{
			_parent = new WeakReference<>(parent);
			this._callback = callback;
		}

		@Override
		public void onPostSuccess (Object result)
		{
			if (_parent.get() == null || _parent.get().getContext() == null)
				return;
			else
				this._callback.onPostSuccess(result);
		}

		public void onSuccess (Object result)
		{
			_callback.onSuccess(result);
		}

		public void onFailure (Throwable t)
		{
			_callback.onFailure(t);
		}

		public void onCancelled ()
		{
			_callback.onCancelled();
		}

	}


	@Override
	public void onAttach (Activity activity)
	{
		super.onAttach(activity);
		// mActivity stays null unless the host is an MActivity, and onDetach clears it, so
		// getMActivity can return null.
		if (getActivity() instanceof MActivity) {
			mActivity = (MActivity) activity;
		}
	}

	@Override
	public void onDetach ()
	{
		mActivity = null;
		super.onDetach();
	}

	public boolean isParentMActivity ()
	{
		try {
			return (getActivity() instanceof MActivity);
		} catch (Exception ex) {
			return false;
		}
	}

	public MActivity getMActivity ()
	{
		return mActivity;
	}

	/**
	 * Removing any fragment with the same tag in the same transaction keeps two copies from
	 * showing. The transaction is added to the back stack so that Back reverses it.
	 */
	public BaseDialogFragment launch (FragmentManager fm, String tag)
	{
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag(tag);
		if (prev != null)
			ft.remove(prev);
		ft.addToBackStack(null);
		show(ft, tag);
		return this;
	}

	public interface BackgroundTaskListener
	{
		void onStart ();
		void onEnd ();
	}

}
