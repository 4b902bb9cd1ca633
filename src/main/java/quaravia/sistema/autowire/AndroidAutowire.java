package quaravia.sistema.autowire;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import quaravia.sistema.App;
import quaravia.tools.OSTools;

/**
 * A class for Autowiring Android views and classes to avoid boiler plate code
 */
public class AndroidAutowire {
	
	/**
	 * Autowires the AndroidView fields of the given activity where it is a type of the ceiling class  
	 * @param obj The object that holds the fields to be Autowired
	 * @param ceiling The ceiling class where we don't Autowire the stuff above it 
	 * @throws AndroidAutowireException
	 */
	public static void autowire(Activity obj, Class<?> ceiling) throws AndroidAutowireException {
		// Starts with the concrete class, then moves up one superclass at a time while it is still
		// a subtype of ceiling. Ceiling itself is included. The concrete class is always wired,
		// even when it is outside ceiling. Ceiling must not be Object, because Object's null
		// superclass would make isAssignableFrom throw.
		Class<?> activityClass = obj.getClass();
		autowireViewsForClass(obj, activityClass);
		while (ceiling.isAssignableFrom(activityClass.getSuperclass())) {
			activityClass = activityClass.getSuperclass();
			autowireViewsForClass(obj, activityClass);
		}
	}
	
	/**
	 * Autowires the AndroidInflater fields of the given activity where it is a type of the ceiling class  
	 * @param obj The object that holds the fields to be Autowired
	 * @param ceiling The ceiling class where we don't Autowire the stuff above it 
	 * @throws AndroidAutowireException
	 */
	public static void autowireinflater(Activity obj, Class<?> ceiling) throws AndroidAutowireException {
		// Walks the class hierarchy the same way as autowire, but for AndroidInflater fields.
		Class<?> activityClass = obj.getClass();
		autowireInflaterViewsForClass(obj, activityClass);
		while (ceiling.isAssignableFrom(activityClass.getSuperclass())) {
			activityClass = activityClass.getSuperclass();
			autowireInflaterViewsForClass(obj, activityClass);
		}
	}
	
	
	/**
	 * Inflates a view for every AndroidInflater field declared in the given class and assigns it to the activity
	 * @param activity The activity that receives the inflated views
	 * @param clazz The class that holds the fields
	 */
	private static void autowireInflaterViewsForClass(Activity activity, Class<?> clazz) {

		// Declared fields
		for (Field field : clazz.getDeclaredFields()) {
			// Inflates a new view from a layout resource instead of looking one up in the current
			// content view.
			if (field.isAnnotationPresent(AndroidInflater.class)) {
				Class<?> type = field.getType();

				if (View.class.isAssignableFrom(type)) {
					AndroidInflater autoWireView = field.getAnnotation(AndroidInflater.class);
					int id = autoWireView.value();
					// The resource is resolved in this order: value, then the id name, then the
					// field name. getIdentifier gives 0 when nothing matches.
					if (id == 0) {
						// check for id attribute
						String name = autoWireView.id();
						if (autoWireView.id().equals("")) {
							name = field.getName();
						}
						id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
					}
					try {
						// With a null root the view is detached, and the layout params of the
						// inflated root are not generated.
						View view = id == 0 ? null : activity.getLayoutInflater().inflate(id, null);
						if (view == null) {
							if (autoWireView.required()) {
								throw new AndroidAutowireException("No view resource with the id of " + id
										+ " found.  The required field " + field.getName() + " could not be autowired for inflater");
							}
						} else {
							field.setAccessible(true);
							field.set(activity, view);
						}
					} catch (Exception e) {
						// Rethrows its own exception unchanged so the required-view message is not
						// wrapped a second time.
						if (e instanceof AndroidAutowireException) {
							throw (AndroidAutowireException) e;
						}
						throw new AndroidAutowireException("Cound not Autowire AndroidInflater: " + field.getName() + ". " + e.getMessage());
					}
				}
			}
		}
	}
	
	/**
	 * Autowires the OnClick methods of the given activity where it is a type of the ceiling class  
	 * @param obj The object that holds the methods to be Autowired
	 * @param ceiling The ceiling class where we don't Autowire the stuff above it 
	 * @throws AndroidAutowireException
	 */
	public static void autowireOnClick(Activity obj, Class<?> ceiling) throws AndroidAutowireException {
		// Walks the class hierarchy the same way as autowire, but for @OnClick methods.
		Class<?> activityClass = obj.getClass();
		autowireOnClickForClass(obj, activityClass);
		while (ceiling.isAssignableFrom(activityClass.getSuperclass())) {
			activityClass = activityClass.getSuperclass();
			autowireOnClickForClass(obj, activityClass);
		}
	}
	
