// Stand-in for the ViewPagerIndicator library (not served here): a view that shows a pager's
// pages and follows it.
package viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * This stub lacks the library's setCurrentItem and its setViewPager overload with a start page.
 */
public interface PageIndicator {

    void setViewPager(ViewPager viewPager);

    /** Told of the pager's page changes through the indicator. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /** Rebuilds the tabs after the pager's pages changed. */
    void notifyDataSetChanged();
}
