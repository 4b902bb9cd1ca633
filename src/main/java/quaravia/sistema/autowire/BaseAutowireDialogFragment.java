/*
 * Builds a dialog's view through AndroidAutowire. onCreateView restores SaveInstance fields,
 * inflates the annotated layout, passes it through editaRootView, wires the fields and calls the
 * subclass's postCreate, and onSaveInstanceState writes the fields back. onStart applies an
 * AndroidDialogSize annotation, and post hands background results to the main thread.
 */
package quaravia.sistema.autowire;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quaravia.interfazUsuario.BaseDialogFragment;

/**
 * A dialog that will use Autowire and load the layout from the respective XML layout, the
 * fragment's counterpart of BaseAutowireActivity
 */
public abstract class BaseAutowireDialogFragment extends BaseDialogFragment {

	/**
	 * Bound to the main looper, so actions given to post run on the UI thread whatever thread
	 * posts them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * True while the view is being built, until postCreate returns
	 */
	protected boolean iniciando = true;

	/**
	 * True until the first onResume has run
	 */
	protected boolean firstResume = true;

	/**
	 * Inflates the layout of the AndroidLayout annotation, lets editaRootView wrap it, autowires
	 * the AndroidView fields and then calls postCreate. With no resolvable layout there is no view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		iniciando = true;

		// Loads the field values from the bundle that have the SaveInstance annotation
		AndroidAutowire.loadFieldsFromBundle(savedInstanceState, this, BaseAutowireDialogFragment.class);

		int layoutResource = AndroidAutowire.getLayoutResourceByAnnotation(this, getActivity(), BaseAutowireDialogFragment.class);
		if (layoutResource == 0) {
			return null;
		}

		// attachToRoot is false because the fragment attaches the view itself, and container only
		// supplies layout params; the layout's root must be a ViewGroup for the cast.
		ViewGroup root = editaRootView((ViewGroup) inflater.inflate(layoutResource, container, false));
		// Autowiring runs on the view that editaRootView returned, so views a wrapper adds can be
		// wired too.
		AndroidAutowire.autowireFragment(this, BaseAutowireDialogFragment.class, root, getActivity());

		postCreate(savedInstanceState, root);
		// Reset only on a normal return; when no layout is found iniciando stays true.
		iniciando = false;
		return root;
	}

	/**
	 * Lets a dialog wrap or replace the inflated layout before it is autowired
	 * @param origin The inflated layout
	 * @return The view the dialog shows
	 */
	protected ViewGroup editaRootView(ViewGroup origin) {
		return origin;
	}

	/**
	 * Called after onCreateView is done loading the layout and Autowiring
	 * @param savedInstanceState The previous instance state
	 * @param root The view of the dialog
	 */
	protected abstract void postCreate(Bundle savedInstanceState, ViewGroup root);

	/**
	 * A dialog with an AndroidDialogSize annotation gets that size; the others keep
	 * BaseDialogFragment's.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// getDialog is null when the fragment is shown as an embedded view, and then no size
		// applies; size holds the width, then the height.
		if (getDialog() != null && getClass().isAnnotationPresent(AndroidDialogSize.class)) {
			int[] size = AndroidAutowire.getLayoutSizeByAnnotation(this, getActivity(), BaseAutowireDialogFragment.class);
			getDialog().getWindow().setLayout(size[0], size[1]);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set after super.onResume returns, so only the first pass through onResume sees true.
		firstResume = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves instance state to bundle
		AndroidAutowire.saveFieldsToBundle(outState, this, BaseAutowireDialogFragment.class);
	}

	/**
	 * Runs the action on the main thread, for work done in background tasks; it is dropped when
	 * the dialog has gone by then.
	 */
	public void post(Runnable action) {
		handler.post(() -> {
			// isAdded is checked when the action runs, because the fragment may be removed between
			// post and run.
			if (isAdded())
				action.run();
		});
	}
}
