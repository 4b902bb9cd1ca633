package quaravia.sistema.autowire;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Autowire's the declared View
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AndroidView {
	
	/**
	 * The view that is to be autowired
	 * @return int id of the declared view's resource
	 */
	int value() default 0;
	
	/**
	 * The name of the Android XML resource
	 * @return The name of the resource
	 */
	String id() default "";
	
	/**
	 * Whether the view is required or not
	 * @return boolean
	 */
	boolean required() default true;
}
