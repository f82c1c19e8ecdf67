/*
 * Fills a 300 px wide MyTabHost with eight 100 px tabs and scrolls the strip right. It then
 * selects tab 1 and expects the strip to scroll back until tab 1's left edge is at the host's left
 * edge.
 */
package com.teltavik.supertv.indiatv.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The tab strip scrolls the current tab into view. */
@RunWith(RobolectricTestRunner.class)
public class MyTabHostTest {

    @Test
    public void setCurrentTabScrollsBackToATabLeftOfWhereTheUserScrolled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyTabHost host = new MyTabHost(activity);
        FrameLayout root = new FrameLayout(activity);
        // At 300 px, three 100 px tabs fit, and the 800 px strip can scroll at most 500.
        root.addView(host, new FrameLayout.LayoutParams(300, 50));
        activity.setContentView(root);
        for (int i = 0; i < 8; i++) {
            TextView tab = new TextView(activity);
            tab.setText("Tab " + i);
            host.addTab(tab);
            // Set after addTab, these 100 x 50 params replace whatever params addTab gave the tab.
            tab.setLayoutParams(new LinearLayout.LayoutParams(100, 50));
        }
        // The callbacks do nothing. Only the scroll position is checked.
        host.setOnTabChangeListener(new MyTabHost.OnTabChangeListener() {
            public void onTabChangeHasFocus(int index, View v, boolean hasFocus) {
            }

            public void onTabChange(int index) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        host.scrollTo(400, 0); // tabs 4 to 6 in view
        host.setCurrentTab(1);
        // A second of looper time lets any animated scroll finish before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tab 1 spans x 100 to 200. The expected 100 puts it first in view, not just anywhere on
        // screen.
        assertEquals(100, host.getScrollX()); // tab 1 at the left edge
    }
}
