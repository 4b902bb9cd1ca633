/*
 * Checkbox whose text color follows the shared theme. It registers with ThemeController on
 * construction, and each update either fades the text from the last settled color to the theme's
 * target with a ValueAnimator when visible on screen, or sets it directly when not. The stored
 * color advances only when a fade ends or on a direct set, not on every frame.
 */
package com.evralio.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class mCheckBox extends AppCompatCheckBox implements IStyleable{

    /**
     * Last settled text color: written directly when off screen, or by onAnimationEnd after a
     * fade, and used as the start of the next fade.
     */
    private int textFilledColor = Color.WHITE;
    /**
     * Shared with the end listener, which reads it when the fade finishes rather than when it
     * starts.
     */
    private int colorTo = Color.WHITE;

    public mCheckBox(Context context){
        super(context);
        init();
    }

    public mCheckBox(Context context , AttributeSet as){
        super(context,as);
        init();
    }

    public mCheckBox(Context context, AttributeSet as,int defStyleAttr){
        super(context,as,defStyleAttr);
        init();
    }

    public void init(){
        ThemeController.getInstance().suscribe(this);
        // Applies the current theme again with zero duration after suscribe has registered the
        // checkbox.
        update(ThemeController.getInstance().getCurrentTheme(),0);
    }

    @Override
    public void update(int newTheme, long time){
        ValueAnimator colorAnimation = null;
        // Captured before the switch, so an update arriving mid-fade starts from the last settled
        // color, not from the color on screen: a fade halfway from white to black that is
        // interrupted restarts from white.
        Integer colorFrom = textFilledColor;

        switch (newTheme){
            case ThemeController.THEME_DARK:
                colorTo = Color.WHITE;
                // Visible checkboxes fade; ones out of view jump to the target and record it at
                // once.
                if(Tools.onScreen(this)) {
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            setTextColor((int) animator.getAnimatedValue());
                        }
                    });
                }else{
                    setTextColor(colorTo);
                    textFilledColor = colorTo;
                }
                break;
            case ThemeController.THEME_LIGHT:
                colorTo = Color.BLACK;
                if(Tools.onScreen(this)) {
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            setTextColor((int) animator.getAnimatedValue());
                        }
                    });
                }else{
                    setTextColor(colorTo);
                    textFilledColor = colorTo;
                }
                break;
            case ThemeController.THEME_BLUE:
                colorTo = 0xFF3333FF;
                if(Tools.onScreen(this)) {
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            setTextColor((int) animator.getAnimatedValue());
                        }
                    });
                }else{
                    setTextColor(colorTo);
                    textFilledColor = colorTo;
                }
                break;
        }

        // The end listener is the only place a faded color is stored back into textFilledColor.
        if(colorAnimation != null){
            colorAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Reads the field colorTo at the end of the fade; if another update has
                    // changed it meanwhile, the newer target is recorded.
                    textFilledColor = colorTo;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            // time is ThemeController.time on theme changes and 0 from init and suscribe.
            colorAnimation.setDuration(time);
            colorAnimation.start();
        }
    }
}
