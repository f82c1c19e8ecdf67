package com.teltavik.supertv.indiatv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.player.VideoPlayerManager;
import com.teltavik.supertv.indiatv.player.VideoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job 1: start on the launched channel, DRM init and auth, the player prepared and started. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class PlayerStartTest {
    private PlayerScreen screen;

    @After
    public void close() {
        screen.close();
    }

    @Test
    public void startsAndPlaysTheLaunchedChannel() throws Exception {
        screen = PlayerScreen.start(new File("stubs/bo/sample.json"), 402L, 22, "STB000001", true);
        screen.run(1000);

        assertTrue(VideoPlayerManager.instance().getIsDrmInit());
        String texts = screen.texts();
        assertTrue(texts, texts.contains("CH 2") && texts.contains("World Report"));
        // the player reported its first frame: the info bar's buffering text ends at 100%
        assertEquals("100%", ((TextView) screen.activity.findViewById(R.id.tv_player_speed_buffer)).getText().toString());
        assertEquals(View.GONE, screen.activity.findViewById(R.id.tv_error_hint).getVisibility());

        // a new card's DRM server: DRM is initialised again with it
        screen.activity.setDrm("STB000001", "http://127.0.0.1:8571");
        screen.run(1000);
        assertEquals("http://127.0.0.1:8571", VideoUtil.getDrmUrl(screen.activity));
        assertTrue(VideoPlayerManager.instance().getIsDrmInit());
    }
}
