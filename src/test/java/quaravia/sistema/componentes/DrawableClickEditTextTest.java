/*
 * Builds a DrawableClickEditText with a close icon at its end and a listener that clears the text
 * on a RIGHT tap. It lays the field out at 400 by 100 pixels and taps twice: near the start the
 * text stays, and inside the right compound padding it is cleared.
 */
package quaravia.sistema.componentes;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import overlay.quaravia.interfazUsuario.R;

/** The search field of the pending orders: a tap on its end icon clears it, a tap on the text doesn't. */
@RunWith(RobolectricTestRunner.class)
public class DrawableClickEditTextTest {

    @Test
    public void aTapOnTheRightDrawableReachesTheListenerAndOnlyThere() {
        DrawableClickEditText txtBuscar = new DrawableClickEditText(RuntimeEnvironment.getApplication());
        txtBuscar.setLayoutParams(new ViewGroup.LayoutParams(400, 100));
        txtBuscar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close, 0);
        txtBuscar.setDrawableClickListener(target -> {
            if (target == DrawableClickEditText.DrawableClickListener.DrawablePosition.RIGHT) {
                txtBuscar.setText("");
            }
        });
        txtBuscar.setText("ped");
        // Measure and layout give the view its 400-pixel width and place the drawable. Without
        // them, the tap coordinates would fall outside the view.
        txtBuscar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        txtBuscar.layout(0, 0, 400, 100);

        tap(txtBuscar, 20);
        assertEquals("ped", txtBuscar.getText().toString());
        // The tap lands at 400 minus half the right compound padding, the middle of the icon
        // strip. For example, a padding of 48 taps at x = 376.
        tap(txtBuscar, 400 - txtBuscar.getCompoundPaddingRight() / 2f);
        assertEquals("", txtBuscar.getText().toString());
    }

    /**
     * Sends DOWN then UP at the same point, 50 ms apart, at y = 50, the middle of the
     * 100-pixel-high view.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 50, 0));
    }
}
