/*
 * Gives a line read from an EAN a quantity of 1 when its unidad1 is 0. It remembers that line so
 * dismiss can set unidad1 back to 0.
 */
package brareto.domain.addline.modificators

import quaravia.tools.extensions.isNull

import brareto.domain.Linea
import brareto.domain.addline.modificators.base.IAddLineModificator

class MinimalUnidForLinesFromEAN : IAddLineModificator {

    var previousValue = 0.0
    var linea: Linea? = null

    override fun invoke(linea: Linea) {

        if(linea.eanReaded.isNull()) return
        if(linea.unidad1 == 0.0) {
            this.linea = linea
            previousValue = linea.unidad1
            linea.unidad1 = 1.0
        }
    }

    override fun dismiss() {

        if(linea.isNull()) return
        linea!!.unidad1 = previousValue
    }

}
