/*
 * Gives a WebView subclass whose two constructors each hide the zoom buttons once the superclass
 * has set up its settings, leaving pinch zoom to whatever callers enable.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that zooms by pinch only: the on-screen zoom buttons are never shown, even when the
 * caller turns the built-in zoom controls on.
 */
public class NoZoomControllWebView extends WebView {

    public NoZoomControllWebView(Context context) {
        super(context);
        getSettings().setDisplayZoomControls(false);
    }

    public NoZoomControllWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Repeated here because inflation from layout XML goes through this constructor, not the
        // one-argument one.
        getSettings().setDisplayZoomControls(false);
    }
}
