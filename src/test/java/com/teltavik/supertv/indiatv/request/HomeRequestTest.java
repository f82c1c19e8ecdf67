/*
 * Runs the player's two first fetches, categories and home channel data, against a local
 * HttpServer and checks the messages they deliver. The server answers any path ending in
 * programType with TYPES and every other path under /orange/th/app/ with HOME, recording each
 * request URI. Before the requests, Wi-Fi is reported connected and the BO address is pointed at
 * the server through SpUtil and updateBoSets. The test then polls the main looper until both
 * messages arrive or about five seconds pass.
 */
package com.teltavik.supertv.indiatv.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.base.UIHandler;
import com.teltavik.supertv.indiatv.bean.ChannelWithEpgDto;
import com.teltavik.supertv.indiatv.bean.HomeProgramRootDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeListDto;
import com.teltavik.supertv.indiatv.myapp.MyAppliaction;
import com.teltavik.supertv.indiatv.utlis.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player's first fetches: categories (what 2) and all channels with their details (what 1). */
@RunWith(RobolectricTestRunner.class)
public class HomeRequestTest {
    /**
     * Category answer: flag 10000 and two types, All (22) and News (3).
     */
    static final String TYPES = "{\"flag\":10000,\"data\":[{\"type\":22,\"title\":\"All\"},{\"type\":3,\"title\":\"News\"}]}";
    /**
     * One channel, programId 404, in types 22 and 3; its detail repeats those types as channelType
     * objects so the type filter can match them.
     */
    static final String HOME = "{\"flag\":10000,\"data\":[{\"programId\":404,\"title\":\"Channel A\",\"customNo\":\"1\","
            + "\"poster\":\"http://127.0.0.1/a.png\",\"advertisement\":\"\",\"types\":\"22,3\",\"detail\":{\"programId\":404,"
            + "\"title\":\"Channel A\",\"customNo\":\"1\",\"post\":\"http://127.0.0.1/a.png\",\"playAddress\":\"http://127.0.0.1/a.m3u8\","
            + "\"contentId\":\"CID-A\",\"videoType\":0,\"analyzeduration\":1100000,\"probesize\":727040,\"tserverUrl\":\"http://127.0.0.1/drm\","
            + "\"udpServerAddr\":\"127.0.0.1\",\"udpServerPort\":\"65000\",\"collection\":false,\"programEpgs\":[],"
            + "\"channelType\":[{\"type\":22,\"title\":\"All\"},{\"type\":3,\"title\":\"News\"}]}}]}";

    // UIHandler holds its target weakly: keep it here
    private final List<Message> got = new ArrayList<>();
    /**
     * Message.obtain copies each message, so what is kept does not depend on the original after
     * dispatch.
     */
    private final IUIHandler player = msg -> got.add(Message.obtain(msg));

    @Test
    public void categoriesAndChannelsReachThePlayerHandler() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back from getAddress when the BO address
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/orange/th/app/", ex -> {
            asked.add(ex.getRequestURI().toString());
            // Routing looks only at the path suffix, so the query string of either request does
            // not affect which body is sent.
            byte[] b = (ex.getRequestURI().getPath().endsWith("programType") ? TYPES : HOME).getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, and close ends the exchange.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MyAppliaction app = (MyAppliaction) activity.getApplication();
            ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // as the player's init(): BOIP → SpUtil BO_URL → updateBoSets
            SpUtil.putString(app, "BO_URL", "http://127.0.0.1:" + server.getAddress().getPort());
            app.updateBoSets();

            UIHandler<?> handler = new UIHandler<>(player);
            // what 1 is the page data for programType -1 and what 2 the categories. The answers
            // can arrive in either order, so the checks below branch on what.
            HomeRequest.getPageData(activity, -1, handler, 1);
            HomeRequest.getNavigationData(activity, handler, 2);
            // Up to 500 rounds of 10 ms, about five seconds; idling the main looper lets the
            // handler deliver results posted to it.
            for (int i = 0; i < 500 && got.size() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(asked.contains("/orange/th/app/homeData?programType=-1"));
            assertTrue(asked.contains("/orange/th/app/programType?isTv=1"));
            assertEquals(2, got.size());
            for (Message m : got) {
                if (m.what == 2) {
                    // The categories message carries arg1 0, and the raw answer string is also
                    // saved under CHANNELTYPES_STR.
                    assertEquals(0, m.arg1);
                    List<ProgramTypeDto> types = ((ProgramTypeListDto) m.obj).getData();
                    assertEquals(3, types.get(1).getType());
                    assertEquals("News", types.get(1).getTitle());
                    assertEquals(TYPES, SpUtil.getString(app, "CHANNELTYPES_STR"));
                } else {
                    assertEquals(1, m.what);
                    // The page message carries the requested programType, -1, as arg1.
                    assertEquals(-1, m.arg1);
                    // the player keeps gson.toJson of the answer as its offline cache and reads it back
                    HomeProgramRootDto home = new Gson().fromJson(new Gson().toJson(m.obj), HomeProgramRootDto.class);
                    assertEquals(10000, home.getFlag());
                    assertEquals(404, home.getData().get(0).getProgramId());
                    assertEquals("22,3", home.getData().get(0).getTypes());
                    ChannelWithEpgDto detail = home.getData().get(0).getDetail();
                    assertEquals("http://127.0.0.1/a.m3u8", detail.getPlayAddress());
                    assertEquals("65000", detail.getUdpServerPort());
                    // filterChannelListByType: contains(new ProgramTypeDto(mProgType, ""))
                    assertTrue(detail.getChannelType().contains(new ProgramTypeDto(3, "")));
                }
            }
        } finally {
            // Runs even when an assertion fails, stopping the server with no delay.
            server.stop(0);
        }
    }
}
