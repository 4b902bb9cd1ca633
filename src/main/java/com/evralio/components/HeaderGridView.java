/*
 * A GridView subclass that adds only two accessors: a header count fixed at 0, and the column
 * count from getNumColumns under another name. All three constructors pass straight through to
 * GridView.
 */
package com.evralio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that DataTable recognises when it turns a clicked cell into a row number: header rows
 * fill whole lines of cells before the data. Nothing adds header rows to it, so it has none.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always 0, so any offset worked out from header rows comes to nothing.
     */
    public int getHeaderViewCount() {
        return 0;
    }

    public int getNumColumnsCompat() {
        return getNumColumns();
    }
}
