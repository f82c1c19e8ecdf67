/*
 * Drives a VerticalPullDownLayout with touch events built in the test and checks its translationY
 * and how often its listener fires. One test lays out a 600x1000 layout holding a clickable child
 * 800px tall, then runs four gestures in order on that same instance: a sideways drag, a short
 * pull, a long pull and a cancelled pull. State carries over from one gesture to the next, so the
 * long pull leaves the layout at 800 and the last gesture has to reset the translation to zero
 * first. The touch helper stamps each event with the current uptime and recycles it after
 * dispatch. The settle helper advances the main looper clock by 500 ms so that work posted on
 * release can finish before the asserts run.
 */
package com.mitano.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A vertical drag moves the layout 1.2x the finger; release springs back or opens past 150dp. */
@RunWith(RobolectricTestRunner.class)
public class VerticalPullDownLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private VerticalPullDownLayout layout;
    /**
     * Set when the child receives ACTION_CANCEL, which happens once the layout takes over the
     * gesture; it is never cleared, so it records whether any earlier gesture was taken from the
     * child.
     */
    private boolean childCancelled;

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and the last argument is a meta
        // state of zero.
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        layout.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void followsVerticalDragAndReleases() {
        layout = new VerticalPullDownLayout(context);
        View child = new View(context);
        child.setClickable(true);
        // Returning false lets the clickable child's own onTouchEvent consume the DOWN, so later
        // moves still pass through the layout's intercept check.
        child.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_CANCEL) childCancelled = true;
            return false;
        });
        layout.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 800));
        // Called directly because the layout is built in code rather than inflated, so this hook
        // would not otherwise run.
        layout.onFinishInflate();
        layout.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 600, 1000);
        final int[] triggered = {0};
        layout.setListener(() -> triggered[0]++);

        // sideways drag stays with the child
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A move of 100px sideways and 40px down must not be intercepted.
        touch(MotionEvent.ACTION_MOVE, 200, 140);
        touch(MotionEvent.ACTION_UP, 200, 140);
        assertFalse(childCancelled);
        assertEquals(0f, layout.getTranslationY(), 0f);

        // intercepted at 150, then 50px more of finger moves the layout 60px; short pull springs back
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A 50px move straight down gets the gesture intercepted, and the child receives
        // ACTION_CANCEL.
        touch(MotionEvent.ACTION_MOVE, 100, 150);
        assertTrue(childCancelled);
        touch(MotionEvent.ACTION_MOVE, 100, 200);
        assertEquals(60f, layout.getTranslationY(), 0.01f);
        touch(MotionEvent.ACTION_UP, 100, 200);
        settle();
        assertEquals(0f, layout.getTranslationY(), 0f);
        assertEquals(0, triggered[0]);

        // a long pull is clamped to the child's height and opens fully past the trigger point
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 150);
        // Another 150dp of finger travel past the intercept point gives 150dp times 1.2 of
        // translation.
        touch(MotionEvent.ACTION_MOVE, 100, 150 + ViewUtils.dp2px(context, 150));
        assertEquals(ViewUtils.dp2px(context, 150) * 1.2f, layout.getTranslationY(), 0.01f);
        // A finger at 1500 is 1350px past the intercept point, which would give 1620px, so the
        // translation is held at the child's 800px.
        touch(MotionEvent.ACTION_MOVE, 100, 1500);
        assertEquals(800f, layout.getTranslationY(), 0f);
        touch(MotionEvent.ACTION_MOVE, 100, 1400);
        // The assert expects 680 = 800 - 100 * 1.2, so moving back up is measured from the point
        // where the clamp held the layout, not from the intercept point.
        assertEquals(680f, layout.getTranslationY(), 0.01f);
        touch(MotionEvent.ACTION_UP, 100, 1400);
        settle();
        // At 680 the release is past 150dp, so the layout goes all the way to 800 and the listener
        // fires exactly once.
        assertEquals(800f, layout.getTranslationY(), 0f);
        assertEquals(1, triggered[0]);

        // a pull cancelled by the parent springs back like a short release
        layout.setTranslationY(0);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 150);
        touch(MotionEvent.ACTION_MOVE, 100, 200);
        // CANCEL arrives in place of UP, and the expected result is the same as for a short
        // release.
        touch(MotionEvent.ACTION_CANCEL, 100, 200);
        settle();
        assertEquals(0f, layout.getTranslationY(), 0f);
    }
}
