/*
 * One check takes any value and reports the outcome through a callback, which does nothing by
 * default; the other takes a string.
 */
package quaravia.sistema.validators

interface IValidator {
    fun checkValid(data: Any?, proces: (isValid: Boolean, message: String) -> Unit = {_,_ ->}) : Boolean
    fun checkValid(nif: String) : Boolean
}
