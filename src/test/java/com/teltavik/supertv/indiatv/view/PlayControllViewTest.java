/*
 * Counts getCurrentPosition calls on a proxy IMediaPlayer as progress ticks of PlayControllView
 * and measures them over looper time. There may be at most one in 5 s while the bar is GONE, and
 * at least three in 3 s once show makes it visible. The same holds after the bar is hidden and
 * shown again.
 */
package com.teltavik.supertv.indiatv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The info bar's progress tick runs while the bar is shown. */
@RunWith(RobolectricTestRunner.class)
public class PlayControllViewTest {

    private int ticks; // position reads, one a tick

    private final IMediaPlayer player = (IMediaPlayer) Proxy.newProxyInstance(
            IMediaPlayer.class.getClassLoader(), new Class<?>[]{IMediaPlayer.class},
            (proxy, method, args) -> {
                if (method.getName().equals("getCurrentPosition")) {
                    ticks++;
                }
                // Methods returning long get 0 and all others get null. A method returning int or
                // boolean would throw when null is unboxed.
                return method.getReturnType() == long.class ? 0L : null;
            });

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void progressTickRunsOnlyWhileTheBarIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayControllView bar = new PlayControllView(activity);
        activity.setContentView(bar);
        bar.setVisibility(View.GONE);
        bar.setCurrentState(2, player); // prepared while hidden
        run(5000);
        // One read is allowed. A second one within 5 s would mean a repeating tick while hidden.
        assertTrue(ticks <= 1);

        bar.show("News 24", player, false);
        // The counter is reset after show so only the next 3 s count. Three or more means roughly
        // one read a second or faster.
        ticks = 0;
        run(3000);
        assertTrue(ticks >= 3);

        bar.setVisibility(View.GONE); // as the screen hides it
        ticks = 0;
        run(5000);
        assertTrue(ticks <= 1);
        bar.show("News 24", player, false);
        // ticks is not reset after this show, so at most one read from the hidden period adds in.
        // Reaching 3 still needs the tick to repeat.
        run(3000);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(ticks >= 3);
    }
}
