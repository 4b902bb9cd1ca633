/*
 * Button whose background tint and text color follow the shared theme. It registers with
 * ThemeController when built, and each update call maps the theme value to a target color, then
 * either fades background and text toward it with two ValueAnimators when the button is at least
 * partly on screen, or applies it at once otherwise. The colors reached so far are kept in fields,
 * so the next fade starts where the previous one left off.
 */
package com.evralio.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class mButton extends AppCompatButton implements IStyleable {

    /**
     * Color of the background's multiply filter as last written; each fade frame updates it and
     * the next fade starts from it.
     */
    private int backgroundFilledColor = Color.WHITE;
    /**
     * Text color as last written by a fade frame; start value for the next text fade.
     */
    private int textFilledColor = Color.WHITE;

    private int colorTo = Color.WHITE;

    public mButton(Context context){
        super(context);
        init();
    }

    public mButton(Context context , AttributeSet as){
        super(context,as);
        init();
    }

    public mButton(Context context, AttributeSet as,int defStyleAttr){
        super(context,as,defStyleAttr);
        init();
    }

    public void init(){
        // The controller keeps only a weak reference, so registration here does not hold the
        // button in memory.
        ThemeController.getInstance().suscribe(this);
        update(ThemeController.getInstance().getCurrentTheme(),0);
        invalidate();
    }

    /**
     * Stops theme updates for this button and removes the tint, so the background drawable shows
     * its own colors again.
     */
    public void unSuscribe(){
        ThemeController.getInstance().unSuscribe(this);
        getBackground().clearColorFilter();
    }


    /**
     * A theme value that matches none of the three constants leaves both animators null and
     * changes nothing; ThemeController starts out holding Color.BLACK, which is such a value.
     */
    @Override
    public void update(int newTheme, long time) {
        ValueAnimator colorAnimation = null;
        ValueAnimator txtColorAnimation = null;
        switch (newTheme){
            case ThemeController.THEME_DARK:
                colorTo = Color.WHITE;
                // A button at least partly on screen gets a timed fade; one entirely out of view
                // gets its final color set directly in the else branch.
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

                    txtColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),textFilledColor,colorTo);
                    txtColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            textFilledColor = (int) animator.getAnimatedValue();
                            setTextColor(textFilledColor);
                        }
                    });
                }else{
                    getBackground().setColorFilter(colorTo, PorterDuff.Mode.MULTIPLY);
                    setTextColor(colorTo);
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
                            setTextColor(textFilledColor);
                        }
                    });
                }else{
                    getBackground().setColorFilter(colorTo, PorterDuff.Mode.MULTIPLY);
                    setTextColor(colorTo);
                    backgroundFilledColor = colorTo;
                }
                break;
            case ThemeController.THEME_BLUE:
                // Target color for THEME_BLUE, used the same way as the white and black targets
                // above.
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
                            setTextColor(textFilledColor);
                        }
                    });
                }else{
                    getBackground().setColorFilter(colorTo, PorterDuff.Mode.MULTIPLY);
                    setTextColor(colorTo);
                    backgroundFilledColor = colorTo;
                }
                break;
        }
        // Both animators are created in the same on-screen branch, so a non-null colorAnimation
        // means txtColorAnimation is set too; they share one duration and start together.
        if(colorAnimation != null){
            colorAnimation.setDuration(time);
            txtColorAnimation.setDuration(time);
            colorAnimation.start();
            txtColorAnimation.start();
        }
    }
}
