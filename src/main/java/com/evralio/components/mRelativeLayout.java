/*
 * A RelativeLayout that can cap its measured size through bounded_width and bounded_height
 * attributes and can be forced square. Its background colour follows the app theme. Each
 * constructor starts from white and calls init, which reads the bounds, registers with
 * ThemeController and applies the current theme with zero duration. onMeasure narrows the parent's
 * specs before RelativeLayout measures its children. update either sets the colour at once or
 * fades it. backgroundFilledColor is the state kept in step by both paths and by the fade's end
 * listener.
 */
package com.evralio.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import overlay.quaravia.interfazUsuario.R;

public class mRelativeLayout extends RelativeLayout implements IStyleable {

    /**
     * Last colour the background settled on, which is where the next fade starts. It is written
     * directly when there is no animation, and by the end listener after a fade.
     */
    private int backgroundFilledColor;
    /**
     * Target of the most recent update; it stays null only while no theme case has matched.
     */
    private Integer colorTo;

    /**
     * init resets both caps to 0 before reading, so the -1 starting values are gone once a
     * constructor returns, and 0 means no cap.
     */
    private int mBoundedWidth = -1;
    private int mBoundedHeight = -1;
    /**
     * When true, onMeasure passes the width spec for both dimensions, so the height spec is
     * ignored.
     */
    private boolean mBoundedSquare = false;

    public mRelativeLayout(Context context) {
        super(context);
        backgroundFilledColor = Color.WHITE;
        init(null);
    }

    public mRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundFilledColor = Color.WHITE;
        init(attrs);

    }
    public mRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundFilledColor = Color.WHITE;
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        // Zeroed first, so a view with no attributes, or whose attribute read fails early, stays
        // unbounded.
        mBoundedHeight = mBoundedWidth = 0;

        if (attrs != null) {
            try{
                // Any exception is swallowed, leaving the bounds at whatever was read before it (0
                // if nothing was read).
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BoundedView);
                mBoundedWidth = a.getDimensionPixelSize(R.styleable.BoundedView_bounded_width, 0);
                mBoundedHeight = a.getDimensionPixelSize(R.styleable.BoundedView_bounded_height, 0);
                mBoundedSquare = a.getBoolean(R.styleable.BoundedView_bounded_square, false);

                a.recycle();
            }catch(Exception ex){}
        }

        // Passes this view to ThemeController, then applies its current theme with duration 0.
        ThemeController.getInstance().suscribe(this);
        update(ThemeController.getInstance().getCurrentTheme(),0L);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidMeasureSpec = widthMeasureSpec;
        int parentWidth = MeasureSpec.getSize(parentWidMeasureSpec);

        // A cap applies only when it is positive and smaller than the parent's size, and the
        // parent's mode is kept. For example, AT_MOST 800 with bounded_width 600 becomes AT_MOST
        // 600, while bounded_width 900 leaves the spec at 800.
        if (mBoundedWidth > 0 && mBoundedWidth < parentWidth) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mBoundedWidth, widthMode);
        }

        int parentHeightMeasureSpec = heightMeasureSpec;
        int parentHeight = MeasureSpec.getSize(parentHeightMeasureSpec);

        if (mBoundedHeight > 0 && mBoundedHeight < parentHeight) {
            int widthMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mBoundedHeight, widthMode);
        }


        if (mBoundedSquare) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    public void update(int theme, long duration) {
        ValueAnimator colorAnimation;
        // Dark gives a black background, and light and blue both give white. Any other value
        // leaves the colour and backgroundFilledColor untouched.
        switch (theme){
            case ThemeController.THEME_DARK:
                colorTo = Color.BLACK;
                // When Tools.onScreen is true, the fade starts from backgroundFilledColor, the
                // settled value, not from a colour shown partway through an earlier fade.
                // Otherwise the colour is set at once and recorded as settled.
                if(Tools.onScreen(this)){
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundFilledColor, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                }
                else{
                    colorAnimation = null;
                    setBackgroundColor(colorTo);
                    backgroundFilledColor = colorTo;
                }
                break;
            case ThemeController.THEME_LIGHT:
                colorTo = Color.WHITE;
                if(Tools.onScreen(this)){
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundFilledColor, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                }
                else{
                    colorAnimation = null;
                    setBackgroundColor(colorTo);
                    backgroundFilledColor = colorTo;
                }
                break;
            case ThemeController.THEME_BLUE:
                colorTo = Color.WHITE;
                if(Tools.onScreen(this)){
                    colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundFilledColor, colorTo);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            setBackgroundColor((Integer) animator.getAnimatedValue());
                        }

                    });
                }
                else{
                    colorAnimation = null;
                    setBackgroundColor(colorTo);
                    backgroundFilledColor = colorTo;
                }
                break;
            default:
                colorAnimation = null;
                break;
        }
        // Shared tail for the three fade branches: the end listener records the target, and the
        // duration comes from the caller.
        if(colorAnimation!=null){
            colorAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reads the colorTo field when the animation ends, so a later update call
                    // changes what is recorded here.
                    backgroundFilledColor = colorTo;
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
