/*
 * Robolectric tests of the player started with and without a network against the BO data in
 * stubs/bo/sample.json. They cover channels and EPG cached across restarts, the connection tip
 * following connectivity broadcasts, the saved language setting the locale, and picture settings
 * handed to the box and then restored. Each test starts a PlayerScreen. clean() runs before and
 * after every test: it closes any open screen and wipes both preference stores, so no cached
 * string carries from one test into the next. leave() stores the two cached strings itself, which
 * is what lets a later offline start find them.
 */
package com.teltavik.supertv.indiatv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.droidlogic.app.SystemControlManager;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.utlis.ChannelSpUtil;
import com.teltavik.supertv.indiatv.utlis.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Locale;

/** Jobs 2, 18, 19, 20: offline start, network change, the box's picture settings, the saved language. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class OfflineAndSettingsTest {
    /**
     * The path is relative to the test's working directory, and every start in this class serves
     * this same file.
     */
    private static final File DATA = new File("stubs/bo/sample.json");
    /**
     * The serial passed as the LoginSN extra on every start.
     */
    private static final String SN = "STB000001";

    /**
     * This is null again after leave(), which is why clean() checks it before closing.
     */
    private PlayerScreen screen;

    /**
     * The method carries both annotations so that nothing is left behind on either side of a test.
     * commit() is used rather than apply(), so the clear is done before the next start reads the
     * preferences.
     */
    @Before
    @After
    public void clean() {
        if (screen != null) {
            screen.close();
        }
        Context context = RuntimeEnvironment.getApplication();
        SpUtil.getSp(context).edit().clear().commit();
        ChannelSpUtil.clear(context);
    }

    @Test
    public void offlineStartsShowTheCachedChannelsAndEpg() throws Exception {
        // A first, online start fills the cache, and its now-playing text becomes the reference
        // that the offline runs must match.
        screen = PlayerScreen.start(DATA, 402, 22, SN, true);
        String now = text(R.id.tv_current_prog);
        leave();
        // There are two offline runs. The second depends on what leave() stored after the first
        // offline run, so it checks that the cache survives an offline session as well.
        for (int run = 1; run <= 2; run++) {
            screen = PlayerScreen.start(DATA, 402, 22, SN, false);
            assertConnectionTip(true);
            // Two channel types come from the cache alone, since no network was announced.
            assertEquals(2, list(R.id.rv_prog_type_listview));
            assertEquals("World Report", text(R.id.current_program_name_tv));
            assertTrue(screen.activity.findViewById(R.id.program_player_view).getKeepScreenOn());
            assertEquals("run " + run, now, text(R.id.tv_current_prog));
            leave();
        }
    }

    @Test
    public void networkBackOnWifiLoadsFromBoAndNetworkLostShowsTheTip() throws Exception {
        // This is an offline start with an empty cache, because clean() wiped it, so the channel
        // type list has no adapter yet and counts 0.
        screen = PlayerScreen.start(DATA, 402, 22, SN, false);
        assertConnectionTip(true);
        assertEquals(0, list(R.id.rv_prog_type_listview));

        // wifi() makes Wi-Fi the active network and broadcasts the change, and the 1500 ms of real
        // looper time give the BO requests time to answer.
        wifi();
        screen.run(1500);
        assertConnectionTip(false);
        assertEquals(2, list(R.id.rv_prog_type_listview));
        assertEquals("World Report", text(R.id.current_program_name_tv));
        // After the online load, the channel types are cached in the preferences.
        assertNotEquals("", SpUtil.getString(screen.activity, "CHANNELTYPES_STR"));

        // Losing the network shows the tip again but keeps the channel that is already playing.
        PlayerScreen.network(false);
        screen.run(500);
        assertConnectionTip(true);
        assertEquals("World Report", text(R.id.current_program_name_tv));
    }

    @Test
    public void savedLanguageSetsTheLocale() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The value is written straight into the "config" preference file before the start, so the
        // activity finds it when it is created.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("language", context.getString(R.string.text_language_zh_CN)).commit();
        screen = PlayerScreen.start(DATA, 401, 22, SN, true);
        assertEquals(Locale.SIMPLIFIED_CHINESE, screen.activity.getResources().getConfiguration().locale);
    }

    @Test
    public void resumeHandsTheBoxItsPictureSettingsAndRestoreResetsThem() throws Exception {
        SystemControlManager box = SystemControlManager.getInstance();
        screen = PlayerScreen.start(DATA, 401, 22, SN, true);
        // picture() reads brightness, contrast, saturation and PQ mode in that order, and after
        // the start the box holds 47, 60, 57 and 3.
        assertEquals("47 60 57 3", picture(box));
        // onDestroy restores them, then ends the process (System.exit): the restore alone here
        ReflectionHelpers.callInstanceMethod(screen.activity, "restoreSystemProperties");
        assertEquals("50 50 50 3", picture(box));
    }

    /**
     * The box leaves the app: onDestroy stores the EPG and channel strings and ends the process
     * (System.exit), so here the screen is closed and the two strings stored as onDestroy does.
     */
    private void leave() {
        screen.close();
        // The fields are read after close(), so they hold what the activity had when it stopped.
        ProgramPlayerActivity activity = screen.activity;
        SpUtil.putString(activity, "ALL_PF_STR", ReflectionHelpers.<String>getField(activity, "allPfDataStr"));
        ChannelSpUtil.putString(activity, "ALLCHANNELS_STR",
                ReflectionHelpers.<String>getField(activity, "allChannelListDataStr"));
        // The field is set to null so that clean() does not close the same screen a second time.
        screen = null;
    }

    /** Wi-Fi up, announced as the system does. */
    private static void wifi() {
        Context context = RuntimeEnvironment.getApplication();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is set, and it is set as Wi-Fi, whereas PlayerScreen.network
        // uses Ethernet.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is what makes the activity's connectivity receiver react; setting the
        // network info alone does not.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void assertConnectionTip(boolean shown) {
        View tip = screen.activity.findViewById(R.id.tv_error_hint);
        // Visibility is checked in both directions. The background is checked only when the tip is
        // shown, and then it must be the connection tip rather than the API or DRM tips.
        assertEquals(shown, tip.getVisibility() == View.VISIBLE);
        if (shown) {
            assertEquals(R.drawable.error_tip_conn, shadowOf(tip.getBackground()).getCreatedFromResId());
        }
    }

    private static String picture(SystemControlManager box) {
        // The values are joined with spaces so that a failing assertion shows all four at once.
        return box.GetBrightness() + " " + box.GetContrast() + " " + box.GetSaturation() + " " + box.GetPQMode();
    }

    private String text(int id) {
        return ((TextView) screen.activity.findViewById(id)).getText().toString();
    }

    private int list(int id) {
        RecyclerView list = screen.activity.findViewById(id);
        // A list with no adapter set counts as empty, as happens after an offline start with no
        // cache.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
