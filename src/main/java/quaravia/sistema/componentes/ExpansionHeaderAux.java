package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.florent37.expansionpanel.ExpansionHeader;

/**
 * An expansion panel header with a second click listener, which runs before the header's own
 * toggle: it still sees the panel in the state it had before the tap.
 */
public class ExpansionHeaderAux extends ExpansionHeader {

    private View.OnClickListener onCustomClickListener;

    public ExpansionHeaderAux(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomClickListener(View.OnClickListener listener) {
        this.onCustomClickListener = listener;
    }

    @Override
    public boolean performClick() {
        if (onCustomClickListener != null)
            onCustomClickListener.onClick(this);
        return super.performClick();
    }
}
