/*
 * Immutable record of an article, its description, two unit counts and an origin article.
 */
package quaravia.ventas.envases.domain

data class Envase(
    val articulo: String,
    val descripcion: String,
    val unid1: Int,
    val unid2: Int,
    val articuloOrigen: String
)
