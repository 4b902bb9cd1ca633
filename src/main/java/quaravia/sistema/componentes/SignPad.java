/*
 * Extends the library's SignaturePad with one accessor that turns an empty pad into null and
 * otherwise returns getSignatureBitmap(); the constructor only passes layout attributes to the
 * library view.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.github.gcacace.signaturepad.views.SignaturePad;

/**
 * Signature pad of the automatic sale screen (venta_automatica_screen): a SignaturePad that hands
 * out what was drawn as getImage(), which the caller checks for blankness: null while nothing is
 * drawn (also when the pad is hidden and has no size, as with signatures off).
 */
public class SignPad extends SignaturePad {

    public SignPad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getImage() {
        return isEmpty() ? null : getSignatureBitmap();
    }
}
