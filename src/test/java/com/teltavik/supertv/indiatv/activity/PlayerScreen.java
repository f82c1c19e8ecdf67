package com.teltavik.supertv.indiatv.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.teltavik.bo.BoServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The box's side of a start: the BO stand-in on a local port, the network up or down, the launch
 * extras, the remote's keys, and the main looper run in real time.
 */
public class PlayerScreen {
    public final ActivityController<ProgramPlayerActivity> controller;
    public final ProgramPlayerActivity activity;
    private Window focused; // the window that has the window focus
    private int toastsShown; // toasts shown up to the last texts()

    private PlayerScreen(ActivityController<ProgramPlayerActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts the player on channelId of the BO data, as the box's launcher does. */
    public static PlayerScreen start(File data, long channelId, int channelType, String sn, boolean online)
            throws IOException {
        String boIp = BoServer.start(data);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ProgramPlayerActivity.class)
                .putExtra("channelID", channelId)
                .putExtra("channelType", channelType)
                .putExtra("LoginSN", sn)
                .putExtra("BOIP", boIp);
        // a box has a remote and no touch screen: its windows are not in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // its music stream has the level it was left at (the host's AudioManager starts it at 0 and
        // will not raise it from there)
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        ShadowChoreographer.setPaused(false); // the window's first frame attaches it (a screen started before paused it)
        PlayerScreen screen = new PlayerScreen(Robolectric.buildActivity(ProgramPlayerActivity.class, intent).setup());
        // the started app's window has the input focus: keys reach it
        screen.controller.windowFocusChanged(true);
        screen.focused = screen.activity.getWindow();
        // frames (and animations) follow the looper's clock, as on a screen, instead of running at once
        ShadowChoreographer.setPaused(true);
        // the system hands a new receiver the sticky connectivity state after onCreate, through the looper
        network(online);
        screen.run(1500);
        return screen;
    }

    /** Ethernet up or no network, announced as the system does. */
    public static void network(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ethernet);
        shadowOf(cm).setActiveNetworkInfo(online ? ethernet : null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Lets the main looper run for ms of real time, so that server answers and timers come in. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            front();
            fireDueAlarms();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Leaves the screen as a box does when another app comes up: paused and stopped (the player and
     * its UDP socket released). Not destroyed: onDestroy ends the process with System.exit(0).
     */
    public void close() {
        controller.pause().stop();
        BoServer.stop();
    }

    /** The box's alarm service: fires the wall-clock (RTC) alarms whose time has come. */
    private static void fireDueAlarms() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            if ((alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP)
                    && alarm.triggerAtTime <= System.currentTimeMillis()) {
                shadowOf(am).fireAlarm(alarm);
            }
        }
    }

    /** A key of the remote, pressed and released. */
    public void press(int keyCode) {
        long now = SystemClock.uptimeMillis();
        key(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        key(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        run(300);
    }

    /**
     * The window in front, the last open dialog, else the screen, as the box's window manager
     * gives it the window focus (taken from the window that had it, if that is still there).
     */
    private Window front() {
        Window front = activity.getWindow();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                front = dialog.getWindow();
            }
        }
        if (front != focused) {
            ViewParent root = focused.getDecorView().getParent();
            if (root != null) {
                ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(false);
            }
            ((ShadowViewRootImpl) Shadow.extract(front.getDecorView().getParent())).callWindowFocusChanged(true);
            focused = front;
            shadowOf(Looper.getMainLooper()).idle();
        }
        return front;
    }

    /**
     * A key event as the box's input system hands it to the focused window: through the window's
     * view root, which moves the focus on an arrow that no view took. Robolectric's
     * Activity.getCurrentFocus() answers only what a test set, so it is given the window's focus.
     */
    private void key(KeyEvent event) {
        Window front = front(); // the window in front gets the keys
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        ReflectionHelpers.callInstanceMethod(front.getDecorView().getParent(), "dispatchInputEvent",
                ReflectionHelpers.ClassParameter.from(InputEvent.class, event));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows, one a line, and the last toast shown since the last call. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            collect(dialog.getWindow().getDecorView(), sb);
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            sb.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** A 1920x1080 picture of the screen. */
    public void screenshot(File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) { // a dialog's window over the screen, centred and moved by its x/y
                View v = dialog.getWindow().getDecorView();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                canvas.save();
                canvas.translate((1920 - v.getWidth()) / 2f + lp.x, (1080 - v.getHeight()) / 2f + lp.y);
                v.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
