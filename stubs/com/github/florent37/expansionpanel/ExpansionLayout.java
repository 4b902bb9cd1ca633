// Stand-in for com.github.florent37:expansionpanel (not served here): the panel that shows or
// hides its first child. Collapsed it measures zero high; state changes are immediate.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends FrameLayout {

    /** Told after the panel opened or closed. */
    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    /** Told before the panel opens or closes (the state it goes to). */
    public interface IndicatorListener {
        void onStartedExpand(ExpansionLayout expansionLayout, boolean willExpand);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final List<IndicatorListener> indicatorListeners = new ArrayList<>();
    private boolean expanded;

    public ExpansionLayout(Context context) {
        super(context);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(Listener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void addIndicatorListener(IndicatorListener listener) {
        if (listener != null) indicatorListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void removeIndicatorListener(IndicatorListener listener) {
        indicatorListeners.remove(listener);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The animated argument is ignored by expand, collapse and toggle alike: the state, the layout
     * and both listener lists change at once, whereas the library animates the height change when
     * animated is true.
     */
    public void expand(boolean animated) {
        setExpanded(true);
    }

    public void collapse(boolean animated) {
        setExpanded(false);
    }

    public void toggle(boolean animated) {
        setExpanded(!expanded);
    }

    private void setExpanded(boolean expand) {
        if (expand == expanded) return;
        for (IndicatorListener l : new ArrayList<>(indicatorListeners)) l.onStartedExpand(this, expand);
        expanded = expand;
        requestLayout();
        for (Listener l : new ArrayList<>(listeners)) l.onExpansionChanged(this, expand);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded) setMeasuredDimension(getMeasuredWidth(), 0);
    }
}
