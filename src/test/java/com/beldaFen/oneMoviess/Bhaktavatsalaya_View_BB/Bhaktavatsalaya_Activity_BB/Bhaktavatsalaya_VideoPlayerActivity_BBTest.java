package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.beldaFen.oneMoviess.R;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.movies.core.config.AppConfig;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Bhaktavatsalaya_VideoPlayerActivity_BBTest {
    static final String ALIAS = "sample-movie";
    StubServer server;
    ActivityController<Bhaktavatsalaya_VideoPlayerActivity_BB> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startOnFreePort();
        AppConfig.setServer(server.url());
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts the player as the detail and downloads screens do, with their extras. */
    Bhaktavatsalaya_VideoPlayerActivity_BB start(String streaming) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Bhaktavatsalaya_VideoPlayerActivity_BB.class)
                .putExtra("movieAlias", ALIAS).putExtra("movie_name", "Sample Movie").putExtra("VIDEO_TITLE", "Episode 3")
                .putExtra("movie_id", "42").putExtra("episode", "3").putExtra("isMovie", true)
                .putExtra("cover", server.url() + "/files/vp/cover.png").putExtra("imdbid", "tt1234567")
                .putExtra("streaming", streaming).putExtra("streaming_cast", streaming)
                .putExtra("headerStreaming", "{\"Referer\":\"" + server.url() + "\"}");
        controller = Robolectric.buildActivity(Bhaktavatsalaya_VideoPlayerActivity_BB.class, intent).setup();
        return controller.get();
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    @Test
    public void playsAStreamResumesWhereItStoppedAndCloses() throws Exception {
        long t0 = System.currentTimeMillis();
        Bhaktavatsalaya_VideoPlayerActivity_BB activity = start(server.url() + "/files/vp/movie.mp4");
        System.out.println("first start ms " + (System.currentTimeMillis() - t0));
        waitFor("the stream to load", () -> Bhaktavatsalaya_VideoPlayerActivity_BB.player.getPlaybackState() == Player.STATE_READY);
        assertEquals("Sample Movie", ((android.widget.TextView) activity.findViewById(R.id.title_video)).getText().toString());
        System.out.println("ready ms " + (System.currentTimeMillis() - t0));
        Bhaktavatsalaya_VideoPlayerActivity_BB.player.seekTo(1500);
        controller.pause().stop().destroy();
        SharedPreferences prefs = activity.getSharedPreferences(ALIAS, 0);
        long saved = prefs.getLong("resumePosition", 0);
        assertTrue(saved >= 1500L);
        assertEquals(ALIAS, prefs.getString("aliasResume", null));

        t0 = System.currentTimeMillis();
        activity = start(server.url() + "/files/vp/movie.mp4");
        System.out.println("second start ms " + (System.currentTimeMillis() - t0));
        long position = Bhaktavatsalaya_VideoPlayerActivity_BB.player.getCurrentPosition();
        assertTrue("resumed at " + position, position >= saved && position < saved + 400);
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
