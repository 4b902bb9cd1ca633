/*
 * Finds the sale document's lines that repeat the given line: same article, lot, warehouse and
 * movement type, another uuid, and not flagged obviar. invoke runs this search, and dismiss has
 * nothing to undo.
 */
package brareto.domain.addline.modificators

import unnamed.mismoAlmacen
import unnamed.mismoArticulo
import unnamed.mismoLote
import unnamed.mismoTipoMovimiento
import unnamed.mismoUuid

import brareto.domain.Linea
import brareto.domain.Sale
import brareto.domain.addline.modificators.base.IAddLineModificator

class GiftLineModificator(private val sale: Sale) : IAddLineModificator {

    override fun invoke(linea: Linea) {
        obtenerLineasRepetida(linea)
    }

    private fun obtenerLineasRepetida(linea: Linea): List<Linea> {
        // Comparing uuids keeps the line from matching itself if it is already in the document.
        return sale.documento.lineas.filter { lineA -> lineA.mismoArticulo(linea) &&
                lineA.mismoLote(linea) &&
                lineA.mismoAlmacen(linea) && lineA.mismoTipoMovimiento(linea) && !lineA.mismoUuid(linea) &&
                    !lineA.obviar }
    }

    override fun dismiss() { }
}
