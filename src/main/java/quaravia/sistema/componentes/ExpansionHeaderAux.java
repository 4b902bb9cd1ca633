/*
 * performClick calls the custom listener first, if one is set, and then the library's
 * ExpansionHeader handling, whose return value it passes on.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.florent37.expansionpanel.ExpansionHeader;

/**
 * An expansion panel header with a click listener of its own, which runs before the header
 * toggles its panel: it still sees the panel in the state it had before the tap.
 */
public class ExpansionHeaderAux extends ExpansionHeader {

    public ExpansionHeaderAux(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View.OnClickListener customClickListener;

    public void setOnCustomClickListener(View.OnClickListener listener) {
        customClickListener = listener;
    }

    @Override
    public boolean performClick() {
        // A null listener is skipped, and setting a new one replaces the previous one.
        if (customClickListener != null) {
            customClickListener.onClick(this);
        }
        return super.performClick();
    }
}
