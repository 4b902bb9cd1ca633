// Stand-in for com.github.florent37:expansionpanel (not served here): a header row that, when
// clicked, toggles the ExpansionLayout that its layout attribute app:expansion_layout names
// (searched from the header's parent upwards, so each list row finds its own). Without that
// attribute a click toggles nothing.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ExpansionHeader extends FrameLayout {

    private int expansionLayoutId = View.NO_ID;

    public ExpansionHeader(Context context) {
        this(context, null);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("expansion_layout".equals(attrs.getAttributeName(i))) {
                    expansionLayoutId = attrs.getAttributeResourceValue(i, View.NO_ID);
                }
            }
        }
        setOnClickListener(v -> {
            ExpansionLayout layout = findExpansionLayout();
            if (layout != null) layout.toggle(true);
        });
    }

    private ExpansionLayout findExpansionLayout() {
        if (expansionLayoutId == View.NO_ID) return null;
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            View found = ((View) p).findViewById(expansionLayoutId);
            if (found instanceof ExpansionLayout) return (ExpansionLayout) found;
        }
        return null;
    }
}
