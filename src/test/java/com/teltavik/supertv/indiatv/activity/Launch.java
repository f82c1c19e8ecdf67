/*
 * Runs the app once through PlayerScreen on a data file and prints, after each step, the texts on
 * screen along with the path of a PNG screenshot, with no asserts. It is driven by system
 * properties, and the steps come in a fixed order: the start pause, an optional wait of "wait"
 * seconds, one step per comma-separated key in "keys", and then 5-second steps for as long as
 * "hold" lasts. Each file name starts with a two-digit step number, so the screenshots sort in
 * step order.
 */
package com.teltavik.supertv.indiatv.activity;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (not one of the tests): runs the app on the BO stand-in, presses the keys it is given
 * and prints what the screen shows after each step, with a screenshot. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class Launch {

    @Test
    public void run() throws Exception {
        File data = new File(System.getProperty("data", "stubs/bo/sample.json"));
        File shots = new File(System.getProperty("shots", "target/screens"));
        shots.mkdirs();
        // The number of milliseconds the screen runs after each step.
        long pause = Long.getLong("pause", 2000);
        PlayerScreen screen = PlayerScreen.start(data, Long.getLong("channelID", 401L),
                Integer.getInteger("channelType", 22), System.getProperty("sn", "STB000001"), true);
        screen.run(pause);
        show(screen, shots, 0, "start");
        int step = 1;
        long wait = Long.getLong("wait", 0);
        if (wait > 0) {
            // wait is given in seconds, while run takes milliseconds.
            screen.run(wait * 1000);
            show(screen, shots, step++, "after " + wait + " s");
        }
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.trim().isEmpty()) {
                // Each name is converted by KeyEvent.keyCodeFromString; blank entries, including
                // the single empty one an unset keys property gives, are skipped.
                screen.press(KeyEvent.keyCodeFromString(key.trim()));
                screen.run(pause);
                show(screen, shots, step++, key.trim());
            }
        }
        // hold counts down in seconds by 5 per step, so hold=12 gives three 5-second steps (at 12,
        // 7 and 2).
        for (long hold = Long.getLong("hold", 0); hold > 0; hold -= 5) {
            screen.run(5000);
            show(screen, shots, step++, "after 5 s");
        }
    }

    private static void show(PlayerScreen screen, File shots, int step, String what) throws Exception {
        // Every non-word character in the label becomes an underscore, so the label "after 5 s" at
        // step 3 gives 03-after_5_s.png.
        File png = new File(shots, String.format("%02d-%s.png", step, what.replaceAll("\\W", "_")));
        screen.screenshot(png);
        System.out.println("== " + what + " (" + png + ")\n" + screen.texts());
    }
}
