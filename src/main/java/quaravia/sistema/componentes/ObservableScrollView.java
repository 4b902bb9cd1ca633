/*
 * Gives a ScrollView subclass that forwards every scroll change to one optional listener and
 * exposes onOverScrolled publicly. A listener can read one view's new offsets and apply them to a
 * partner, keeping both at the same position.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling to a listener and can be scrolled from outside through
 * onOverScrolled, so that several views can be kept at the same position.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Stays null until setScrollViewListener is called; passing null later turns notification off.
     */
    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Public so another view can move this one to (scrollX, scrollY).
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Widening to public changes visibility only; positioning still comes entirely from the
        // ScrollView implementation.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so its bookkeeping is done before the listener hears of the
        // change.
        super.onScrollChanged(x, y, oldx, oldy);
        // Scroll changes before a listener is set are dropped, not queued.
        if (scrollViewListener != null)
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
    }

    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets and oldx and oldy the previous ones, as received by
         * onScrollChanged.
         */
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
