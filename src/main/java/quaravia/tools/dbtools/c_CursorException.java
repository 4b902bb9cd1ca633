/*
 * A checked exception that c_Cursor's name-based getters throw when the column name is not found.
 */
package quaravia.tools.dbtools;

public class c_CursorException extends Exception {

	/**
	 * Excepcion q cuando un campo no puede ser leido del registro
	 */
	private static final long serialVersionUID = 2732417436251660227L;
	
	public c_CursorException(String error){
        super(error);
    }
	

}
