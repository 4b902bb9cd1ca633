/*
 * Holds a fixed in-memory list of stock records and serves lookups through one lazily created
 * shared instance. The list is built once in the constructor, so the warehouse code in each record
 * is whatever Parametros reports when get() is first called; later changes to that parameter are
 * not seen here.
 */
package brareto.data

import quaravia.sistema.Parametros
import quaravia.tools.extensions.isNull
import brareto.domain.Existencia
import brareto.domain.Lote

/**
 * Existencias de ejemplo mantenidas en memoria.
 */
class ExistenciaRepository private constructor() {
    private val cache: MutableList<Existencia>

    init {
        // Article codes are padded with trailing spaces to ten characters, and several articles
        // have one record without a lot plus one with a lot: for example, AL01 has 10 units with
        // no lot and 7 in lot AL01A.
        cache = mutableListOf(
            Existencia(
                codArticulo = "AL01      ",
                codAlmacen = Parametros.getInstance().almacen,
                lote = null,
                unidad1 = 10.0,
                unidad2 = 10.0
            ),
            Existencia(
                codArticulo = "AL01      ",
                codAlmacen = Parametros.getInstance().almacen,
                lote = Lote(codigo = "AL01A", caducidad = "20240101"),
                unidad1 = 7.0,
                unidad2 = 7.0
            ),
            Existencia(
                codArticulo = "AL02      ",
                codAlmacen = Parametros.getInstance().almacen,
                lote = null,
                unidad1 = 12.0,
                unidad2 = 12.0
            ),
            Existencia(
                codArticulo = "AL02      ",
                codAlmacen = Parametros.getInstance().almacen,
                lote = Lote(codigo = "AL02A", caducidad = "20240101"),
                unidad1 = 8.0,
                unidad2 = 8.0
            ),
            Existencia(
                codArticulo = "AL03      ",
                codAlmacen = Parametros.getInstance().almacen,
                lote = null,
                unidad1 = 20.0,
                unidad2 = 20.0
            ),
            Existencia(
                codArticulo = "AL04      ",
                codAlmacen = Parametros.getInstance().almacen,
                lote = Lote(codigo = "AL04A", caducidad = "20240101"),
                unidad1 = 30.0,
                unidad2 = 30.0
            ),
            Existencia(
                codArticulo = "CF02      ",
                codAlmacen = Parametros.getInstance().almacen,
                lote = null,
                unidad1 = 30.0,
                unidad2 = 30.0
            ),
            Existencia(
                codArticulo = "CF02      ",
                codAlmacen = Parametros.getInstance().almacen,
                lote = Lote(codigo = "CF02A", caducidad = "20240101"),
                unidad1 = 30.0,
                unidad2 = 30.0
            )
        )
    }

    fun getExistenciasOf(codArticulo: String, lote: String?, codAlmacen: String): Existencia? {
        // Matching is exact string equality, so codArticulo must carry the same trailing spaces; a
        // null lote matches only a record whose lot is null, and when nothing matches the result
        // is null.
        return this.cache.firstOrNull { it.codArticulo == codArticulo && it.lote?.codigo == lote }
    }

    companion object {
        private var instance: ExistenciaRepository? = null

        fun get(): ExistenciaRepository {
            // Created on the first call and reused afterwards, so every caller shares the same
            // list.
            if (instance.isNull()) instance = ExistenciaRepository()

            return instance!!
        }
    }
}
