/*
 * A concrete MHintField whose edit field is the nested Input, with wrapper setters that forward to
 * it through getEditText. setRightButtonOption installs an end drawable and a listener on Input.
 * Input's onTouchEvent uses DrawableClickEditText.touchedDrawable to tell a release on a drawable
 * from other touches.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Floating-label field around an mEditText, the editable counterpart of MHintAutoCompleteTextView:
 * the hint shows above the field while there is text, with an optional suffix, a row of buttons
 * that collapses while the keyboard is open, validators, and a clickable drawable at the end.
 */
@SuppressWarnings("unused")
public class MHintEditText  extends MHintField<MHintEditText, MHintEditText.Input> {

    public MHintEditText(Context context) {
        super(context);
    }

    public MHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Input createInput(Context context, AttributeSet attrs) {
        // Called from MHintField's constructor through createLayout, before this class's own field
        // initializers run, so it must not rely on them.
        return new Input(context,attrs);
    }

    public void setNegativo(boolean negativo) {
        getEditText().setNegativo(negativo);
    }

    /**
     * Replaces the filters of the field, like the maxLength attribute does.
     */
    public void setMaxLength(int maxLength) {
        // A maxLength of 0 admits no text at all.
        getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Shows drawable at the end of the field; a tap on it calls listener with this view.
     */
    public void setRightButtonOption(int drawable, View.OnClickListener listener) {
        // The left, top and bottom drawables are cleared, and only the right one is set.
        getEditText().setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        // A later call replaces this listener; taps on a left drawable reach it and are ignored,
        // yet Input still consumes them.
        getEditText().setDrawableClickListener(target -> {
            if (target == DrawableClickEditText.DrawableClickListener.DrawablePosition.RIGHT)
                listener.onClick(this);
        });
    }

    public MHintEditText AvoidKeyBoard(boolean avoidKeyboard) {
        getEditText().AvoidKeyBoard(avoidKeyboard);
        return this;
    }

    /**
     * The field inside: an mEditText that also reports taps on its left or right drawable, as
     * DrawableClickEditText does.
     */
    public static class Input extends mEditText {
        private DrawableClickEditText.DrawableClickListener clickListener;

        public Input(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setDrawableClickListener(DrawableClickEditText.DrawableClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Unlike DrawableClickEditText, a hit is consumed without sending the superclass a
            // cancel.
            int side = DrawableClickEditText.touchedDrawable(this, event);
            if (clickListener != null && side >= 0) {
                clickListener.onClick(side == 0 ? DrawableClickEditText.DrawableClickListener.DrawablePosition.LEFT : DrawableClickEditText.DrawableClickListener.DrawablePosition.RIGHT);
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
