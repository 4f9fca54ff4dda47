/*
 * Robolectric tests for the downloads screen. Rows are written into the download table through the
 * content resolver, then the screen is started and driven by clicking rows, reading the latest
 * toast and the next started intent, and confirming removals in a dialog. The helpers here build
 * on HdMovieTestBase, whose start, clickRow, awaitCount and next poll and idle the main looper.
 * The second test sets the static isTv flag, which HdMovieTestBase resets to false before every
 * test.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beldaFen.oneMoviess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.database.media.MediaContract;

@RunWith(RobolectricTestRunner.class)
public class HdMovieDownloadsTest extends HdMovieTestBase {

    /**
     * Writes one download row with the given id, title, status and path; every other column is
     * fixed, so all rows share the same serial, alias and imdb values. It goes through the content
     * resolver, so the screen can see the row arrive after it has started, as the last step of the
     * first test needs.
     */
    static void addDownload(String id, String title, String status, String path) {
        ContentValues row = new ContentValues();
        row.put("id_download", id);
        row.put("title", title);
        row.put("status", status);
        row.put("file_path", path);
        row.put("thumb", "");
        row.put("serial_id", "glass-garden");
        row.put("episode_alias", "glass-garden");
        row.put("imdb", "tt01");
        RuntimeEnvironment.getApplication().getContentResolver().bulkInsert(MediaContract.DownloadTable.contentUri, new ContentValues[]{row});
    }

    /**
     * Clicks row 0, presses its remove button and confirms with the latest dialog's positive
     * button. The list must hold at least one row, or the view holder lookup finds nothing and the
     * call fails.
     */
    static void removeFirst(RecyclerView list) {
        clickRow(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_download_remove).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void downloadsListPlaysAndRemovesRows() throws Exception {
        // Two rows: a finished one with a file URI and one with status -1 and a bare file name.
        addDownload("7", "Glass Garden", "1", "file:///sdcard/Download/glass.mp4");
        addDownload("8", "Ep 1 ::: Night Harbour", "-1", "night.mp4");
        Bhaktavatsalaya_DownloadActivity_BB screen = start(Bhaktavatsalaya_DownloadActivity_BB.class, extras("index", "3"));
        final RecyclerView list = screen.findViewById(R.id.recyclerview_dowload_list);
        // Rows load asynchronously, so the test waits for both before clicking.
        awaitCount(list, 2);

        // Position 0 is the second row inserted, the one with status -1, so list order is not
        // insertion order. Clicking it only shows a toast, and its status text reads Download
        // failed.
        clickRow(list, 0);
        assertEquals("Please try again late.This movie is updating ..", ShadowToast.getTextOfLatestToast());
        assertEquals("Download failed", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_download_status)).getText().toString());
        // Position 1 is the finished row; clicking it starts the player with its path as the
        // stream, its title, and isMovie set.
        clickRow(list, 1);
        Intent play = next(screen);
        assertEquals(Bhaktavatsalaya_VideoPlayerActivity_BB.class.getName(), play.getComponent().getClassName());
        assertEquals("file:///sdcard/Download/glass.mp4", play.getStringExtra("streaming"));
        assertEquals("Glass Garden", play.getStringExtra("movie_name"));
        assertTrue(play.getBooleanExtra("isMovie", false));

        // The first removal leaves one row and the second empties the list.
        removeFirst(list);
        awaitCount(list, 1);
        removeFirst(list);
        final TextView empty = screen.findViewById(R.id.empty_download);
        // Once the list is empty, the list view is hidden and the empty text is shown in its
        // place.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE;
            }
        });
        assertEquals("NO DATA", empty.getText().toString());

        // a download added later shows the list again
        addDownload("9", "Iron Orbit", "1", "file:///sdcard/Download/iron.mp4");
        // The count of 1 shows that the two removed rows stay gone while the new row brings the
        // list back.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && count(list) == 1;
            }
        });
    }

    @Test
    public void tvDownloadsShowTheMenuAndNoData() throws Exception {
        // Set before start, so the screen is built in its TV form with the side menu.
        Bhaktavatsalaya_HomeActivity_BB.isTv = true;
        Bhaktavatsalaya_DownloadActivity_BB screen = start(Bhaktavatsalaya_DownloadActivity_BB.class, extras("index", "3"));
        RecyclerView menu = screen.findViewById(R.id.recycleMenuProl);
        // The TV menu has eight entries; no rows are inserted in this test, so the empty text
        // appears.
        assertEquals(8, count(menu));
        final TextView empty = screen.findViewById(R.id.empty_download);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getText().toString().equals("NO DATA");
            }
        });
        // Menu position 5 opens the shared history screen, titled History.
        clickRow(menu, 5);
        Intent history = next(screen);
        assertEquals(Bhaktavatsalaya_HistoryActivity_BB.class.getName(), history.getComponent().getClassName());
        assertEquals("History", history.getStringExtra("title"));
    }
}
