/*
 * Merges a newly added line into an existing repeat of it in the sale, and can reverse the merge.
 * invoke stores the new line in _new and the first matching repeat in _old. dismiss depends on
 * that state, so it must follow invoke on the same instance, and it does nothing if no repeat was
 * found.
 */
package brareto.domain.addline.modificators

import quaravia.tools.extensions.isNull

import unnamed.mismoAlmacen
import unnamed.mismoArticulo
import unnamed.mismoLote
import unnamed.mismoTipoMovimiento
import unnamed.mismoUuid

import brareto.domain.Linea
import brareto.domain.Sale
import brareto.domain.addline.modificators.base.IAddLineModificator

class GroupLineModificator(private val sale: Sale) : IAddLineModificator {

    private var _new: Linea? = null
    private var _old: Linea? = null

    override fun invoke(linea: Linea) {
        //Configuracion
        _new = linea
        _old = obtenerLineaRepetida(linea)

        //Validar y operar
        if(_old.isNull()) return

        //La linea original se hace invisible
        _old!!.obviar = true

            //Borrar lineas original
        sale.deleteLinea(_old!!)

        //a la linea nueva se le suman los valores de la original
        reasignarValoresDeLineaRepetida(_new!!, _old!!)

            //la linea original se remplaza por la nueva
        sale.addLinea(_new!!)

    }

    override fun dismiss() {

        if(_new.isNull()) return
        if(_old.isNull()) return

        sale.deleteLinea(_new!!)
        sale.addLinea(_old!!)

        _old!!.obviar = false
    }

    private fun obtenerLineaRepetida(linea: Linea): Linea? {
        return sale.documento.lineas.firstOrNull{ lineA -> lineA.mismoArticulo(linea) &&
                                                            lineA.mismoLote(linea) &&
                lineA.mismoAlmacen(linea) && lineA.mismoTipoMovimiento(linea) && !lineA.mismoUuid(linea) &&
                !lineA.obviar }
    }

    private fun reasignarValoresDeLineaRepetida(linea: Linea, old: Linea) {
        old.obviar = true
        linea.uuid = old.uuid
        // Quantities add up: an old line with unidad1 3 and a new one with 2 leave the new line
        // with 5, and the same happens for unidad2.
        linea.unidad1 = linea.unidad1 + old.unidad1
        linea.unidad2 = linea.unidad2 + old.unidad2
    }
}
