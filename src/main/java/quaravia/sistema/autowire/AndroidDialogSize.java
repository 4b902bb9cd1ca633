package quaravia.sistema.autowire;

import android.view.ViewGroup.LayoutParams;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the size of a dialog
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AndroidDialogSize{
	
	/**
	 * Width and height in dp, or a LayoutParams constant
	 */
	int width() default LayoutParams.WRAP_CONTENT;
	/**
	 * The WRAP_CONTENT defaults apply only when the annotation is present but an attribute is
	 * omitted. A class with no annotation gets MATCH_PARENT instead.
	 */
	int height() default LayoutParams.WRAP_CONTENT;
	
	
}
