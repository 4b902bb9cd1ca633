/*
 * One report line, with counted quantities, stored stock, and their differences for units 1 and 2.
 */
package quaravia.interfazUsuario.informe_recuento.domain

data class ItemRecuento(
    val articulo: String,
    val descripcion: String,
    val lote:String,
    val fcad: String,
    val contada1: Float,
    val contada2: Float,
    val exis1: Float,
    val exis2: Float,
    val dif1: Float,
    val dif2: Float
)
