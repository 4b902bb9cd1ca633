/*
 * Drives SlidingUpPanelLayout through a real measure, layout and touch sequence. It taps the
 * panel's strip to open it, then closes it with collapsePanel. After each step the main looper is
 * idled so the settling finishes. It then checks the panel's resting position and the order in
 * which the PanelSlideListener heard expanded and collapsed.
 */
package com.evralio.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The catalogue's thumbnail panel: a tap on its strip opens it, collapsePanel closes it. */
@RunWith(RobolectricTestRunner.class)
public class SlidingUpPanelLayoutTest {

    @Test
    public void tellsTheListenerWhenThePanelComesToRestExpandedOrCollapsed() {
        SlidingUpPanelLayout layout = new SlidingUpPanelLayout(RuntimeEnvironment.getApplication());
        // The first child is the main content and the second is the sliding panel, 600 px tall.
        layout.addView(new View(layout.getContext()));
        layout.addView(new View(layout.getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        List<String> heard = new ArrayList<>();
        layout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelCollapsed(View panel) {
                heard.add("collapsed");
            }

            @Override
            public void onPanelExpanded(View panel) {
                heard.add("expanded");
            }

            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelHidden(View panel) {
            }
        });
        // Measuring and laying out at 480 by 800 gives the children real positions; without this,
        // getTop would be 0 and the tap would miss the strip.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        // The touch lands 10 px below the panel's current top, inside its strip.
        float stripY = layout.getChildAt(1).getTop() + 10;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart form a tap, not a drag, so the layout treats
        // it as a tap on the strip.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, stripY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 240, stripY, 0));
        // Idling the main looper for a second lets the settle animation run to its end, which is
        // when the rest callbacks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(layout.isPanelExpanded());
        // Expanded, the 600 px panel sits at the bottom of the 800 px layout, so its top is 800 -
        // 600 = 200.
        assertEquals(200, layout.getChildAt(1).getTop());

        layout.collapsePanel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(layout.isPanelExpanded());
        // Each rest state is reported once and in order; slide, anchored and hidden callbacks are
        // ignored by this listener.
        assertEquals(List.of("expanded", "collapsed"), heard);
    }
}
