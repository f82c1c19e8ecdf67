/*
 * Drives the player screen with remote-control keys through PlayerScreen on the sample data file,
 * and reads back what the views show. Each test starts on a channel and category with start, which
 * also runs one second of time, then presses keys. After keys that trigger delayed work such as
 * digit entry or zapping, it runs the screen long enough for that work to finish. The checks cover
 * the info bar's channel text, whether layers are visible, the texts of the focused view and the
 * guide's page numbers; close releases the screen after every test. texts and collect join the
 * text of every TextView under a view, depth first and separated by spaces, which is how a focused
 * row such as "5 Movie Max" is compared. onAir reads the same data file to work out which title
 * the info bar should show at the current time.
 */
package com.teltavik.supertv.indiatv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavik.supertv.indiatv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileReader;
import java.time.LocalTime;

/** Channel navigation on the remote, on the BO stand-in's sample data (channels 1..10, "News" 1..3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class NavigationTest {
    private static final File DATA = new File("stubs/bo/sample.json");
    private PlayerScreen screen;

    @After
    public void close() {
        // start sets screen in every test, and this releases it afterwards.
        screen.close();
    }

    private void start(long channelId, int category) throws Exception {
        screen = PlayerScreen.start(DATA, channelId, category, "STB000001", true);
        // One second lets start-up work run before the first key is pressed.
        screen.run(1000);
    }

    private void press(int... keys) {
        for (int key : keys) {
            screen.press(key);
        }
    }

    private String text(int id) {
        return ((TextView) screen.activity.findViewById(id)).getText().toString();
    }

    /** The channel the info bar names ("CH n"). */
    private String channel() {
        View bar = screen.activity.findViewById(R.id.play_controller);
        // Searched only within the info bar, so the text comes from that bar.
        return ((TextView) bar.findViewById(R.id.program_order_text)).getText().toString();
    }

    private boolean shown(int id) {
        return screen.activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The texts of the focused view. */
    private String focused() {
        // When nothing has focus, getCurrentFocus gives null, which collect skips, so the result
        // is an empty string.
        return texts(screen.activity.getWindow().getCurrentFocus());
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            // Each text is followed by a space and texts trims the last one, so a row holding a
            // number and a name gives "5 Movie Max".
            sb.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void zapMovesWithinTheCategoryAndWraps() throws Exception {
        start(401, 3);
        // Starting on CH 1, DOWN wraps to CH 3, the last channel of this category; CHANNEL_UP then
        // wraps forward to CH 1 and goes on to CH 2.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // 1.5 s lets the zap take effect before the bar is read.
        screen.run(1500);
        assertEquals("CH 3", channel());
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        screen.run(1500);
        assertEquals("CH 1", channel());
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        screen.run(1500);
        assertEquals("CH 2", channel());
        assertEquals("World Report", text(R.id.tv_player_series_name));
    }

    @Test
    public void digitsTuneAndAnUnknownNumberStays() throws Exception {
        start(401, 22);
        // The digits 0, 0, 1, 0 are read as the number 10 once entry ends, and 2 s of running
        // covers that.
        press(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0);
        screen.run(2000);
        assertEquals("CH 10", channel());
        // There is no channel 42 in the data, so the screen shows Invalid LCN and stays on CH 10.
        press(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2);
        screen.run(2500);
        assertEquals("Invalid LCN", text(R.id.tv_channel_no));
        assertEquals("CH 10", channel());
    }

    @Test
    public void lastChannelGoesBack() throws Exception {
        start(401, 22);
        // A single digit 5 tunes CH 5; LAST_CHANNEL then goes back to CH 1, and DEL goes back
        // again to CH 5.
        press(KeyEvent.KEYCODE_5);
        screen.run(2000);
        assertEquals("CH 5", channel());
        press(KeyEvent.KEYCODE_LAST_CHANNEL);
        screen.run(1500);
        assertEquals("CH 1", channel());
        press(KeyEvent.KEYCODE_DEL);
        screen.run(1500);
        assertEquals("CH 5", channel());
    }

    @Test
    public void infoShowsNumberNameAndProgrammeOnAir() throws Exception {
        start(401, 22);
        // BACK hides the bar, so the later assert shows that INFO is what brought it back.
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.play_controller));
        press(KeyEvent.KEYCODE_INFO);
        screen.run(500);
        assertTrue(shown(R.id.play_controller));
        assertEquals("1", text(R.id.tv_channel_no));
        assertEquals("News 24", text(R.id.tv_player_series_name));
        // onAir reads the expected title from the same data at the current time.
        assertEquals(onAir(401), text(R.id.tv_current_prog));
    }

    /** The title the data puts on air now on a channel (daily "HH:mm" times). */
    private static String onAir(long programId) throws Exception {
        LocalTime now = LocalTime.now();
        JsonObject data = JsonParser.parseReader(new FileReader(DATA)).getAsJsonObject();
        for (JsonElement c : data.getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("programId").getAsLong() == programId) {
                for (JsonElement p : c.getAsJsonObject().getAsJsonArray("programmes")) {
                    LocalTime begin = LocalTime.parse(p.getAsJsonObject().get("beginTime").getAsString());
                    LocalTime end = LocalTime.parse(p.getAsJsonObject().get("endTime").getAsString());
                    // A programme is on air from its begin time up to, but not including, its end
                    // time; no time is ever before 00:00, so an end of 00:00 is read as the end of
                    // the day, and a 23:00-00:00 slot matches at 23:30.
                    if (!now.isBefore(begin) && (now.isBefore(end) || end.equals(LocalTime.MIDNIGHT))) {
                        return p.getAsJsonObject().get("title").getAsString();
                    }
                }
            }
        }
        // Reached when the channel is missing or no programme covers now; the assert cannot then
        // pass, because text always returns a string.
        return null;
    }

    @Test
    public void menuListsCategoriesAndTunes() throws Exception {
        start(405, 22);
        // Starting on 405, shown as CH 5, ENTER opens the menu with all ten channels listed and
        // the playing channel focused.
        press(KeyEvent.KEYCODE_ENTER);
        assertTrue(shown(R.id.rl_player_menu_view));
        ViewGroup channels = screen.activity.findViewById(R.id.rv_channel_listview);
        assertEquals(10, channels.getChildCount());
        assertEquals("5 Movie Max", focused());
        // LEFT moves focus to the category list on All, and DOWN moves to News, which narrows the
        // channel list to its three channels.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("All", focused());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("News", focused());
        assertEquals(3, channels.getChildCount());
        // RIGHT and then DOWN land on 2 World Report; ENTER tunes it and closes the menu.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("2 World Report", focused());
        press(KeyEvent.KEYCODE_ENTER);
        screen.run(1500);
        assertFalse(shown(R.id.rl_player_menu_view));
        assertEquals("CH 2", channel());
    }

    @Test
    public void leavingTheMenuForgetsTheBrowsedCategory() throws Exception {
        start(401, 22);
        // ENTER, LEFT and DOWN browse to News in the menu without tuning anything.
        press(KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("News", focused());
        // BACK closes the menu, then CHANNEL_UP goes from CH 1 to CH 2.
        press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_CHANNEL_UP);
        screen.run(1500);
        assertEquals("CH 2", channel());
        // the menu opens again on the category still zapped through
        press(KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("All", focused());
    }

    @Test
    public void menuOpensAfterAZapEndsInAnInvalidNumber() throws Exception {
        start(401, 22);
        // digits typed while the zap's number shows go on from it: 2, 24, 242
        press(KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2);
        // 2.5 s lets the entry of 242 end and show Invalid LCN.
        screen.run(2500);
        assertEquals("Invalid LCN", text(R.id.tv_channel_no));
        // ENTER must still open the menu after the invalid entry.
        press(KeyEvent.KEYCODE_ENTER);
        assertTrue(shown(R.id.rl_player_menu_view));
    }

    @Test
    public void epgGridShowsPagesAndTunes() throws Exception {
        start(401, 22);
        LocalTime now = LocalTime.now();
        // F9 opens the programme guide.
        press(KeyEvent.KEYCODE_F9);
        screen.run(500);
        assertTrue(shown(R.id.rl_epg));
        // the time header starts at this half hour; six channels a page, of two
        ViewGroup grid = screen.activity.findViewById(R.id.grid_layout_epg);
        // The grid's first child is the time header, and the minutes round down to the half hour,
        // so 14:47 gives 14:30.
        assertEquals(String.format("%02d:%02d", now.getHour(), now.getMinute() / 30 * 30), texts(grid.getChildAt(0)));
        assertEquals("6", texts(screen.activity.findViewById(R.id.epg_channel_view_6)));
        assertEquals("1", text(R.id.tv_epg_page_no));
        assertEquals("2", text(R.id.tv_epg_page_all));
        // the focus starts on the playing channel's first cell, which shows its time, title and text
        assertTrue(text(R.id.tv_epg_time).matches("News 24 \\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        assertEquals(focused(), text(R.id.tv_epg_title));
        assertFalse(text(R.id.tv_epg_desc).isEmpty());
        // DOWN moves to the next channel's row, World Report, and ENTER there tunes CH 2.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(text(R.id.tv_epg_time).startsWith("World Report "));
        assertEquals(focused(), text(R.id.tv_epg_title));
        press(KeyEvent.KEYCODE_ENTER);
        screen.run(1500);
        assertEquals("CH 2", channel());
        // down the rows to the page buttons: the next page holds channels 7..10
        for (int i = 0; i < 8 && !focused().matches("Previous|Next"); i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // If focus lands on Previous, RIGHT moves it to Next.
        if (focused().equals("Previous")) {
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(KeyEvent.KEYCODE_ENTER);
        screen.run(500);
        assertEquals("2", text(R.id.tv_epg_page_no));
        // The first channel slot of page 2 holds channel 7.
        assertEquals("7", texts(screen.activity.findViewById(R.id.epg_channel_view_1)));
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Previous", focused());
        press(KeyEvent.KEYCODE_ENTER);
        screen.run(500);
        assertEquals("1", text(R.id.tv_epg_page_no));
    }

    @Test
    public void backClosesOneLayerAtATimeThenLeaves() throws Exception {
        start(403, 22);
        // MENU shows the pay QR layer.
        press(KeyEvent.KEYCODE_MENU);
        screen.run(1000);
        assertTrue(shown(R.id.ll_pay_qr));
        // After these two keys the audio language window is shown; each BACK then closes only the
        // top layer, in the order audio languages, guide, mail and pay QR.
        press(KeyEvent.KEYCODE_PROG_BLUE, KeyEvent.KEYCODE_LANGUAGE_SWITCH);
        assertTrue(shown(R.id.audioLanguagesSetWindow));
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.audioLanguagesSetWindow));
        press(KeyEvent.KEYCODE_F9);
        screen.run(500);
        assertTrue(shown(R.id.rl_epg));
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.rl_epg));
        assertTrue(shown(R.id.rl_mail_wrapper));
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.rl_mail_wrapper));
        assertTrue(shown(R.id.ll_pay_qr));
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.ll_pay_qr));
        // With every layer closed the activity is still running, and one more BACK finishes it.
        assertFalse(screen.activity.isFinishing());
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(screen.activity.isFinishing());
    }
}
