/*
 * setViewPager registers the strip as the pager's page-change listener and builds one TextView per
 * adapter page into an inner LinearLayout. A tap on a tab calls setCurrentItem; the pager then
 * reports onPageSelected, which goes to select. select marks that tab as selected, scrolls it
 * towards the middle and triggers a redraw, and onDraw paints the underline under it. The listener
 * set with setOnPageChangeListener receives every callback after the strip has done its own work.
 * The tabs are rebuilt only by setViewPager and setShouldExpand, so they show the adapter as it
 * was at that time.
 */
package com.evralio.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs over a ViewPager, one per page with the adapter's page title. A tap on a tab
 * switches the pager to that page; the tab of the current page is underlined and scrolled into
 * view. With setShouldExpand(true) the tabs share the whole width.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private boolean shouldExpand;
    private int current;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This makes the tab row at least as wide as the strip, which is what lets weight-1 tabs
        // share its full width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        indicator.setColor(0xFF1E88E5);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops its page changes from still moving this strip.
        if (this.pager != null) this.pager.removeOnPageChangeListener(this);
        this.pager = pager;
        // The pager needs its adapter before this call; otherwise buildTabs returns with no tabs.
        pager.addOnPageChangeListener(this);
        buildTabs();
    }

    /** The listener is told of the pager's page changes through the strip. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) buildTabs();
    }

    private void buildTabs() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) return;
        int padding = dp(16);
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            // Each tab captures its own index, so the tab at position 2 always selects page 2.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // When expanding, width 0 with weight 1 gives every tab an equal share; otherwise each
            // tab is as wide as its text plus padding.
            tabs.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Selecting after the build makes the underline match the page the pager already shows.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setSelected(i == position);
        View tab = tabs.getChildAt(position);
        // Posted so the tab has been laid out before its left and width are read. The target
        // centres the tab: with a strip 400 wide and a tab at left 500 that is 100 wide, the strip
        // scrolls to 500 - 150 = 350.
        if (tab != null) post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        // A bar 3 dp tall along the bottom edge, spanning the selected tab. It is drawn in the
        // tabs' own coordinates, so it moves with them when the row scrolls.
        if (tab != null) canvas.drawRect(tab.getLeft(), getHeight() - dp(3), tab.getRight(), getHeight(), indicator);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }

    private int dp(int value) {
        // For example, 16 dp at density 2.75 gives 44 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