	/**
	 * Autowires all the OnClick methods declared in the given class and hooks them up to the given activity  
	 * @param activity The activity with the views
	 * @param c The class that holds the onclick method
	 * @throws AndroidAutowireException The exceptional case
	 */
	private static void autowireOnClickForClass(Activity activity, Class<?> c)  {
		// Declared methods
		for (Method method : c.getDeclaredMethods()) {
			if (method.isAnnotationPresent(OnClick.class)) {
				OnClick annotation = method.getAnnotation(OnClick.class);
				int[] values = annotation.value();
				
				// If values is empty, then check if there is a res names attribute
				if(values.length == 0){
					String[] resNames = annotation.resName();
					
					// If there are no resource names then default to matching the method name
					if(resNames.length == 0){
						resNames = new String[]{method.getName()};
					}
					
					values = new int[resNames.length];
					
					// Fill in the ids
					for(int i = 0; i < values.length; i++){
						values[i] = activity.getResources().getIdentifier(resNames[i], "id", activity.getPackageName());
					}
				}
				
				for(int i = 0; i < values.length; i++){
					try {
						View view = activity.findViewById(values[i]);
						if (view == null) {
							if (annotation.required()) {
								throw new AndroidAutowireException("No view resource with the id of " + values[i]
										+ " found.  The required field " + method.getName() + " could not be autowired for inflater");
							}
						} else {
							
							// Hook up the method here
							view.setOnClickListener(new MOnClickListener(method, activity));

						}
					} catch (Exception e) {
						if (e instanceof AndroidAutowireException) {
							throw (AndroidAutowireException) e;
						}
						throw new AndroidAutowireException("Cound not Autowire AndroidInflater: " + method.getName() + ". " + e.getMessage());
					}
				}
			}
		}
	}
	
	/**
	 * Autowires all the AndroidView fields declared in the given class and hooks them up to the given activity  
	 * @param activity The activity with the views
	 * @param c The class that holds the fields
	 * @throws AndroidAutowireException The exceptional case
	 */
	private static void autowireViewsForClass(Activity activity, Class<?> c)  {
		// Declared fields
		for (Field field : c.getDeclaredFields()) {
			// Uses activity.findViewById, so this only works after setContentView. An annotated
			// field that is not a View type is skipped silently.
			if (field.isAnnotationPresent(AndroidView.class)) {
				Class<?> type = field.getType();

				if (View.class.isAssignableFrom(type)) {
					AndroidView autoWireView = field.getAnnotation(AndroidView.class);
					int id = autoWireView.value();
					if (id == 0) {
						// check for id attribute
						String name = autoWireView.id();
						if (autoWireView.id().equals("")) {
							name = field.getName();
						}
						id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
					}
					try {
						View view = activity.findViewById(id);
						if (view == null) {
							if (autoWireView.required()) {
								throw new AndroidAutowireException("No view resource with the id of " + id
										+ " found.  The required field " + field.getName() + " could not be autowired");
							}
						} else {
							field.setAccessible(true);
							field.set(activity, view);
						}
					} catch (Exception e) {
						if (e instanceof AndroidAutowireException) {
							throw (AndroidAutowireException) e;
						}
						throw new AndroidAutowireException("Cound not Autowire AndroidView: " + field.getName() + ". " + e.getMessage());
					}
				}
			}
		}
	}
	
	/**
	 * An on click listener that calls the given method
	 * 
	 */
	static class MOnClickListener implements View.OnClickListener{
		Method call;
		Activity act;
		public MOnClickListener(Method call, Activity act){
			this.call = call;
			this.act = act;
		}
		@Override
		public void onClick(View v) {
			call.setAccessible(true);
			try {
				call.invoke(act, v);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e){
				String message = "";
				message += "Function must have a view as a parameter : ";
				message += "\nFunction : " + call.getName();
				message += "\nActivity : " + call.getDeclaringClass().getName();
				message += "\nView : " + act.getResources().getResourceName(v.getId());
				throw new IllegalArgumentException(message);
			}
			
		}
	}
	
