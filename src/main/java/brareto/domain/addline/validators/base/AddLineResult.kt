/*
 * Outcome of adding a line: whether it was added, plus an optional error text.
 */
package brareto.domain.addline.validators.base

data class AddLineResult(
    val added: Boolean,
    val error: String = ""
)
