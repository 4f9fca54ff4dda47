/*
 * Tests the local video list screen, with read-storage permission granted before each test. One
 * test puts an mp4 and a text file in the public Movies directory and checks that only the video
 * is listed and that clicking it starts the player activity with the file name. It then builds
 * that player from the same intent and polls until its player reports a video track. The other
 * test adds no files and expects an empty list with the empty text shown.
 */
package com.beldaFen.oneMoviess.Dinabandhuraya_HDVideoPlayer_DD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_VideoPlayer_AA.Arimardanaya_PlayerActivity_AA;
import com.beldaFen.oneMoviess.R;
import com.google.android.exoplayer2.C;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Dinabandhuraya_MainActivityTest {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void playsAVideoFoundOnTheDevice() throws Exception {
        // Under Robolectric this directory is on the test's local file system.
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File video = new File(movies, "clip.mp4");
        // The sample clip is read from a path relative to the test's working directory.
        Files.copy(Paths.get("stubs/data/files/sample.mp4"), video.toPath());
        // A non-video file sits beside the clip; the count of 1 below shows it is left out.
        new File(movies, "notes.txt").createNewFile();

        Dinabandhuraya_MainActivity_HH list = Robolectric.buildActivity(Dinabandhuraya_MainActivity_HH.class).setup().get();
        ListView videos = list.findViewById(R.id.lv_videos);
        assertEquals(1, videos.getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
        // A null view is enough to fire the list's item click listener for position 0.
        videos.performItemClick(null, 0, 0);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Arimardanaya_PlayerActivity_AA.class.getName(), play.getComponent().getClassName());
        assertEquals("clip.mp4", play.getStringExtra("name"));

        // The player activity is built from the very intent the list started.
        Arimardanaya_PlayerActivity_AA player = Robolectric.buildActivity(Arimardanaya_PlayerActivity_AA.class, play).setup().get();
        // Each round idles the main looper and then sleeps 50 ms, for up to 200 rounds, until a
        // video track appears.
        for (int i = 0; i < 200 && !player.player.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(player.player.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO));
        // Releasing the player frees its playback resources before the next test.
        player.player.release();
    }

    @Test
    public void saysWhenThereIsNoVideo() {
        // The permission grant from setup still applies, and no file is copied in this test.
        Dinabandhuraya_MainActivity_HH list = Robolectric.buildActivity(Dinabandhuraya_MainActivity_HH.class).setup().get();
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_videos)).getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }
}
