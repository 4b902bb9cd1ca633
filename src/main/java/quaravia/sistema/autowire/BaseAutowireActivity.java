package quaravia.sistema.autowire;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * An activity that will use Autowire and load the layout from the respective XML layout
 *
 */
public abstract class BaseAutowireActivity extends FragmentActivity{
	
	/**
	 * On created call the Autowire class to load the layout resouce.  Autowire will automatically set the activity's view as well
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved fields are restored before the layout and wiring, so postCreate already sees them.
		super.onCreate(savedInstanceState);
		
		// Loads the field values from the bundle that have the SaveInstance annotation
		AndroidAutowire.loadFieldsFromBundle(savedInstanceState, this, BaseAutowireActivity.class);
		
		// Load the layout
		int layoutResource = AndroidAutowire.getLayoutResourceByAnnotation(this, this, BaseAutowireActivity.class);
		
		// Check for error
		if(layoutResource == 0){
			// With no resolvable layout, onCreate returns here. No content view is set, nothing is
			// autowired, and postCreate is never called.
			return;
		}
		
		// Tell the activity what to inflate the view to
		setContentView(layoutResource);
		
		// Call the post onCreate
		postCreate(savedInstanceState);
	}
	
	/**
	 * After calling setContentView then call the autowiring functions to autowire fields and methods.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Because of this override, any later setContentView call rewires fields and click
		// handlers against the new layout. Views are wired first, then inflated views, then click
		// handlers.
		super.setContentView(layoutResID);
		
		// Calls the Autowire functions
		AndroidAutowire.autowire(this, BaseAutowireActivity.class);
		AndroidAutowire.autowireinflater(this, BaseAutowireActivity.class);
		AndroidAutowire.autowireOnClick(this,BaseAutowireActivity.class);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Annotated fields are added after the framework has saved its own state into the same
		// bundle.
		super.onSaveInstanceState(outState);
		
		// Saves instance state to bundle
		AndroidAutowire.saveFieldsToBundle(outState, this, BaseAutowireActivity.class);
	}
	
	/**
	 * Called after onCreate is done loading the layout and Autowiring
	 * @param savedInstanceState The previous instance state from the onCreate
	 */
	protected abstract void postCreate(Bundle savedInstanceState);

}
