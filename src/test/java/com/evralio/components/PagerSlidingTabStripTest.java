/*
 * Checks that PagerSlidingTabStrip, once given a ViewPager, builds one tab per page title taken
 * from the adapter. It also checks that tapping a tab moves the pager and reaches the listener set
 * on the strip.
 */
package com.evralio.components;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tabs over the configuration and catalogue pagers: one per page title, a tap switches. */
@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    @Test
    public void oneTabPerPageTitleAndATapSwitchesThePager() {
        Context context = RuntimeEnvironment.getApplication();
        String[] titles = {"Series", "Parámetros", "Copia", "Terminal"};
        ViewPager pager = new ViewPager(context);
        // The strip reads only the page count and the titles to build its tabs, so the adapter
        // supplies just those and the identity check.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context);
        // A one-element array lets the anonymous listener write the result, since it can only
        // capture effectively final locals; -1 means no selection was heard.
        int[] selected = {-1};
        strip.setViewPager(pager);
        // The listener is set after setViewPager, and the strip still forwards the pager's page
        // selection to it, as the last assertion shows.
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
            }
        });

        // The strip's first child is the row that holds one text view per title, in page order, so
        // index 3 is "Terminal".
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(titles.length, tabs.getChildCount());
        assertEquals("Terminal", ((TextView) tabs.getChildAt(3)).getText().toString());

        // Tapping the third tab (index 2) must make it the pager's current item and must reach the
        // strip's listener with position 2.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, selected[0]);
    }
}
