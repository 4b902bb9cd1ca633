package quaravia.sistema.autowire;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Autowire's the layout of an activity
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AndroidLayout{
	
	/**
	 * The layout that is to be used
	 * @return int id of the layout resource
	 */
	int value() default 0;
	
}
