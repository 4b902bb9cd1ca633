/*
 * An auto-complete field whose onTouchEvent asks DrawableClickEditText.touchedDrawable which
 * compound drawable, if any, a release fell on, and passes LEFT or RIGHT to the listener from
 * setDrawableClickListener. A hit is consumed; any other touch, or any touch while no listener is
 * set, takes the normal path.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An auto-complete field that reports a tap on its left or right compound drawable to a listener,
 * as DrawableClickEditText does.
 */
public class DrawableClickAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private DrawableClickListener clickListener;

    public DrawableClickAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableClickAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int side = DrawableClickEditText.touchedDrawable(this, event);
        if (clickListener != null && side >= 0) {
            clickListener.onClick(side == 0 ? DrawableClickListener.DrawablePosition.LEFT : DrawableClickListener.DrawablePosition.RIGHT);
            // The superclass gets a cancelled copy so it ends the press it tracked since
            // ACTION_DOWN without treating the release as a click; the copy is recycled because
            // obtain takes it from a pool.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface DrawableClickListener {
        enum DrawablePosition { LEFT, RIGHT }

        void onClick(DrawablePosition target);
    }
}
