// Stand-in for com.github.florent37:expansionpanel (not served here): a header row tied to the
// ExpansionLayout that its layout attribute app:expansion_layout names (searched from the header's
// parent upwards, so each list row finds its own). A click runs the header's click listener, if
// any, then toggles that layout; app:expansion_headerIndicator names a view that is turned 180
// degrees while the layout is open. Without the attributes a click toggles nothing.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ExpansionHeader extends FrameLayout {

    private int expansionLayoutId = View.NO_ID;
    private int indicatorId = View.NO_ID;
    private ExpansionLayout linked;

    public ExpansionHeader(Context context) {
        this(context, null);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("expansion_layout".equals(attrs.getAttributeName(i))) {
                expansionLayoutId = attrs.getAttributeResourceValue(i, View.NO_ID);
            } else if ("expansion_headerIndicator".equals(attrs.getAttributeName(i))) {
                indicatorId = attrs.getAttributeResourceValue(i, View.NO_ID);
            }
        }
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        ExpansionLayout layout = expansionLayout();
        if (layout != null) layout.toggle(true);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expansionLayout();
    }

    /** The tied layout, found once; from then on the indicator follows its state. */
    private ExpansionLayout expansionLayout() {
        if (linked != null || expansionLayoutId == View.NO_ID) return linked;
        for (ViewParent p = getParent(); p instanceof View && linked == null; p = p.getParent()) {
            View found = ((View) p).findViewById(expansionLayoutId);
            if (found instanceof ExpansionLayout) linked = (ExpansionLayout) found;
        }
        View indicator = indicatorId == View.NO_ID ? null : findViewById(indicatorId);
        if (linked != null && indicator != null) {
            indicator.setRotation(linked.isExpanded() ? 180 : 0);
            linked.addIndicatorListener((layout, willExpand) -> indicator.setRotation(willExpand ? 180 : 0));
        }
        return linked;
    }
}
