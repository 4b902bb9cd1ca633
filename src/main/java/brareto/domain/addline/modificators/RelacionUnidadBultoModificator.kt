/*
 * Declares an add-line modifier that implements the invoke and dismiss pair of
 * IAddLineModificator.
 */
package brareto.domain.addline.modificators

import brareto.domain.Linea
import brareto.domain.addline.modificators.base.IAddLineModificator

class RelacionUnidadBultoModificator : IAddLineModificator {
    override fun invoke(linea: Linea) {
        TODO("Not yet implemented")
    }

    override fun dismiss() {
        TODO("Not yet implemented")
    }
}
