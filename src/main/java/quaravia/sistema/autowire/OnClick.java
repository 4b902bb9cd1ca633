package quaravia.sistema.autowire;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Hooks the annotated method up as the click listener of the declared views
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {

	/**
	 * The ids of the views whose clicks call the method
	 * @return the view ids
	 */
	int[] value() default {};

	/**
	 * The names of the Android XML resources, used when no id is given. With neither, the
	 * method name is the resource name
	 * @return The names of the resources
	 */
	String[] resName() default {};

	/**
	 * Whether the views are required or not
	 * @return boolean
	 */
	boolean required() default true;
}
