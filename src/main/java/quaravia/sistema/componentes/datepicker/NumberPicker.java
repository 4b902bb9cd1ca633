/*
 * Subclasses the platform NumberPicker without changing it; its only constructor passes the layout
 * attributes through.
 */
package quaravia.sistema.componentes.datepicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One wheel of the DatePicker (day, month or year).
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
