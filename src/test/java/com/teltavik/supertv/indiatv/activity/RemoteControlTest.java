/*
 * Drives the started player activity with remote key presses and checks what each key leaves
 * behind. It covers the music volume and its on-screen bar, the audio-track list and the track the
 * player has selected, the BO's favourite flag for a channel, and the pay QR panel. Each test
 * starts a PlayerScreen from the same sample data, presses keys and advances time with run. It
 * then reads views, private fields of the activity's player through reflection, or the BO's own
 * HTTP answer. The after-method closes the screen and clears stored audio-track choices, so each
 * test begins with none.
 */
package com.teltavik.supertv.indiatv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.db.DaoManager.ChannelLanguageHistryDao;
import com.teltavik.supertv.indiatv.db.tables.ChannelLanguageHistry;
import com.teltavik.supertv.indiatv.db.tables.DaoUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/** The remote's volume, audio-track, favourite and pay keys on the started player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class RemoteControlTest {
    /**
     * Every test starts from this sample data; the path is relative to the working directory the
     * tests run in.
     */
    private static final File DATA = new File("stubs/bo/sample.json");
    /**
     * Set by each test. It stays null when a test throws before start returns, which the
     * after-method allows for.
     */
    private PlayerScreen screen;

    @After
    public void close() {
        // A null screen means start never returned, so only the stored track choices are cleared.
        if (screen != null) {
            screen.close();
        }
        // DaoUtils' session outlives the test: the audio tracks chosen here are not left to other tests
        DaoUtils.getChannelLanguageHistoryManagerInstance().daoSession.getChannelLanguageHistryDao().deleteAll();
    }

    @Test
    public void volumeKeysAndLeftRightSetMusicVolumeOnTheBar() throws Exception {
        screen = PlayerScreen.start(DATA, 401, 22, "STB000001", true);
        AudioManager audio = (AudioManager) screen.activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = screen.activity.findViewById(R.id.volume_bar);
        // The starting level is read rather than fixed, so every check is relative to it: one
        // volume-up takes it from, say, 5 to 6.
        int level = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        screen.press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(level + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(screen.activity.findViewById(R.id.volume_bar_ll).isShown());
        assertEquals(level + 1, bar.getProgress());
        // With the volume bar up, left lowers the volume: two presses take it from level + 1 back
        // down to level - 1, and the bar's progress follows.
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT);
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(level - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(level - 1, bar.getProgress());
        // Mute is checked only as the stream's mute flag; the level is not asserted after it.
        screen.press(KeyEvent.KEYCODE_VOLUME_MUTE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // After 3200 ms with no key the volume panel must be hidden again, so the bar's hide delay
        // has to stay below that.
        screen.run(3200);
        assertFalse(screen.activity.findViewById(R.id.volume_bar_ll).isShown());
    }

    @Test
    public void audioTrackPickedIsSelectedMarkedAndPlayedAgainOnTheChannel() throws Exception {
        screen = PlayerScreen.start(DATA, 401, 22, "STB000001", true);
        screen.press(KeyEvent.KEYCODE_LANGUAGE_SWITCH);
        assertTrue(screen.activity.findViewById(R.id.rv_languages).isShown());
        // The collected texts must hold the two track names in this order, each followed by a line
        // break: English first, Hindi Dolby second.
        assertTrue(screen.texts().contains("English\nHindi Dolby\n"));

        // from the stereo/left/right row down to the second track, Hindi in AC-3
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN);
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN);
        screen.press(KeyEvent.KEYCODE_ENTER);
        assertEquals("Hindi Dolby", ((TextView) screen.activity.findViewById(R.id.tv_cur_lan)).getText().toString());
        assertTrue(screen.activity.findViewById(R.id.iv_channel_dolby_icon).isShown());
        // selectedTrack reads the index the player itself recorded, so this shows the choice
        // reached the player and not only the label.
        assertEquals("hin", selectedTrack().getLanguage());
        List<ChannelLanguageHistry> rows = DaoUtils.getChannelLanguageHistoryManagerInstance().daoSession
                .getChannelLanguageHistryDao().queryBuilder()
                .where(ChannelLanguageHistryDao.Properties.ProgramId.eq(401L)).list();
        // One stored row for program 401, holding index 1, which is the zero-based position of
        // Hindi among the two tracks.
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getAudioTrackIndex());

        // up to the stereo/left/right row, then "Left": sound on the left channel only
        screen.press(KeyEvent.KEYCODE_DPAD_UP);
        screen.press(KeyEvent.KEYCODE_DPAD_UP);
        // Right moves from the first choice of that row to Left.
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        screen.press(KeyEvent.KEYCODE_ENTER);
        // Left-only sound shows as a right volume of exactly zero and a left volume above zero.
        assertEquals(0f, playerField("mRightVolume"), 0f);
        assertTrue(playerField("mLeftVolume") > 0f);

        // channel 2 plays its own (first) track; back on channel 1 the player plays Hindi again
        screen.press(KeyEvent.KEYCODE_BACK);
        screen.press(KeyEvent.KEYCODE_2);
        screen.run(2500);
        assertEquals("eng", selectedTrack().getLanguage());
        screen.press(KeyEvent.KEYCODE_1);
        screen.run(2500);
        // Hindi again on channel 1 shows the row stored for program 401 was applied when the
        // channel came back.
        assertEquals("hin", selectedTrack().getLanguage());
    }

    @Test
    public void f11AddsAndRemovesTheChannelFromTheFavouritesAtTheBo() throws Exception {
        screen = PlayerScreen.start(DATA, 401, 22, "STB000001", true);
        // favourite asks the BO directly, so these checks follow the server's state, not the
        // screen; each 500 ms run lets the toggle request complete first.
        assertFalse(favourite(401));
        screen.press(KeyEvent.KEYCODE_F11);
        screen.run(500);
        assertTrue(favourite(401));
        screen.press(KeyEvent.KEYCODE_F11);
        screen.run(500);
        assertFalse(favourite(401));
    }

    @Test
    public void menuOnAPaidChannelShowsThePayQrWithTheChannelTitle() throws Exception {
        screen = PlayerScreen.start(DATA, 401, 22, "STB000001", true);
        // Channel 3 has no entitlement: the error text and its hint must show before the menu key
        // is tried.
        screen.press(KeyEvent.KEYCODE_3);
        screen.run(2000);
        assertTrue(screen.texts().contains(screen.activity.getString(R.string.ERR_DRM_NOENTITLE)));
        assertTrue(screen.activity.findViewById(R.id.tv_error_hint).isShown());

        screen.press(KeyEvent.KEYCODE_MENU);
        screen.run(1000);
        assertTrue(screen.activity.findViewById(R.id.ll_pay_qr).isShown());
        assertEquals("Business Today", ((TextView) screen.activity.findViewById(R.id.tv_show_channel)).getText().toString());
        // A positive intrinsic width shows a QR image was actually set, not only the panel made
        // visible.
        assertTrue(((ImageView) screen.activity.findViewById(R.id.iv_pay_qr)).getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void payQrForABoxTheBoDoesNotKnowIsOnlyLogged() throws Exception {
        // Program 403 with a serial the BO rejects: the panel and its progress bar both stay
        // hidden, and only a log line records the failure.
        screen = PlayerScreen.start(DATA, 403, 22, "STB999999", true);
        screen.press(KeyEvent.KEYCODE_MENU);
        screen.run(1000);
        assertFalse(screen.activity.findViewById(R.id.ll_pay_qr).isShown());
        assertFalse(screen.activity.findViewById(R.id.pay_qr_pb).isShown());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KeyAction")) {
            // The whole message is compared, including the trailing tab, so any change to that log
            // text fails the test.
            logged |= item.msg.equals("MSG_GET_PAY_QR_ERROR msg = unknown serial number: STB999999\t");
        }
        assertTrue(logged);
    }

    @Test
    public void menuOnAFreeChannelShowsNoPayQr() throws Exception {
        // The same start as the paid-channel test, but without switching to channel 3, so the menu
        // key brings up neither the QR panel nor its progress bar.
        screen = PlayerScreen.start(DATA, 401, 22, "STB000001", true);
        screen.press(KeyEvent.KEYCODE_MENU);
        screen.run(1000);
        assertFalse(screen.activity.findViewById(R.id.ll_pay_qr).isShown());
        assertFalse(screen.activity.findViewById(R.id.pay_qr_pb).isShown());
    }

    /** The favourite state of a channel in the BO's channel details, as its later answers give it. */
    private boolean favourite(long programId) throws Exception {
        // The BO address comes from the intent's BOIP extra, so this queries the same server the
        // activity was started against.
        URL url = new URL(screen.activity.getIntent().getStringExtra("BOIP") + "/orange/th/app/homeData?programType=-1");
        String json;
        try (Scanner in = new Scanner(url.openStream(), StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next() return the whole stream as one token.
            json = in.useDelimiter("\\A").next();
        }
        // Walks data[].detail and returns the collection flag of the first detail whose programId
        // matches; an unknown id fails as an assertion rather than returning false.
        for (JsonElement item : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject detail = item.getAsJsonObject().getAsJsonObject("detail");
            if (detail.get("programId").getAsLong() == programId) {
                return detail.get("collection").getAsBoolean();
            }
        }
        throw new AssertionError("no channel " + programId);
    }

    /** The player stand-in's audio track selected by the app (it records it, and offers no getter). */
    private ITrackInfo selectedTrack() throws Exception {
        // Both fields are private: the activity's player, then the track index stored on that
        // player.
        IjkMediaPlayer player = (IjkMediaPlayer) field(screen.activity, ProgramPlayerActivity.class, "mMediaPlayer");
        int selected = (Integer) field(player, IjkMediaPlayer.class, "mSelectedTrack");
        // A negative index means no track was chosen; it fails with this message instead of an
        // array index error.
        assertTrue("no track selected", selected >= 0);
        return player.getTrackInfo()[selected];
    }

    private float playerField(String name) throws Exception {
        Object player = field(screen.activity, ProgramPlayerActivity.class, "mMediaPlayer");
        // The volume fields are declared on the player's superclass, and getDeclaredField does not
        // search superclasses, so the lookup names that class.
        return (Float) field(player, player.getClass().getSuperclass(), name);
    }

    /**
     * getDeclaredField finds only fields declared on owner itself, hence the explicit owner;
     * setAccessible lifts the private check for this read.
     */
    private static Object field(Object target, Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
