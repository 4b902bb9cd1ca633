/*
 * A text view whose text colour follows the app theme, fading between colours when Tools.onScreen
 * is true and setting them directly otherwise. Constructors start from white, then call init,
 * which registers with ThemeController, applies the current theme with zero duration and marks the
 * view selected. textFilledColor holds the settled colour that each fade starts from and that the
 * end listener sets to colorTo.
 */
package com.evralio.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class mTextView extends AppCompatTextView implements IStyleable {
    /**
     * The last settled text colour, which is the start point of the next fade.
     */
    private int textFilledColor;
    /**
     * Target of the latest update. The fade's end listener reads it when it fires, so a newer
     * update changes the value recorded.
     */
    private int colorTo;

    public mTextView(Context context) {
        super(context);
        textFilledColor = Color.WHITE;
        colorTo = Color.WHITE;

        init();
    }

    public mTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textFilledColor = Color.WHITE;
        colorTo = Color.WHITE;

        // In the layout editor this constructor stops before init, so no theme registration or
        // colour happens there; the other two constructors always call init.
        if (isInEditMode())
            return;

        init();
    }

    public mTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textFilledColor = Color.WHITE;
        colorTo = Color.WHITE;

        init();
    }

    public void init() {
        ThemeController.getInstance().suscribe(this);
        update(ThemeController.getInstance().getCurrentTheme(),0L);
        // Selected state is what lets a TextView with marquee ellipsizing scroll its text.
        this.setSelected(true);
    }

    @Override
    public void update(int theme, long duration) {
        ValueAnimator colorAnimation;
        // Dark gives white text, light gives black and blue gives a fixed ARGB literal. Any other
        // value leaves the text colour and textFilledColor as they were.
        switch (theme){
            case ThemeController.THEME_DARK:
                colorTo = Color.WHITE;
                // Fades from textFilledColor, the settled colour, to colorTo; off screen the
                // colour is set at once and recorded as settled, with no animator created.
                if(Tools.onScreen(this)){
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), textFilledColor, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            setTextColor((int)(Integer) animator.getAnimatedValue());
                        }

                    });
                }
                else{
                    colorAnimation = null;
                    setTextColor(colorTo);
                    textFilledColor = colorTo;
                }

                break;
            case ThemeController.THEME_LIGHT:
                colorTo = Color.BLACK;
                if(Tools.onScreen(this)){
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), textFilledColor, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            setTextColor(((int) (Integer) animator.getAnimatedValue()));
                        }

                    });
                }
                else{
                    colorAnimation = null;
                    setTextColor(colorTo);
                    textFilledColor = colorTo;
                }

                break;
            case ThemeController.THEME_BLUE:
                colorTo = 0xFF3333FF;
                if(Tools.onScreen(this)){
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), textFilledColor, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            setTextColor(((int) (Integer) animator.getAnimatedValue()));
                        }

                    });
                }
                else{
                    colorAnimation = null;
                    setTextColor(colorTo);
                    textFilledColor = colorTo;
                }

                break;
            default:
                colorAnimation = null;
                break;
        }

        // Only the three theme cases can create an animator. Because init passes duration 0, the
        // first theme is applied without a visible fade.
        if(colorAnimation!=null){
            colorAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    textFilledColor = colorTo;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            colorAnimation.setDuration(duration);
            colorAnimation.start();
        }
    }
}
