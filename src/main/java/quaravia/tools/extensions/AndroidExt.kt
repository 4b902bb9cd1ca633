/*
 * Extension helpers for sizing a dialog fragment's window by screen orientation and for null
 * checks. isNull carries a contract, so after a false result the compiler treats the receiver as
 * non-null.
 */
package quaravia.tools.extensions

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import quaravia.sistema.Sistema
import quaravia.tools.OSTools
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

fun DialogFragment.showFullScreen() {
	// With no dialog there is nothing to size, so the forced unwraps below only run once a dialog
	// exists.
	if (this.dialog == null)
		return

	val screenSize = Sistema.getScreenSize()
	// En horizontal el ancho se limita al 60% del alto de pantalla
	if (Sistema.getScreenOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE) {
		// Width is 60% of screenSize.y, then converted from dp to pixels before use; e.g. 800
		// gives 480.
		val w = (screenSize.y * 0.6).toInt()
		this.dialog!!.window!!.setLayout(
			OSTools.fromDP2PX(context, w),
			ViewGroup.LayoutParams.WRAP_CONTENT
		)
	} else {
		this.dialog!!.window!!.setLayout(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
	}
}

fun Any?.isNotNull(): Boolean = this != null

@OptIn(ExperimentalContracts::class)
fun Any?.isNull(): Boolean {
	contract { returns(false) implies (this@isNull != null) }
	return this == null
}
