/*
 * Checked exception whose message reports that required values are missing.
 */
package quaravia.sistema.exceptions;

public class RequiredValuesException extends Exception {
    public RequiredValuesException(){
        super("Faltan valores requeridos");
    }
}
