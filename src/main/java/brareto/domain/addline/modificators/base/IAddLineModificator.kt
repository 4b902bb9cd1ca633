/*
 * Contract for add-line modifiers: invoke changes a line, and dismiss reverts that change.
 */
package brareto.domain.addline.modificators.base

import brareto.domain.Linea

interface IAddLineModificator {
    operator fun invoke(linea: Linea)
    fun dismiss()
}
