/*
 * Image button that tints its background with the shared theme color and can force a square size.
 * Construction reads an optional bounded_square attribute, registers with ThemeController and
 * applies the current theme. Each update maps the theme to a target color and either fades the
 * background's multiply filter and a tracked text color with two ValueAnimators when visible, or
 * sets the filter directly; the stored colors are the start points of the next fade.
 */
package com.evralio.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import overlay.quaravia.interfazUsuario.R;

public class mImageButton extends AppCompatImageButton implements IStyleable {

    /**
     * Background filter color as last written; each fade frame updates it and the next fade starts
     * from it.
     */
    private int backgroundFilledColor = Color.WHITE;
    private int textFilledColor = Color.WHITE;

    private int colorTo = Color.WHITE;

    /**
     * Set from the bounded_square attribute; stays false when no attributes are given or reading
     * them fails.
     */
    private boolean mBoundedSquare = false;

    public mImageButton(Context context){
        super(context);
        init(null);
    }

    public mImageButton(Context context , AttributeSet as){
        super(context,as);
        init(as);
    }

    public mImageButton(Context context, AttributeSet as,int defStyleAttr){
        super(context,as,defStyleAttr);
        init(as);
    }

    public void init(AttributeSet attrs) {
        if(attrs != null) {
            try {
                // attrs is null only for the code-only constructor; any exception while reading
                // keeps mBoundedSquare false and construction continues.
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BoundedView);
                mBoundedSquare = a.getBoolean(R.styleable.BoundedView_bounded_square, false);
                // recycle hands the TypedArray back to the framework, so it must not be read after
                // this line.
                a.recycle();
            } catch (Exception e) {
            }
        }
        // The controller keeps only a weak reference; unSuscribe removes the button explicitly.
        ThemeController.getInstance().suscribe(this);

        update(ThemeController.getInstance().getCurrentTheme(),0);

        invalidate();
    }

    /**
     * Stops theme updates for this button and clears the tint, so the background shows its own
     * colors again.
     */
    public void unSuscribe(){
        ThemeController.getInstance().unSuscribe(this);
        getBackground().clearColorFilter();
    }


    /**
     * A value outside the three theme constants creates no animators and applies nothing;
     * ThemeController's starting value, Color.BLACK, is such a value.
     */
    @Override
    public void update(int newTheme, long time) {
        ValueAnimator colorAnimation = null;
        ValueAnimator txtColorAnimation = null;
        switch (newTheme){
            case ThemeController.THEME_DARK:
                colorTo = Color.WHITE;
                // At least partly on screen means a timed fade; fully out of view means the final
                // tint at once.
                if(Tools.onScreen(this)) {
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundFilledColor, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            backgroundFilledColor = (int) animator.getAnimatedValue();
                            // MULTIPLY scales each background pixel by the filter color: white
                            // leaves the drawable as it is, black turns it black.
                            getBackground().setColorFilter(backgroundFilledColor, PorterDuff.Mode.MULTIPLY);
                        }
                    });

                    // Advances textFilledColor in step with the background so both stored colors
                    // are the start values of the next fade.
                    txtColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),textFilledColor,colorTo);
                    txtColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            textFilledColor = (int) animator.getAnimatedValue();
                        }
                    });
                }else{
                    // Only the background color is recorded here; textFilledColor keeps its
                    // previous value.
                    getBackground().setColorFilter(colorTo, PorterDuff.Mode.MULTIPLY);
                    backgroundFilledColor = colorTo;
                }
                break;
            case ThemeController.THEME_LIGHT:
                colorTo = Color.BLACK;
                if(Tools.onScreen(this)) {
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundFilledColor, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            backgroundFilledColor = (int) animator.getAnimatedValue();
                            getBackground().setColorFilter(backgroundFilledColor, PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    txtColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),textFilledColor,colorTo);
                    txtColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            textFilledColor = (int) animator.getAnimatedValue();
                        }
                    });
                }else{
                    getBackground().setColorFilter(colorTo, PorterDuff.Mode.MULTIPLY);
                    backgroundFilledColor = colorTo;
                }
                break;
            case ThemeController.THEME_BLUE:
                colorTo = 0xFF3333FF;
                if(Tools.onScreen(this)) {
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundFilledColor, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            backgroundFilledColor = (int) animator.getAnimatedValue();
                            getBackground().setColorFilter(backgroundFilledColor, PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    txtColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),textFilledColor,colorTo);
                    txtColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            textFilledColor = (int) animator.getAnimatedValue();
                        }
                    });
                }else{
                    getBackground().setColorFilter(colorTo, PorterDuff.Mode.MULTIPLY);
                    backgroundFilledColor = colorTo;
                }
                break;
        }
        // Both animators are built in the same branch, so they are null or non-null together and
        // start with the same duration.
        if(colorAnimation != null){
            colorAnimation.setDuration(time);
            txtColorAnimation.setDuration(time);
            colorAnimation.start();
            txtColorAnimation.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec measures height under the same mode and size
        // as width: an exact width of 120 px also gives a height of 120 px.
        if (mBoundedSquare) {
            // Una manera de hacer los cuadrados
            heightMeasureSpec = widthMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
