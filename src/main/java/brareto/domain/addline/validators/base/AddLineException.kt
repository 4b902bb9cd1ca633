/*
 * Base class for add-line errors: unchecked, with a message that is never null.
 */
package brareto.domain.addline.validators.base

abstract class AddLineException(
    override val message: String
) : RuntimeException(message)
