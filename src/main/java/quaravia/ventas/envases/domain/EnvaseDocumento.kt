/*
 * Document line linking an envase to an article, with settable unit counts that default to zero.
 */
package quaravia.ventas.envases.domain

class EnvaseDocumento(
    val documento: String,
    val tipoDocumento: Char,
    val envase: String,
    val articulo: String,
    val unidad1Envase: Int,
    val unidad2Envase: Int,
    var unid1: Int = 0,
    var unid2: Int = 0
) {
    fun isValid(): Boolean {
        // With the default zero counts this check fails until both counts are set positive.
        return unid1 > 0 && unid2 > 0 && articulo.isNotEmpty() && envase.isNotEmpty()
    }

    fun isInvalid(): Boolean {
        return !isValid()
    }
}
