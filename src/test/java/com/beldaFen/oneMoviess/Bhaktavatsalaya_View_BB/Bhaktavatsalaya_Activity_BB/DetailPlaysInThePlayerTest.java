/*
 * Follows a movie from the detail screen into the player. The detail screen for "the-river-road"
 * loads, and its play button starts an intent. The test runs that intent in the player, which must
 * play the movie and then finish a download. start, extras, await and next come from
 * HdMovieTestBase. status reads a download row by id_download, and until waits with the clock
 * running.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.beldaFen.oneMoviess.R;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import common.movies.app.data.db.DownloadContract;

@RunWith(RobolectricTestRunner.class)
public class DetailPlaysInThePlayerTest extends HdMovieTestBase {

    /**
     * Returns an empty string when the cursor is null or no row matches, so polling can begin
     * before the row is inserted.
     */
    static String status(String idDownload) {
        Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(DownloadContract.DownloadEntry.CONTENT_URI,
                null, "id_download = ?", new String[]{idDownload}, null);
        return row != null && row.moveToFirst() ? row.getString(row.getColumnIndex("status")) : "";
    }

    /** Waits with the clock running, as playback and the download need. */
    static void until(Callable<Boolean> condition) throws Exception {
        // Checks the condition before each round, so a condition that is already true returns at
        // once. Otherwise it runs up to 400 rounds of 25 ms looper time plus a 25 ms real sleep.
        // If the condition is still false after that, the final assertion fails.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    @Test
    public void aDownloadStartedInThePlayerIsNamedAfterTheDetailsMovie() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        final Bhaktavatsalaya_DetailNewsActivity_BB detail = start(Bhaktavatsalaya_DetailNewsActivity_BB.class,
                extras("alias", "the-river-road", "title", "The River Road"));
        await(() -> detail.movie != null);
        detail.findViewById(R.id.btn_play).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The player is built from the exact intent the detail screen started, so it receives the
        // detail screen's extras.
        Intent play = next(detail);
        ActivityController<Bhaktavatsalaya_VideoPlayerActivity_BB> player =
                Robolectric.buildActivity(Bhaktavatsalaya_VideoPlayerActivity_BB.class, play).setup();
        // the movie's own stream plays
        until(() -> Bhaktavatsalaya_VideoPlayerActivity_BB.player.getPlaybackState() == Player.STATE_READY
                && Bhaktavatsalaya_VideoPlayerActivity_BB.player.getCurrentPosition() > 0);
        player.get().findViewById(R.id.btn_download).performClick();
        // The HLS download's row is named by the movie (movie_id + episode), not "nullnull", and finishes.
        until(() -> status("the-river-road").equals("1"));
        player.pause().stop().destroy();
    }
}
