/*
 * slideOffset is the one piece of state everything else derives from. panelTop turns it into the
 * panel's position, onLayout places the panel there, setSlideOffset moves the panel without a new
 * layout and tells the listener, and drawChild shades the content above the panel in proportion to
 * it. Touches start in startTouch, which decides whether the press landed on the strip. A move
 * past the touch slop becomes a drag, which is also taken from the children. Release snaps through
 * slideTo, an animator that ends in onPanelExpanded or onPanelCollapsed. The layout expects
 * exactly two children, with child 0 as the content and child 1 as the panel; onPanelAnchored and
 * onPanelHidden are never called here.
 */
package com.evralio.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Layout of two children: the main content (first child) and a panel (second child) that lies
 * collapsed at the bottom, showing only its top strip, and slides up over the content to show
 * itself whole. Dragging the strip moves the panel and a tap on it opens or closes it; the
 * listener hears each step of the slide and the panel coming to rest expanded or collapsed. While
 * open, the covered content is shaded with the covered fade colour.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public interface PanelSlideListener {
        /** slideOffset runs from 0 (collapsed) to 1 (expanded). */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    /**
     * The content is measured this much shorter than the layout, so the collapsed strip never
     * covers it.
     */
    private static final int COLLAPSED_HEIGHT_DP = 68;

    private final int collapsedHeight;
    private final int touchSlop;
    private final Paint fade = new Paint();
    /**
     * A colour with zero alpha turns the shading off altogether.
     */
    private int coveredFadeColor = 0x99000000;
    private PanelSlideListener panelSlideListener;
    /**
     * Ranges from 0 to 1 and changes only through setSlideOffset.
     */
    private float slideOffset;
    /**
     * At most one slide runs at a time; slideTo and a press on the strip cancel the previous one.
     */
    private ValueAnimator animator;
    private boolean onStrip;
    private boolean dragging;
    private float downY;
    private float downOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // For example, 68 dp at density 2 gives 136 px.
        collapsedHeight = Math.round(COLLAPSED_HEIGHT_DP * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        invalidate();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public boolean isPanelExpanded() {
        // An exact comparison works because a drag clamps to exactly 1f and a finished slide sets
        // its target exactly.
        return slideOffset == 1f;
    }

    public void collapsePanel() {
        slideTo(0f);
    }

    private View panel() {
        return getChildAt(1);
    }

    private int slideRange() {
        // For example, a 500 px panel with a 136 px strip slides 364 px. A panel no taller than
        // the strip gives 0, and dragging is then skipped.
        return Math.max(0, panel().getMeasuredHeight() - collapsedHeight);
    }

    private int panelTop() {
        // With a height of 1000, a strip of 136 and a range of 364: offset 0 gives 864, offset 0.5
        // gives 682 and offset 1 gives 500.
        return getMeasuredHeight() - collapsedHeight - Math.round(slideOffset * slideRange());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The content fills the width and everything above the collapsed strip.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - collapsedHeight), MeasureSpec.EXACTLY));
        int panelHeight = panel().getLayoutParams().height;
        // WRAP_CONTENT may take up to the full height, MATCH_PARENT takes exactly the full height,
        // and a fixed size is capped at it.
        int panelSpec = panelHeight == LayoutParams.WRAP_CONTENT
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(panelHeight == LayoutParams.MATCH_PARENT ? height : Math.min(panelHeight, height), MeasureSpec.EXACTLY);
        panel().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), panelSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        int top = panelTop();
        // The panel is placed from the current offset, so a relayout keeps it where it was slid
        // to.
        panel().layout(0, top, panel().getMeasuredWidth(), top + panel().getMeasuredHeight());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The shade is drawn right after the content and before the panel, so only the covered
        // content darkens. The alpha scales with the offset; for example, alpha 200 at offset 0.25
        // gives 50.
        if (child == getChildAt(0) && slideOffset > 0 && Color.alpha(coveredFadeColor) > 0) {
            fade.setColor(coveredFadeColor);
            fade.setAlpha(Math.round(Color.alpha(coveredFadeColor) * slideOffset));
            // The shade stops at the panel's top edge.
            canvas.drawRect(0, 0, getWidth(), panel().getTop(), fade);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press is always recorded but never intercepted, so children still get taps. Only a
        // vertical move past the slop that began on the strip takes the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && onStrip
                && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // Only presses on the strip are consumed; any others are left to the views behind.
                return onStrip;
            case MotionEvent.ACTION_MOVE:
                if (!onStrip) return false;
                if (Math.abs(ev.getY() - downY) > touchSlop) dragging = true;
                if (dragging && slideRange() > 0) {
                    // With a 364 px range, moving the finger 100 px up from offset 0 gives about
                    // 0.27; the result is clamped to between 0 and 1.
                    setSlideOffset(Math.max(0f, Math.min(1f, downOffset + (downY - ev.getY()) / slideRange())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!onStrip) return false;
                // A drag snaps to whichever end is nearer, past the halfway point; a tap with no
                // drag toggles the panel.
                if (dragging) slideTo(slideOffset > 0.5f ? 1f : 0f);
                else slideTo(isPanelExpanded() ? 0f : 1f);
                onStrip = dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps to the nearer end the same way; a cancelled tap leaves
                // the panel where it is.
                if (dragging) slideTo(slideOffset > 0.5f ? 1f : 0f);
                onStrip = dragging = false;
                return true;
            default:
                return onStrip;
        }
    }

    private void startTouch(MotionEvent ev) {
        int top = panel().getTop();
        // The strip band is measured from the panel's current top, so an expanded panel is grabbed
        // by its top strip as well.
        onStrip = ev.getY() >= top && ev.getY() <= top + collapsedHeight;
        dragging = false;
        downY = ev.getY();
        downOffset = slideOffset;
        // A running slide stops so the finger takes over from where the panel is now.
        if (onStrip && animator != null) animator.cancel();
    }

    private void setSlideOffset(float offset) {
        slideOffset = offset;
        // The panel is moved by the difference between its current top and the new one, which
        // avoids a full relayout on every frame.
        panel().offsetTopAndBottom(panelTop() - panel().getTop());
        invalidate();
        if (panelSlideListener != null) panelSlideListener.onPanelSlide(panel(), offset);
    }

    private void slideTo(float target) {
        if (animator != null) animator.cancel();
        // When the panel is already at the target there is no animation and no expanded or
        // collapsed callback.
        if (slideOffset == target) return;
        animator = ValueAnimator.ofFloat(slideOffset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setSlideOffset((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // cancel() also triggers onAnimationEnd; this flag keeps an interrupted slide from
                // snapping to its target or reporting that it came to rest.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                // The final frame is forced to the exact target, so that isPanelExpanded's exact
                // comparison holds.
                if (slideOffset != target) setSlideOffset(target);
                if (panelSlideListener == null) return;
                if (target == 1f) panelSlideListener.onPanelExpanded(panel());
                else panelSlideListener.onPanelCollapsed(panel());
            }
        });
        animator.start();
    }
}