	/**
	 * Attempts to get the layout for the given object using the AndroidLayout annotation and the AndroidLayout value
	 * @param obj The object to be guessed
	 * @param context The current context
	 * @param ceiling The ceiling class where to not go above
	 * @return The resource id
	 */
	public static int getLayoutResourceByAnnotation(Object obj, Context context, Class<?> ceiling){
		// The first AndroidLayout found walking up from the concrete class (within ceiling) is
		// used, so a subclass annotation overrides its parent's.
		AndroidLayout annotation = obj.getClass().getAnnotation(AndroidLayout.class);
		
		Class<?> objClass = obj.getClass();
		
		while (annotation == null && ceiling.isAssignableFrom(objClass.getSuperclass())) {
			objClass = objClass.getSuperclass();
			annotation =  objClass.getAnnotation(AndroidLayout.class);
		}
		
		// If the annotation is null return 0
		if(annotation == null){
			return 0;
		}
		
	
		// If the value is defined return the value
		if(annotation.value() != 0){
			return annotation.value();
		}
		
		// The fallback name comes from obj's own class, not the class carrying the annotation. For
		// example, class MainActivity looks for layout "mainactivity". The result is 0 if no such
		// layout exists.
		String name = "";
		name = obj.getClass().getSimpleName().toLowerCase();
		
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
	
	public static int[] getLayoutSizeByAnnotation(Object obj, Context context, Class<?> ceiling){
		// Looks up AndroidDialogSize the same way. A class with no annotation fills the parent in
		// both directions.
		AndroidDialogSize annotation = obj.getClass().getAnnotation(AndroidDialogSize.class);
		
		Class<?> objClass = obj.getClass();
		
		while (annotation == null && ceiling.isAssignableFrom(objClass.getSuperclass())) {
			objClass = objClass.getSuperclass();
			annotation =  objClass.getAnnotation(AndroidDialogSize.class);
		}
		
		// If the annotation is null fill the parent in both directions
		if(annotation == null){
			return new int[]{
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT,
				};
		}
		
		int width = annotation.width();
		int height = annotation.height();
		
		// Sizes in dp are converted to px and limited to the screen size
		if (width != android.view.ViewGroup.LayoutParams.MATCH_PARENT &&
				width != android.view.ViewGroup.LayoutParams.WRAP_CONTENT){
			width = OSTools.fromDP2PX(App.getContext(), width);
			if (width > OSTools.getScreenSize(App.getContext()).x)
				width = OSTools.getScreenSize(App.getContext()).x;
		}
		if (height != android.view.ViewGroup.LayoutParams.MATCH_PARENT && 
				height != android.view.ViewGroup.LayoutParams.WRAP_CONTENT) {
			height = OSTools.fromDP2PX(App.getContext(), height);
			if (height > OSTools.getScreenSize(App.getContext()).y)
				height = OSTools.getScreenSize(App.getContext()).y;
		}
		
		return new int[] {width, height};
	}
	
	/**
	 * Attempts to save any fields annotated with the SaveInstance annotation to the bundle
	 * @param b The bundle to be saved to
	 * @param obj The object to save the fields for
	 * @param ceiling The ceiling class where we don't recurdize deeper than necisary
	 */
	public static void saveFieldsToBundle(Bundle b, Object obj, Class<?> ceiling){
		// This loop also checks the concrete class, and it stops as soon as the class leaves
		// ceiling's hierarchy. The key is the declaring class name followed by the field name
		// (class a.B, field n gives "a.Bn"). loadFieldsFromBundle must build the same key.
		Class<?> cls = obj.getClass();
		while(ceiling.isAssignableFrom(cls)){
			String classCanonicalName = cls.getName();
			for(Field f : cls.getDeclaredFields()){
				if(f.isAnnotationPresent(SaveInstance.class)){
					String fieldName = f.getName();
					f.setAccessible(true);
					
					Object value = null;
					try {
						value = f.get(obj);
						
						// Adds the value to the bundle, values that are neither Serializable nor Parcelable are skipped
						String keyValue = classCanonicalName + fieldName;
						// Serializable is tested first, so a value that is both Serializable and
						// Parcelable goes through putSerializable. A null value matches neither
						// check and is not stored.
						if(value instanceof Serializable){
							b.putSerializable(keyValue, (Serializable) value);
						}else if(value instanceof Parcelable){
							b.putParcelable(keyValue, (Parcelable) value);
						}
					}catch (Exception e) {
						Log.w("AndroidAutowire", "The field \"" + fieldName + "\" was not added to the bundle");
					}
				}
			}
			cls = cls.getSuperclass();
		}
	}
	
	/**
	 * Attempts to load any fields from the given instance state bundle that is annotated with SaveInstance annotation from the object
	 * @param b The bundle to load from
	 * @param obj The object to load to
	 * @param ceiling The ceiling class where to not keep recurding deeper
	 */
	public static void loadFieldsFromBundle(Bundle b, Object obj, Class<?> ceiling){
		
		// The bundle is null on a first creation, so there is nothing to restore.
		if(b == null){
			return;
		}
		
		// Gets the object's latest subclass
		Class<?> cls = obj.getClass();
		
		// While the ceiling is assignable from the class of cls, keep trying
		while(ceiling.isAssignableFrom(cls)){
			
			for(Field f : cls.getDeclaredFields()){
				// Checks to see if the class has the annotation SaveInstance
				if(f.isAnnotationPresent(SaveInstance.class)){
					// Force the field to be availiable
					f.setAccessible(true);
					try {
						// Loads the value from the bundle, keyed by the declaring class name and the field name
						String keyValue = cls.getName() + f.getName();
						Object value = b.get(keyValue);
						
						// If the value is not null. Note: this will throw an error if the types are incompatible 
						if(value != null){
							f.set(obj, value);
						}
					}catch (Exception e) {
						Log.w("AndroidAutowire", "The field \"" + f.getName() + "\" was not retrieved from the bundle");
					}
				}
			}
			cls = cls.getSuperclass();
		}
	}
	
	/**
	 * Autowires the AndroidView fields of the given object where it is a type of the ceiling class  
	 * @param obj The object that holds the fields to be Autowired
	 * @param ceiling The ceiling class where we don't Autowire the stuff above it 
	 * @param view The fragment view that holds the views to be looked up
	 * @param ctx The context used to resolve resource names
	 * @throws AndroidAutowireException
	 */
	public static void autowireFragment(Object obj, Class<?> ceiling, View view, Context ctx) throws AndroidAutowireException {
		// Walks the class hierarchy like autowire, but looks views up under the given view and
		// resolves names through ctx.
		Class<?> objClass = obj.getClass();
		autowireViewsForFragment(obj, objClass, view, ctx);
		while (ceiling.isAssignableFrom(objClass.getSuperclass())) {
			objClass = objClass.getSuperclass();
			autowireViewsForFragment(obj, objClass, view, ctx);
		}
	}
	
	/**
	 * Autowires the AndroidView fields of the given view where it is a type of the ceiling class  
	 * @param view The view that holds the fields to be Autowired and their child views.
	 * @param ceiling The ceiling class where we don't Autowire the stuff above it. 
	 * @param ctx The context used to resolve resource names
	 * @throws AndroidAutowireException
	 */
	public static void autowireView(View view, Class<?> ceiling, Context ctx) throws AndroidAutowireException {
		// The view is both the object whose fields are filled and the root searched for child
		// views.
		autowireFragment(view, ceiling, view, ctx);
	}
	
	/**
	 * Autowires all the AndroidView fields declared in the given class and hooks them up to the given object  
	 * @param obj The object that receives the views
	 * @param c The class that holds the fields
	 * @param view The view where the views are looked up
	 * @param ctx The context used to resolve resource names
	 * @throws AndroidAutowireException The exceptional case
	 */
	private static void autowireViewsForFragment(Object obj, Class<?> c, View view, Context ctx)  {
		// Declared fields
		for (Field field : c.getDeclaredFields()) {
			if (field.isAnnotationPresent(AndroidView.class)) {
				Class<?> type = field.getType();

				if (View.class.isAssignableFrom(type)) {
					AndroidView autoWireView = field.getAnnotation(AndroidView.class);
					int id = autoWireView.value();
					if (id == 0) {
						// check for id attribute
						String name = autoWireView.id();
						if (autoWireView.id().equals("")) {
							name = field.getName();
						}
						id = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
					}
					try {
						// Searches the given view and its descendants, not the activity's content
						// view.
						View foundView = view.findViewById(id);
						if (foundView == null) {
							if (autoWireView.required()) {
								throw new AndroidAutowireException("No view resource with the id of " + id
										+ " found.  The required field " + field.getName() + " could not be autowired");
							}
						} else {
							field.setAccessible(true);
							field.set(obj, foundView);
						}
					} catch (Exception e) {
						if (e instanceof AndroidAutowireException) {
							throw (AndroidAutowireException) e;
						}
						throw new AndroidAutowireException("Cound not Autowire AndroidView: " + field.getName() + ". " + e.getMessage());
					}
				}
			}
		}
	}
}
