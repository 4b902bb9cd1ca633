/*
 * Validators accept a line by returning normally and reject it by throwing AddLineException.
 */
package brareto.domain.addline.validators.base

import brareto.domain.Linea

interface IAddLineValidator {
    @Throws(AddLineException::class)
    operator fun invoke(linea: Linea)
}
