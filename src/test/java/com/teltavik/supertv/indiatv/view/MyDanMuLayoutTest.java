/*
 * Puts a MyDanMuLayout into a Robolectric activity with the Choreographer paused, so animation
 * time only moves inside run. Each test sends DanMus, waits in send until a TextView with the
 * DanMu's text is among the layer's children, then moves the clock and checks visibility,
 * translation and the DanMu events posted on BusController. setUp registers the event listener
 * after the first layout, and tearDown unregisters it and calls release.
 */
package com.teltavik.supertv.indiatv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.teltavik.supertv.indiatv.bean.DanMu;
import com.teltavik.supertv.indiatv.utils.BusController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** OSD messages on the DanMu layer: scrolling runs, replacing and hiding them. */
@RunWith(RobolectricTestRunner.class)
public class MyDanMuLayoutTest {

    private MyDanMuLayout layer;
    private final List<DanMu> finished = new ArrayList<>();
    /**
     * Anonymous Otto subscriber. Each DanMu posted on the bus is recorded in finished, which the
     * first test counts as the end of a run.
     */
    private final Object finishedListener = new Object() {
        @Subscribe
        public void on(DanMu danMu) {
            finished.add(danMu);
        }
    };

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true); // frames only as the clock is moved on
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layer = new MyDanMuLayout(activity);
        activity.setContentView(layer);
        run(100); // the first layout starts the queue's looper
        BusController.getInstance().register(finishedListener);
    }

    @After
    public void tearDown() {
        BusController.getInstance().unregister(finishedListener);
        // release stops the queue's looper, as the release test checks, so no DanMu work carries
        // into the next test.
        layer.release();
        ShadowChoreographer.setPaused(false);
    }

    /** A DanMu shown for duration s, repetition times (0: always), interval s apart. */
    private static DanMu danMu(String text, int displayMode, int duration, int repetition, int interval) {
        // Only text, displayMode, duration, repetition and interval vary. Every other constructor
        // value is the same in all tests.
        DanMu danMu = new DanMu(0, 0, 0, text.length(), text, 0, 0, 50, displayMode, 0, 1, 0, 0,
                duration, repetition, interval, 0, "", 0, 0);
        danMu.setTextColor("#FFFFFF");
        danMu.setBgColor("#000000");
        return danMu;
    }

    /** Runs the main looper for millis, a 16 ms frame at a time. */
    private static void run(long millis) {
        // Steps of 16 ms give each paused frame its own tick instead of one jump. For example,
        // run(50) steps at 0, 16, 32 and 48, which is 64 ms in all.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Sends the DanMu and waits for the queue's Timer thread to put it on the layer. */
    private View send(DanMu danMu) throws InterruptedException {
        layer.sendDanMu(danMu, 0);
        // Polls at most 100 times with 20 ms sleeps, about 2 s. The sleep gives the other thread
        // time, and idle then runs what it posted to the main thread.
        for (int i = 0; i < 100 && shown(danMu.getContent()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View view = shown(danMu.getContent());
        assertNotNull(view);
        run(50); // laid out: a scrolling DanMu starts moving
        return view;
    }

    private View shown(String text) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            View child = layer.getChildAt(i);
            // Views are matched by text alone. This works in the release test because release
            // empties the layer before the second "Moving" is sent.
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void scrollingDanMuWithRepetitionOneRunsOnceThenHidesAndReportsItsEnd() throws Exception {
        // Mode 8 scrolls for 1 s once. At about 0.5 s it is still visible, after about 1.5 s it is
        // GONE, and exactly one end event has been posted.
        View view = send(danMu("Once", 8, 1, 1, 0));
        run(500);
        assertEquals(View.VISIBLE, view.getVisibility());
        run(1000);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1, finished.size());
    }

    @Test
    public void replacedScrollingDanMuNoLongerShowsTheNewOne() throws Exception {
        send(danMu("Old", 8, 1, 0, 5)); // runs 1 s, then waits 5 s, again and again
        run(1500);
        View view = send(danMu("New", 8, 1, 0, 10));
        run(2000);
        // The new DanMu ran its 1 s and is now in its own interval.
        assertEquals(View.GONE, view.getVisibility()); // waiting its 10 s
        run(3000); // the old DanMu's wait would end here
        // If the old DanMu's 5 s cycle still drove this view, it would show again by now. GONE
        // means only the new 10 s interval applies.
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void releaseTakesScrollingDanMusOffAndStopsThemUntilTheLooperStartsAgain() throws Exception {
        // Mode 3 with a 10 s duration keeps moving through the test, so a frozen translationX can
        // only come from release.
        View view = send(danMu("Moving", 3, 10, 0, 0));
        run(500);
        layer.release();
        assertEquals(0, layer.getChildCount());
        float x = view.getTranslationX();
        run(1000);
        // The same translationX a second later shows the view no longer advances once it is off
        // the layer.
        assertEquals(x, view.getTranslationX(), 0f);

        // The looper is restarted before sending again, since release stopped it.
        layer.startDanMuLooper();
        view = send(danMu("Moving", 3, 10, 0, 0));
        run(1000);
        assertEquals(View.VISIBLE, view.getVisibility());
        // A translationX above 0 after a second shows the new run moves again.
        assertTrue(view.getTranslationX() > 0);
    }

    @Test
    public void showDanMuBringsBackOnlyWhatHideDanMuHid() throws Exception {
        // Mode 0 with 1 s and one repetition ends well before the checks, while mode 1 with 60 s
        // is still on screen after 1.5 s.
        View done = send(danMu("Done", 0, 1, 1, 0)); // shown once for 1 s
        View shown = send(danMu("Shown", 1, 60, 1, 0));
        run(1500);
        assertEquals(View.GONE, done.getVisibility());
        layer.hideDanMu();
        // The hidden view is INVISIBLE, not GONE, which keeps it apart from the finished one that
        // stays GONE through both calls.
        assertEquals(View.INVISIBLE, shown.getVisibility());
        layer.showDanMu();
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, done.getVisibility());
    }
}
