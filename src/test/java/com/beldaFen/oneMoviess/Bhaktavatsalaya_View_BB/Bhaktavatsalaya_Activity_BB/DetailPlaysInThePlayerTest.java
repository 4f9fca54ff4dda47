package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.beldaFen.oneMoviess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import common.movies.app.data.db.DownloadContract;

@RunWith(RobolectricTestRunner.class)
public class DetailPlaysInThePlayerTest extends HdMovieTestBase {

    static String status(String idDownload) {
        Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(DownloadContract.DownloadEntry.CONTENT_URI,
                null, "id_download = ?", new String[]{idDownload}, null);
        return row != null && row.moveToFirst() ? row.getString(row.getColumnIndex("status")) : "";
    }

    @Test
    public void aDownloadStartedInThePlayerIsNamedAfterTheDetailsMovie() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        final Bhaktavatsalaya_DetailNewsActivity_BB detail = start(Bhaktavatsalaya_DetailNewsActivity_BB.class,
                extras("alias", "the-river-road", "title", "The River Road"));
        await(() -> detail.movie != null);
        detail.findViewById(R.id.btn_play).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent play = next(detail);
        ActivityController<Bhaktavatsalaya_VideoPlayerActivity_BB> player =
                Robolectric.buildActivity(Bhaktavatsalaya_VideoPlayerActivity_BB.class, play).setup();
        player.get().findViewById(R.id.btn_download).performClick();
        // The HLS download's row is named by the movie (movie_id + episode), not "nullnull"; wait for its end
        // (the stub trailer is an empty playlist, so the remux may end as -1).
        for (int i = 0; i < 400 && !status("the-river-road").matches("-?1"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(status("the-river-road").matches("-?1"));
        player.pause().stop().destroy();
    }
}
