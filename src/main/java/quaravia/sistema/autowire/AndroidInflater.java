package quaravia.sistema.autowire;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Inflates a view into the declared field
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AndroidInflater{
	
	/**
	 * The resource to be inflated
	 * @return int id of the resource
	 */
	int value() default 0;
	
	/**
	 * The name of the resource
	 * @return string
	 */
	String id() default "";
	
	/**
	 * Whether the view is required or not
	 * @return boolean
	 */
	boolean required() default true;
}
