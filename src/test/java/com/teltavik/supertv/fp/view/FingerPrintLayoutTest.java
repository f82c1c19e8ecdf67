/*
 * Tests FingerPrintLayout under Robolectric by moving the main looper clock by hand. laidOut
 * measures and lays out the layout, fires the global-layout callback, lets 20 ms of queued work
 * run, and then sets the card number and channel. current builds a bean whose time window began a
 * second ago and ends a minute from now, placed at 10,10 with the given show mode. One test calls
 * stop right after a show-mode-1 fingerprint is added and checks that its view is still removed.
 * The other builds the layout as if on API 25 and checks that fingerprints from the list appear
 * only after the FINGER_PRINT_ACTION_TAG broadcast.
 */
package com.teltavik.supertv.fp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.teltavik.supertv.fp.bean.FingerPrintBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A fingerprint layout of 1920x1080 showing the card number for channel 1. */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private FingerPrintLayout laidOut() {
        FingerPrintLayout fp = new FingerPrintLayout(context);
        fp.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        fp.layout(0, 0, 1920, 1080);
        // Fired by hand so that global-layout listeners run before the card number and channel are
        // set.
        fp.getViewTreeObserver().dispatchOnGlobalLayout();
        idle(20);
        fp.setCardNo("STB000001");
        fp.setCustomNo(1);
        return fp;
    }

    private static FingerPrintBean current(int showMode) {
        FingerPrintBean bean = new FingerPrintBean();
        // The window is built from the wall clock so that the bean counts as current when it is
        // added.
        bean.setBeginTime_T(System.currentTimeMillis() - 1000);
        bean.setEndTime_T(System.currentTimeMillis() + 60000);
        bean.setShowMode(showMode);
        bean.setX(10);
        bean.setY(10);
        return bean;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void stopRightAfterAFlashingFingerprintIsDrawn() {
        FingerPrintLayout fp = laidOut();
        fp.addNewFingerPrint(current(1));
        // addNewFingerPrint draws the fingerprint straight away, as a single child view.
        assertEquals(1, fp.getChildCount());

        // stop is called while the fingerprint is still showing, before its hide has run.
        fp.stop();
        idle(100); // the hide 40 ms after drawing
        assertEquals(0, fp.getChildCount());
    }

    @Test
    public void alarmStartsFingerprintsOnABoxBelowApi26() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced only while the layout is built; finally puts back the real value even
        // if building throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        FingerPrintLayout fp;
        try {
            fp = laidOut();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        List<FingerPrintBean> list = new ArrayList<>();
        list.add(current(0));
        fp.setFingerPrintList(list);
        // Setting the list shows nothing by itself here.
        assertEquals(0, fp.getChildCount());

        // Sending the action triggers the display, and 10 ms of looper time lets it run.
        context.sendBroadcast(new Intent("FINGER_PRINT_ACTION_TAG"));
        idle(10);
        assertEquals(1, fp.getChildCount());
        fp.release();
    }
}
