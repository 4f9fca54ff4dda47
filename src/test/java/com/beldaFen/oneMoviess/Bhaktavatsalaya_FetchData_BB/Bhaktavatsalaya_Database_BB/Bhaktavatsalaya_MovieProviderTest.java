/*
 * Exercises the app's content provider through the ContentResolver, then checks how a finished
 * download is handled. The first test inserts a movie-details row and reads it back by alias URI.
 * It then takes a download row through bulkInsert, update by id URI and delete, and expects an
 * unknown path to throw. The second test gives three Robolectric DownloadManager requests preset
 * statuses and opens the home screen. It then sends one completion broadcast per id and checks
 * which provider rows change and whether an installer intent starts. The helpers share the
 * download table, keyed by the id_download string.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_FetchData_BB.Bhaktavatsalaya_Database_BB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HomeActivity_BB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import app.database.media.MediaContract;
import app.movies.core.config.AppConfig;
import app.util.AppUtils;
import app.util.ApkDownloadReceiver;
import host.StartApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Bhaktavatsalaya_MovieProviderTest {

    final Application app = RuntimeEnvironment.getApplication();
    final ContentResolver resolver = app.getContentResolver();

    /**
     * Joins status and file_path with a space, so an unset path reads as "1 null". The assertion
     * fails the test if no row has that id.
     */
    String status(String downloadId) {
        Cursor row = resolver.query(MediaContract.DownloadTable.contentUri, new String[]{"status", "file_path"},
                "id_download = ?", new String[]{downloadId}, null);
        assertTrue(row.moveToFirst());
        return row.getString(0) + " " + row.getString(1);
    }

    /**
     * Each added row starts at status "0" with no file path. bulkInsert must report exactly one
     * row written.
     */
    void addDownload(long id) {
        ContentValues row = new ContentValues();
        row.put("id_download", String.valueOf(id));
        row.put("title", "t" + id);
        row.put("status", "0");
        assertEquals(1, resolver.bulkInsert(MediaContract.DownloadTable.contentUri, new ContentValues[]{row}));
    }

    @Test
    public void providerServesTheExistingTablesByUri() {
        ContentValues[] details = new ContentValues[1];
        AppUtils.fillMovieValues("glass-garden", "p.png", "b.png", "0", "Glass Garden", "8.0", "0", "text", "2020", details);
        details[0].put("traktid", 5103);
        details[0].put("season", 0);
        resolver.insert(MediaContract.MovieDetailsTable.contentUri, details[0]);
        // The query path ends with the same alias passed first to fillMovieValues, and that is
        // what selects this row.
        Cursor movie = resolver.query(Uri.withAppendedPath(MediaContract.MovieDetailsTable.contentUri, "glass-garden"),
                new String[]{"title", "traktid", "history"}, null, null, null);
        assertTrue(movie.moveToFirst());
        assertEquals("Glass Garden", movie.getString(0));
        assertEquals(5103, movie.getInt(1));
        // The values put here never set history, yet the test expects it to read 1 after this
        // insert.
        assertEquals(1, movie.getInt(2));

        addDownload(41);
        ContentValues done = new ContentValues();
        done.put("status", "1");
        // The id appended to the URI selects the row, so exactly one row must be updated.
        assertEquals(1, resolver.update(Uri.withAppendedPath(MediaContract.DownloadTable.contentUri, "41"), done, null, null));
        assertEquals("1 null", status("41"));
        assertEquals(1, resolver.delete(MediaContract.DownloadTable.contentUri, "id_download = ? ", new String[]{"41"}));

        // Any path the provider does not match must throw UnsupportedOperationException. fail() is
        // reached only if the query returns.
        try {
            resolver.query(Uri.parse("content://com.beldaFen.oneMoviess/nothing"), null, null, null, null);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    /**
     * Queues a request for a file under external storage, then sets the status the shadow manager
     * reports for it. The receiver then sees a finished or failed download when it looks the id
     * up.
     */
    long enqueue(DownloadManager manager, String name, int status) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/" + name))
                .setDestinationUri(Uri.fromFile(file));
        long id = manager.enqueue(request);
        ShadowDownloadManager.ShadowRequest shadow = (ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(request);
        shadow.setStatus(status);
        return id;
    }

    @Test
    public void finishedDownloadUpdatesItsOwnRowAndAnApkIsOfferedToTheInstaller() throws Exception {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long failed = enqueue(manager, "a.mp4", DownloadManager.STATUS_FAILED);
        long finished = enqueue(manager, "b.mp4", DownloadManager.STATUS_SUCCESSFUL);
        long apk = enqueue(manager, "update.apk", DownloadManager.STATUS_SUCCESSFUL);
        // Only the failed and finished downloads get provider rows. The APK has none, but its
        // completion is still handled below.
        addDownload(failed);
        addDownload(finished);
        // the home screen fetches its rows (from the stub server) and loads their posters with Picasso
        StartApp.startProviders();
        StubServer server = StubServer.startOnFreePort();
        AppConfig.setServer(server.url());
        // The home activity is set up so that activities started from it can be read back with
        // getNextStartedActivity.
        Bhaktavatsalaya_HomeActivity_BB home = Robolectric.buildActivity(Bhaktavatsalaya_HomeActivity_BB.class).setup().get();

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, finished));
        // Broadcasts are delivered on the main looper, so it is idled before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The finished row gets status 1 and a file: URI ending in b.mp4. The failed row keeps its
        // initial values, giving "0 null".
        assertTrue(status(String.valueOf(finished)).matches("1 file:.*b\\.mp4"));
        assertEquals("0 null", status(String.valueOf(failed)));
        // only the download that finished is looked at: the earlier APK is not offered again
        assertNull(shadowOf(home).getNextStartedActivity());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, apk));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(home).getNextStartedActivity();
        // The APK completion starts exactly one activity, typed as an Android package archive, and
        // never a second one.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNull(shadowOf(home).getNextStartedActivity());
        server.stop();
    }
}
