/*
 * Flattens a Linea into the article code, lot code, warehouse, units and movement type that Sale
 * keeps for each line to answer stock-movement queries.
 */
package brareto.domain

import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento

data class MovimientoDeExistenciasEnVenta(
    val codArticulo: String,
    val lote: String?,
    val almacen: String,
    val unidad1: Double,
    val unidad2: Double,
    val tipoMovimiento: TipoMovimiento,
) {
    companion object {
        /**
         * Throws NullPointerException if the line has no tipoMovimiento; a null lot gives a null
         * lote here.
         */
        fun fromLinea(linea: Linea): MovimientoDeExistenciasEnVenta {
            return MovimientoDeExistenciasEnVenta(
                codArticulo = linea.articulo.codigo,
                lote = linea.lote?.codigo,
                almacen = linea.almacen,
                unidad1 = linea.unidad1,
                unidad2 = linea.unidad2,
                tipoMovimiento = linea.tipoMovimiento!!,
            )
        }
    }
}
