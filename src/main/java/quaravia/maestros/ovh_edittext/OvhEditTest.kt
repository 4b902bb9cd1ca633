/*
 * A MaskedEditText subclass: both constructors call init, which is empty, so it adds no behaviour
 * to its parent.
 */
package quaravia.maestros.ovh_edittext

import android.content.Context
import android.util.AttributeSet

import br.com.sapereaude.maskedEditText.MaskedEditText

class OvhEditTest : MaskedEditText {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    fun init() {}
}
