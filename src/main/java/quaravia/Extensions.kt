/*
 * Kotlin extension helpers for an Android app: they turn view clicks into a Flow collected in a
 * lifecycle scope, suspend until dialogs are answered or closed, format numbers using decimal
 * counts from the shared Parametros instance, reformat dates for SQL and check bitmaps for
 * content. Each dialog helper switches to the main thread, shows the dialog and resumes the caller
 * from a listener, and cancelling the calling coroutine dismisses the dialog. The functions are
 * independent and keep no state of their own.
 */
package quaravia

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import quaravia.interfazUsuario.BaseDialogFragment
import quaravia.interfazUsuario.existencias.domain.Existencia
import quaravia.interfazUsuario.existencias.domain.ExistenciaList
import quaravia.interfazUsuario.series.domain.Serie
import quaravia.sistema.Parametros
import quaravia.sistema.validators.NifValidator
import quaravia.tools.StringTools
import quaravia.tools.extensions.isNull

//Eventos

val View.onClickEvents: Flow<View?>
    get() = callbackFlow<View?> {
        // Each click is offered with trySend, and with the conflate below a slow collector
        // receives only the latest click instead of every buffered one.
        setOnClickListener {
            trySend(it)
        }
        // When collection stops, the listener is cleared so the view no longer calls into the
        // finished flow.
        awaitClose {
            setOnClickListener(null)
        }
    }.conflate()

fun <T> LifecycleCoroutineScope.collectFlow(flow: Flow<T>, function: suspend (T) -> Unit) {
    // The flow runs in this scope, so collection ends when the lifecycle scope is cancelled; the
    // Job that launchIn returns is discarded.
    flow.onEach(function).launchIn(this)
}


//Views

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // False uses GONE, which removes the view from layout; an INVISIBLE view also reads as
        // false.
        visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * Suspends until the user taps positive or negative and returns the matching AlertDialog button
 * constant; cancelling the dialog (back press or outside touch) cancels the coroutine, so the
 * caller gets a CancellationException instead of a value.
 */
suspend fun MaterialAlertDialogBuilder.createAndWait(
    positiveText: String,
    negativeText: String
): Int = withContext(Dispatchers.Main) {
    val dialog = create()
    return@withContext suspendCancellableCoroutine { continuation ->
        val listener = DialogInterface.OnClickListener { _, id ->
            when (id) {
                DialogInterface.BUTTON_POSITIVE -> continuation.resume(AlertDialog.BUTTON_POSITIVE) {}
                DialogInterface.BUTTON_NEGATIVE -> continuation.resume(AlertDialog.BUTTON_NEGATIVE) {}
            }
        }
        // Both buttons share one listener and are set on the created dialog before it is shown.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, listener)
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, listener)
        dialog.setOnCancelListener { continuation.cancel() }
        // If the caller is cancelled first, the dialog is dismissed so it does not stay on screen.
        continuation.invokeOnCancellation { dialog.dismiss() }
        dialog.show()
    }
}

suspend fun BaseDialogFragment.createAndWait(fragmentManager: FragmentManager): Serie? =
    withContext(Dispatchers.Main) {
        return@withContext suspendCancellableCoroutine { continuation ->
            setOnDestroyListener {
                // Any value passed on destroy that is not a Serie, null included, resumes the
                // caller with null.
                if (it is Serie) continuation.resume(it) {} else continuation.resume(null) {}
            }
            continuation.invokeOnCancellation { dismiss() }
            // The fragment's class name serves as the transaction tag.
            launch(fragmentManager, this::class.java.name)
        }
    }

/**
 * Returns once the dialog is dismissed by any means.
 */
suspend fun Dialog.createAndWait() = withContext(Dispatchers.Main) {
    return@withContext suspendCancellableCoroutine<Unit> { continuation ->
        setOnDismissListener { continuation.resume(Unit) {} }
        continuation.invokeOnCancellation { dismiss() }
        show()
    }
}


//Conversores

fun Array<Existencia>.asList(): ExistenciaList {
    return ExistenciaList(this)
}

/**
 * The decimal count is read from the Parametros singleton on each call, so later changes to it
 * apply to later calls.
 */
fun Double.asCantidad(): String {
    return StringTools.redondeaToString(this, Parametros.getInstance().par074_DecimalesUnidades)
}

fun Double.asImporte(): String {
    return StringTools.redondeaToString(this, Parametros.getInstance().par029_DecimalesImportes)
}

fun CharSequence.splitIgnoreEmpty(vararg delimiters: String): List<String> {
    // Empty pieces from leading, trailing or adjacent delimiters are dropped; "a,,b," split on ","
    // gives [a, b].
    return this.split(*delimiters).filter { it.isNotEmpty() }
}


//Widgets

val TextInputLayout.text: String
    get() = editText?.text.toString()

/**
 * Only empty text maps to null; text made only of whitespace is returned unchanged.
 */
val EditText.somethingOrNull: String?
    get() = if (text.isEmpty()) null else text.toString()


//FORMATEO

fun String.convertDateForSql(): String {
    // Input must match dd/MM/yyyy exactly or LocalDate.parse throws DateTimeParseException; the
    // output is ISO year-month-day.
    return LocalDate.parse(
        this,
        DateTimeFormatter.ofPattern("dd/MM/yyyy")
    ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
}


//CHEQUEOS

fun String?.isDni() = NifValidator.checkValid(this)


//Otros
// A bitmap counts as empty when every pixel is transparent or white
fun Bitmap?.isEmpty(): Boolean {
    // A null bitmap is treated as empty.
    return if (isNull()) {
        true
    } else {
        // Reads every pixel as an ARGB int, width × height entries.
        val pixels = IntArray(this!!.width * this.height)
        getPixels(pixels, 0, this.width, 0, 0, width, height)

        // Stops at the first pixel that is neither fully transparent zero nor opaque white, so
        // even a semi-transparent white pixel counts as content.
        pixels.forEach { pixel ->
            if (pixel != Color.TRANSPARENT && pixel != Color.WHITE) {
                return false
            }
        }
        true
    }
}
