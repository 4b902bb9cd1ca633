package brareto.domain

/**
 * Equality compares all five fields, including lote and both unit quantities.
 */
data class Existencia(
    /**
     * El código del artículo
     */
    val codArticulo: String,
    val codAlmacen: String,
    val lote: Lote?,
    val unidad1: Double,
    val unidad2: Double
)
