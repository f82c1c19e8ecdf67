/*
 * Robolectric tests that send push messages to the running player as UDP datagrams on the loopback
 * address. Each message is a type digit followed by a JSON body, or a bare code. The tests check
 * the OSD and fingerprint layers, the mail dialog and list, the error tip, and whether the
 * remote's keys still get through. setUp finds a free port, writes a copy of the sample data that
 * uses it, and copies the two playlists next to it. Each test therefore serves its own data and
 * may delete a playlist. start() launches channel 401 and aligns the clock to a whole second,
 * send() waits 1200 ms after each datagram, and the OSD, fingerprint and mail tables are cleared
 * before and after each test.
 */
package com.teltavik.supertv.indiatv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.db.tables.DaoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Push messages (OSD, fingerprint, mail, signal) sent as datagrams to the channel's UDP address
 * while the player runs, and the error tips. The sample data is copied with a port of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class PushMessageTest {
    /**
     * The rule gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PlayerScreen screen;
    private File data;
    /**
     * This is the loopback UDP port the datagrams go to; it is written into the copied data so
     * that the player listens there.
     */
    private int port;
    /**
     * This is a whole-second epoch time, and the start and end offsets in osd() and fp() are added
     * to it.
     */
    private long now;

    @Before
    public void setUp() throws IOException {
        // Binding port 0 yields a free port; the socket is closed at once so that the player can
        // bind the same port.
        try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        Path dir = tmp.getRoot().toPath();
        String json = new String(Files.readAllBytes(Paths.get("stubs/bo/sample.json")), StandardCharsets.UTF_8);
        // Each quoted "65010" in the sample is replaced with the free port.
        Files.write(dir.resolve("sample.json"), json.replace("\"65010\"", "\"" + port + "\"").getBytes(StandardCharsets.UTF_8));
        // The playlists are copied beside the data, so a test can delete one without touching
        // stubs/bo.
        for (String f : new String[]{"live.m3u8", "video.m3u8"}) {
            Files.copy(Paths.get("stubs/bo", f), dir.resolve(f));
        }
        data = dir.resolve("sample.json").toFile();
        // Clearing before the test as well as after it means rows left by any earlier run cannot
        // change the counts checked here.
        clearTables();
    }

    private void start() throws IOException {
        screen = PlayerScreen.start(data, 401, 22, "STB000001", true);
        // messages carry whole seconds: times are counted from the start of the next one
        now = System.currentTimeMillis() / 1000 + 1;
        // This runs the looper up to that boundary. For example, a start at 1000.4 s gives now =
        // 1001 and runs about 600 ms, so an offset of -1 has already begun and +2 lies two whole
        // seconds ahead.
        screen.run(now * 1000 - System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.close();
        }
        clearTables();
    }

    private static void clearTables() {
        // init is called first because clearTables also runs in setUp, before any start has
        // happened.
        DaoUtils.init(RuntimeEnvironment.getApplication());
        DaoUtils.getOsdHistoryInstance().daoSession.getOsdHistoryDao().deleteAll();
        DaoUtils.getFingerPrintManagerInstance().daoSession.getFingerPrintDao().deleteAll();
        DaoUtils.getBMailHistoryManagerInstance().daoSession.getBMailHistoryDao().deleteAll();
    }

    private void send(String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        // A fresh, unbound socket is used for each message, and the datagram goes only to the
        // loopback port.
        try (DatagramSocket s = new DatagramSocket()) {
            s.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), port));
        }
        // The 1200 ms let the player receive and show the message before the caller asserts.
        screen.run(1200);
    }

    /** An OSD from start to end seconds after now; fields are the message's own JSON members. */
    private void osd(String content, int start, int end, String fields) throws IOException {
        // The body has the type 0 prefix, and contentLength is the Java string length. fields is
        // spliced in after the fixed members, so it must be comma-joined members without braces.
        send("0 {\"content\":\"" + content + "\",\"contentLength\":" + content.length() + ",\"startTime\":" + (now + start)
                + ",\"endTime\":" + (now + end) + ",\"fontSize\":1,\"backgroundArea\":30," + fields + "}");
    }

    private void fp(int start, int end, String fields) throws IOException {
        // The body has the type 1 prefix with fixed enable, position, font, colour and charPos
        // members; only the times and the caller's fields vary.
        send("1 {\"enable\":1,\"positionx\":10,\"positiony\":10,\"fontSize\":1,\"fontColor\":223,\"backgroundColor\":0,"
                + "\"charPos\":\"00112233445566778899aabbccddeeff\",\"startTime\":" + (now + start) + ",\"endTime\":" + (now + end)
                + "," + fields + "}");
    }

    private <T extends View> T view(int id) {
        // The return type is inferred from the assignment target, so callers need no cast.
        return screen.activity.findViewById(id);
    }

    /** The shown views of a layer, with the texts they show. */
    private static String shown(View v) {
        // A hidden view adds nothing, and neither does its subtree. Texts are joined without
        // separators, so "Hello" followed by "STB000001" reads as "HelloSTB000001".
        if (!v.isShown()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Whether the remote's keys get through: VOLUME_UP shows the volume bar. */
    private boolean remoteWorks() {
        // Waiting 3200 ms first ensures that a volume bar from an earlier press has gone;
        // otherwise a blocked key would still read as working.
        screen.run(3200); // the bar of an earlier press is gone
        screen.press(KeyEvent.KEYCODE_VOLUME_UP);
        return view(R.id.volume_bar_ll).getVisibility() == View.VISIBLE;
    }

    private long storedOsds() {
        // This counts the rows in the OSD history table, which is where OSDs are stored.
        return DaoUtils.getOsdHistoryInstance().daoSession.getOsdHistoryDao().count();
    }

    @Test
    public void osdShowsOnItsChannelInItsColoursUntilItsEnd() throws Exception {
        start();
        ViewGroup layer = view(R.id.super_osd_danmu);
        // This OSD started one second ago and ends in four. Its colour values 223 and 5 index
        // R.array.osd_color_map, as the assertions below check.
        osd("Hello", -1, 4, "\"displayMode\":0,\"lcn\":1,\"type\":1,\"displayCardNo\":1,\"fontColor\":223,\"backgroundColor\":5");
        // lcn 2 targets another channel, so only the first OSD appears in the layer.
        osd("Other", -1, 60, "\"displayMode\":6,\"lcn\":2,\"type\":1");

        assertEquals("HelloSTB000001", shown(layer));
        TextView text = (TextView) layer.getChildAt(0);
        String[] colours = screen.activity.getResources().getStringArray(R.array.osd_color_map);
        assertEquals(Color.parseColor(colours[223]), text.getCurrentTextColor());
        assertEquals(Color.parseColor(colours[5]), ((ColorDrawable) text.getBackground()).getColor());
        // The 4000 ms go past the end time now+4, because two sends have already used 2.4 s, so
        // the layer empties.
        screen.run(4000);
        assertEquals("", shown(layer));
    }

    @Test
    public void forcedOsdBlocksTheRemoteUntilCancelled() throws Exception {
        start();
        ViewGroup layer = view(R.id.super_osd_danmu);
        osd("Forced", -1, 60, "\"displayMode\":1,\"lcn\":0,\"type\":0");
        osd("Scroll", -1, 60, "\"displayMode\":2,\"lcn\":1,\"type\":1,\"duration\":20,\"repetition\":1");
        // The scrolling OSD carries the tag "Others". Its x is sampled before and 500 ms after,
        // which proves it moves from right to left.
        float x = layer.findViewWithTag("Others").getTranslationX();
        screen.run(500);
        assertTrue(layer.findViewWithTag("Others").getTranslationX() < x); // right to left
        assertEquals("ForcedScroll", shown(layer));
        // While the forced OSD shows, VOLUME_UP does not bring up the volume bar.
        assertEquals(false, remoteWorks());

        // cancelType 0 removes only the forced OSD, while cancelType 255 below removes the
        // scrolling one too.
        osd("", 0, 60, "\"isCancel\":1,\"cancelType\":0");
        assertEquals("Scroll", shown(layer));
        assertEquals(true, remoteWorks());
        osd("", 0, 60, "\"isCancel\":1,\"cancelType\":255");
        assertEquals("", shown(layer));
        // After both cancels, the table holds no OSD rows.
        assertEquals(0, storedOsds());
    }

    @Test
    public void storedOsdShowsAtItsStartAndAgainAfterResume() throws Exception {
        start();
        ViewGroup layer = view(R.id.super_osd_danmu);
        // This OSD starts two seconds ahead, so it is stored in the table but not yet shown.
        osd("Later", 2, 60, "\"displayMode\":0,\"lcn\":1,\"type\":1");
        assertEquals("", shown(layer));
        assertEquals(1, storedOsds());
        screen.run(2000);
        View shownBefore = layer.findViewWithTag("Others");
        assertEquals("Later", shown(layer));

        // Pause and resume rebuild the layer from the table, so the view afterwards is a different
        // object showing the same text.
        screen.controller.pause().resume();
        screen.run(2000);
        assertNotSame(shownBefore, layer.findViewWithTag("Others")); // put back from the DB
        assertEquals("Later", shown(layer));
    }

    @Test
    public void fingerprintsShowOnTheirScheduleForTheirChannel() throws Exception {
        start();
        ViewGroup layer = view(R.id.layout_finger_print);
        fp(-1, 5, "\"showMode\":4,\"lcn\":1"); // matrix, this channel
        fp(-1, 60, "\"showMode\":0,\"lcn\":2"); // other channel
        fp(9, 60, "\"showMode\":2,\"lcn\":0"); // point grid, every channel, later

        // Only digits and capital letters are kept, so the matrix layout's other characters drop
        // out and the 16-character serial text remains.
        assertEquals("0000000STB000001", shown(layer).replaceAll("[^0-9A-Z]", ""));
        // With three sends, 3.6 s have passed since now; adding 2.5 s gives 6.1 s, which is past
        // the first fingerprint's end at now+5 and before the third one's start at now+9.
        screen.run(2500);
        assertEquals("", shown(layer));
        screen.run(3500);
        // At 9.6 s the point-grid fingerprint has started, and its list holds 100 cells.
        assertEquals(100, ((RecyclerView) layer.getChildAt(0)).getAdapter().getItemCount());
        assertTrue(shown(layer).contains("+*"));
    }

    @Test
    public void forcedFingerprintBlocksTheRemoteAndFingerprintsComeBackAfterAStop() throws Exception {
        start();
        ViewGroup layer = view(R.id.layout_finger_print);
        fp(-1, 60, "\"showMode\":0,\"lcn\":0"); // the serial as text
        fp(-1, 60, "\"showMode\":2,\"lcn\":1,\"forcedDisplay\":1");
        // The forced point grid takes the layer's first child in place of the serial text.
        assertTrue(layer.getChildAt(0) instanceof RecyclerView);
        assertEquals(false, remoteWorks());

        // cancelType 1 lifts the forced fingerprint, so the serial text comes back and the keys
        // get through again.
        send("1 {\"enable\":0,\"cancelType\":1}");
        assertEquals("0000000STB000001", shown(layer));
        assertEquals(true, remoteWorks());
        // A stop empties the layer, and the restart below shows the serial text again without any
        // new message.
        screen.controller.pause().stop();
        assertEquals("", shown(layer));
        screen.controller.restart().start().resume();
        screen.run(1500);
        assertEquals("0000000STB000001", shown(layer));

        send("1 {\"enable\":0,\"cancelType\":0}");
        assertEquals("", shown(layer));
        // cancelType 0 removes the remaining fingerprint from the layer and from the table.
        assertEquals(0, DaoUtils.getFingerPrintManagerInstance().daoSession.getFingerPrintDao().count());
    }

    @Test
    public void mailIsStoredShownListedNewestFirstReadAndDeleted() throws Exception {
        start();
        View badge = view(R.id.iv_bmail_new_wrapper);
        // This is a type 2 mail with explicit title and content lengths, and it opens a dialog at
        // once.
        send("2 {\"title\":\"First\",\"titleLen\":5,\"cont\":\"Hello\",\"contLen\":5,\"importance\":0}");
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = shown(first.getWindow().getDecorView());
        assertTrue(text, text.contains("First") && text.contains("Hello"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        send("2 {\"title\":\"Second\",\"titleLen\":6,\"cont\":\"Again\",\"contLen\":5,\"importance\":1}");
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN); // the keys go to the dialog in front, onto Confirm
        screen.press(KeyEvent.KEYCODE_ENTER); // Confirm: the second mail read and closed
        // Only the second mail's dialog closed; the first one still shows underneath.
        assertTrue(first.isShowing());
        screen.press(KeyEvent.KEYCODE_BACK);
        assertFalse(first.isShowing());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // PROG_BLUE opens the mail list, and the regex below expects the newest mail first, each
        // with its read state.
        screen.press(KeyEvent.KEYCODE_PROG_BLUE);
        RecyclerView list = view(R.id.rv_mails_listview);
        text = shown(list);
        assertTrue(text, text.matches("Second.*READFirst.*UNREAD"));
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN);
        screen.press(KeyEvent.KEYCODE_ENTER); // opens the first mail
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN);
        screen.press(KeyEvent.KEYCODE_ENTER); // Confirm: read
        // The badge goes only once every mail has been read.
        assertEquals(View.GONE, badge.getVisibility());
        screen.press(KeyEvent.KEYCODE_ENTER);
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN);
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        screen.press(KeyEvent.KEYCODE_ENTER); // Delete
        text = shown(list);
        // Only the second mail remains in the list.
        assertTrue(text, text.matches("Second.*READ"));
        screen.press(KeyEvent.KEYCODE_BACK);
        // BACK closes the mail list.
        assertFalse(list.isShown());
    }

    @Test
    public void noSignalTipComesAndGoes() throws Exception {
        start();
        View tip = view(R.id.tv_error_hint);
        // The bare code 100, with no JSON body, shows the no-signal tip together with the serial.
        send("100");
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(R.drawable.error_tip_api, shadowOf(tip.getBackground()).getCreatedFromResId());
        assertEquals("SN:STB000001", ((TextView) view(R.id.tv_showerror_stbsn)).getText().toString());
        assertEquals(screen.activity.getString(R.string.ERR_NO_SIGNAL),
                ((TextView) view(R.id.tv_player_speed_buffer)).getText().toString());
        // Code 101 hides the tip again.
        send("101");
        assertEquals(View.GONE, tip.getVisibility());
        send("100");
        send("3"); // frequency check: the code hides the tip
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void drmAndPlayerErrorsShowTheirTips() throws Exception {
        start();
        View tip = view(R.id.tv_error_hint);
        screen.press(KeyEvent.KEYCODE_3); // a paid channel: no entitlement
        // The 3000 ms are for the channel change and the DRM answer.
        screen.run(3000);
        // (a server answer that comes after the error hides the tip again: MSG_602_ERROR_TIP_HIDE)
        assertEquals(R.drawable.error_tip_drm, shadowOf(tip.getBackground()).getCreatedFromResId());
        assertEquals("SN:STB000001", ((TextView) view(R.id.tv_showerror_stbsn)).getText().toString());
        assertEquals(screen.activity.getString(R.string.ERR_DRM_NOENTITLE),
                ((TextView) view(R.id.tv_player_speed_buffer)).getText().toString());

        Files.delete(tmp.getRoot().toPath().resolve("live.m3u8")); // the stream can't be read
        screen.press(KeyEvent.KEYCODE_1);
        screen.run(3000);
        // The API tip background is reused for the unreadable stream, this time with the
        // play_data_error text.
        assertEquals(R.drawable.error_tip_api, shadowOf(tip.getBackground()).getCreatedFromResId());
        assertEquals(screen.activity.getString(R.string.play_data_error),
                ((TextView) view(R.id.tv_player_speed_buffer)).getText().toString());

    }

    @Test
    public void unreachableServerShowsTheConnectionTip() throws Exception {
        int closed;
        // The port is bound and then closed, so no server listens on it and connections to it are
        // refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramPlayerActivity.class)
                .putExtra("channelID", 401L).putExtra("channelType", 22).putExtra("LoginSN", "STB000001")
                .putExtra("BOIP", "http://127.0.0.1:" + closed); // no server answers there
        // The activity is built directly rather than with PlayerScreen.start, so no BO server
        // runs, no key focus is set up and no alarms are fired.
        ActivityController<ProgramPlayerActivity> c = Robolectric.buildActivity(ProgramPlayerActivity.class, intent).setup();
        PlayerScreen.network(true);
        // Fifty rounds of 20 ms looper time plus a 20 ms sleep add up to about a second of real
        // time, enough for the refused connections to be reported.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        View tip = c.get().findViewById(R.id.tv_error_hint);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(R.drawable.error_tip_conn, shadowOf(tip.getBackground()).getCreatedFromResId());
        // The activity is only paused and stopped, as PlayerScreen.close does, because onDestroy
        // would end the process.
        c.pause().stop();
    }
}
