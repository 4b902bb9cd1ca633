package quaravia.sistema.autowire;

import android.util.Log;

/**
 * An exception that is thrown when autowiring runs into a problem
 */
public class AndroidAutowireException extends RuntimeException {

	private static final long serialVersionUID = 7445208526652970323L;
	
	/**
	 * Constructor with a message parameter
	 * @param msg The message detailing the problem
	 */
	public AndroidAutowireException(String msg){
		super(msg);
		// Every construction logs the message at error level under the package name, even if the
		// exception is caught later.
		Log.e(getClass().getPackage().getName(), msg);
	}

}
