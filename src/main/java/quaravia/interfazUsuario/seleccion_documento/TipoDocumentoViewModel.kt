/*
 * Carries one selectable document type: code character, label, and default flag.
 */
package quaravia.interfazUsuario.seleccion_documento

data class TipoDocumentoViewModel(
    val tipo: Char,
    val name: String,
    val isDefault: Boolean
)
