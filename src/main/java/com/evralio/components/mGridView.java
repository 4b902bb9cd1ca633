/*
 * Grid that, once given a minimum column width, recomputes its column count from its measured
 * width whenever its size changes, then applies the count and refreshes the adapter on a later
 * message of a shared Handler.
 */
package com.evralio.components;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class mGridView extends GridView {

    private int numColumnas = 1;
    /**
     * Column width in pixels; -1 disables the recalculation in onSizeChanged.
     */
    private int anchoColumna = -1;

    private final static Handler mHandler = new Handler();

    public mGridView(Context context){
        super(context);
        init();
    }

    public mGridView(Context context, AttributeSet as){
        super(context,as);
        init();
    }

    public mGridView(Context context, AttributeSet as, int defStyleAttr){
        super(context,as,defStyleAttr);
        init();
    }

    private void init() {
    }

    public void setMinAnchoColumna(int size) {
        // Converts dp to pixels with the display density: at density 2, 150 dp is stored as 300
        // px.
        this.anchoColumna = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
    }

    public int pxToDp(int px)
    {
        Resources resources = getContext().getResources();
        float scale = resources.getDisplayMetrics().xdpi;
        // Uses the horizontal dpi, not the density: at xdpi 320 the scale is 2, so 100 px gives
        // 50.
        return Math.round(px/(scale / 160f));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(anchoColumna > -1) {
            try {
                // Integer division rounds down: 1000 px over 300 px columns gives 3. An
                // anchoColumna of 0 throws ArithmeticException here and the catch falls back to
                // one column.
                numColumnas = getMeasuredWidth() / anchoColumna;
                // The column change and refresh run from the Handler's queue after onSizeChanged
                // has returned.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mGridView.this.setNumColumns(numColumnas);
                        // Any adapter on this grid must extend BaseAdapter, since the refresh
                        // casts to it.
                        if (mGridView.this.getAdapter() != null) {
                            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                setNumColumns(1);
            }
        }
    }
}
