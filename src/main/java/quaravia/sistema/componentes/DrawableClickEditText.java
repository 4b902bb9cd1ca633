/*
 * An edit field that checks each release to see whether it falls on the left or right compound
 * drawable. touchedDrawable does the hit test and is shared with DrawableClickAutoCompleteTextView
 * and MHintEditText.Input. With a listener and a hit, the listener gets LEFT or RIGHT; otherwise
 * the touch goes to the normal handling.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit field that reports a tap on its left or right compound drawable to a listener, e.g. a
 * clear or search icon at its end.
 */
public class DrawableClickEditText extends AppCompatEditText {

    private DrawableClickListener clickListener;

    public DrawableClickEditText(Context context) {
        super(context);
    }

    public DrawableClickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableClickEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A release on a drawable goes to the listener and is consumed, so it neither clicks the field
     * nor opens its keyboard; any other touch is handled as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int side = touchedDrawable(this, event);
        if (clickListener != null && side >= 0) {
            clickListener.onClick(side == 0 ? DrawableClickListener.DrawablePosition.LEFT : DrawableClickListener.DrawablePosition.RIGHT);
            // A cancelled copy lets the superclass drop the press it began on ACTION_DOWN; the
            // copy is recycled because obtain draws it from a pool.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Index in getCompoundDrawables() of the drawable that a release falls on: 0 left, 2 right,
     * -1 none or another action. A drawable's area runs from the field's edge to the end of its
     * compound padding (padding, drawable and drawable padding).
     */
    static int touchedDrawable(TextView view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP)
            return -1;
        // The array order is left, top, right, bottom, so top and bottom drawables are never
        // matched.
        Drawable[] drawables = view.getCompoundDrawables();
        // With compound padding left 60, a release at x 40 gives 0; with width 500 and compound
        // padding right 60, x 450 gives 2. Left is tested first, so where both areas overlap on a
        // narrow field the result is 0.
        if (drawables[0] != null && event.getX() <= view.getCompoundPaddingLeft())
            return 0;
        if (drawables[2] != null && event.getX() >= view.getWidth() - view.getCompoundPaddingRight())
            return 2;
        return -1;
    }

    public interface DrawableClickListener {
        enum DrawablePosition { LEFT, RIGHT }

        void onClick(DrawablePosition target);
    }
}
