/*
 * Pairwise Linea comparisons, each matching a single field by code, id or equality.
 */
package unnamed

import brareto.domain.Linea

fun Linea.mismoLote(linea: Linea): Boolean {
    // Two lines with no lot count as the same lot, since null equals null.
    return this.lote?.codigo == linea.lote?.codigo
}

fun Linea.mismoAlmacen(linea: Linea): Boolean {
    return this.almacen == linea.almacen
}

fun Linea.mismoUuid(linea: Linea): Boolean {
    return this.uuid == linea.uuid
}

fun Linea.mismoArticulo(linea: Linea): Boolean {
    return this.articulo.codigo == linea.articulo.codigo
}

fun Linea.mismoTipoMovimiento(linea: Linea): Boolean {
    return this.tipoMovimiento?.id == linea.tipoMovimiento?.id
}
