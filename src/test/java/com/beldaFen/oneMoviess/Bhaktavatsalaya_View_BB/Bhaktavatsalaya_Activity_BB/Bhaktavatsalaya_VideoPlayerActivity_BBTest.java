/*
 * Drives the video player activity under Robolectric against a local StubServer. It covers
 * playback and resume, the three subtitle tabs, shifting and styling subtitles, casting, the Wi-Fi
 * share page, both download paths and the static shiftSubtitles. Much of the player's state is
 * held in static fields (player, tabLayout, slideView, the subtitle and video servers, the cast
 * flags), so it outlives each activity. tearDown therefore stops those servers and ends any cast
 * session before the next test needs the same ports. Waits mix idling the paused main looper with
 * real sleeps, because loading and serving take real time on other threads.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beldaFen.oneMoviess.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import app.database.media.DatabaseHelper;
import app.movies.core.config.AppConfig;
import app.ui.detail.fragments.OfflineSubtitleFragment;
import app.ui.detail.fragments.OnlineSubtitleFragment;
import common.movies.app.data.db.DownloadContract;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Bhaktavatsalaya_VideoPlayerActivity_BBTest {
    /**
     * Sent as the movieAlias extra. It is also the SharedPreferences name under which the player
     * keeps the resume position and the chosen subtitle.
     */
    static final String ALIAS = "sample-movie";
    /**
     * Two SRT cues, at 0.5–1.5 s and 1.6–1.9 s. The shift and VTT assertions below check these
     * times after they are moved or rewritten.
     */
    static final String SRT = "1\n00:00:00,500 --> 00:00:01,500\nMine one\n\n2\n00:00:01,600 --> 00:00:01,900\nMine two\n";
    StubServer server;
    /**
     * Kept so that tearDown can destroy whichever activity start() built last.
     */
    ActivityController<Bhaktavatsalaya_VideoPlayerActivity_BB> controller;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A free port per test keeps the stub server off the player's own fixed ports. AppConfig
        // is pointed at it before any test calls start().
        server = StubServer.startOnFreePort();
        AppConfig.setServer(server.url());
    }

    @After
    public void tearDown() {
        // Some tests destroy the activity themselves. The isDestroyed check keeps tearDown from
        // running those lifecycle steps a second time.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Ends any cast session a test left open, so castActive does not carry over into the next
        // test.
        CastContext.getSharedInstance(context).getSessionManager().endCurrentSession(true);
        // The player's own servers listen on fixed ports (1234, 2222, 4321).
        if (Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleServer != null) {
            // These servers are static and outlive the activity. If they were not stopped here,
            // the next test could not bind the same ports.
            Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleServer.stop();
        }
        if (Bhaktavatsalaya_VideoPlayerActivity_BB.videoServer != null) {
            Bhaktavatsalaya_VideoPlayerActivity_BB.videoServer.stop();
        }
        // The share-page server belongs to the activity instance, so it is reached through the
        // last controller.
        if (controller != null && controller.get().messageServer != null) {
            controller.get().messageServer.stop();
        }
        server.stop();
    }

    /** Starts the player as the detail and downloads screens do, with their extras. */
    Bhaktavatsalaya_VideoPlayerActivity_BB start(String streaming) {
        // streaming and streaming_cast carry the same URL, and headerStreaming is a JSON object
        // whose Referer is the stub server. setup() takes the activity through create, start and
        // resume. The 100 ms idle then lets the work it posted run before the test looks at it.
        // Each call replaces controller, so tearDown cleans up only the most recent activity.
        Intent intent = new Intent(context, Bhaktavatsalaya_VideoPlayerActivity_BB.class)
                .putExtra("movieAlias", ALIAS).putExtra("movie_name", "Sample Movie").putExtra("VIDEO_TITLE", "Episode 3")
                .putExtra("movie_id", "42").putExtra("episode", "3").putExtra("isMovie", true)
                .putExtra("cover", server.url() + "/files/vp/cover.png").putExtra("imdbid", "tt1234567")
                .putExtra("streaming", streaming).putExtra("streaming_cast", streaming)
                .putExtra("headerStreaming", "{\"Referer\":\"" + server.url() + "\"}");
        controller = Robolectric.buildActivity(Bhaktavatsalaya_VideoPlayerActivity_BB.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.get();
    }

    String movie() {
        return server.url() + "/files/vp/movie.mp4";
    }

    /** A subtitle chosen earlier for this video (file, preferences), which the player restores. */
    void savedSubtitle() throws Exception {
        // The SRT is written to the app's private files directory as 111.srt. The preferences
        // under ALIAS name that file and its title and set displaysub to "yes". commit() stores
        // them before the player starts.
        FileOutputStream out = context.openFileOutput("111.srt", Context.MODE_PRIVATE);
        out.write(SRT.getBytes("UTF-8"));
        out.close();
        context.getSharedPreferences(ALIAS, 0).edit().putString("alias", ALIAS).putString("filename", "111.srt")
                .putString("languagetype", "18-Dec-2026").putString("languagerating", "0").putString("title", "Mine")
                .putString("displaysub", "yes").commit();
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Runs at most 400 rounds of 25 ms looper time plus a 25 ms real sleep, about 20 s of wall
        // time. The looper time runs posted callbacks, and the sleep gives other threads real
        // time. A condition that never holds ends in an AssertionError naming what was awaited.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static boolean textTrack() {
        // True once the player's current tracks include a text track, that is, once a subtitle is
        // attached to playback.
        return Bhaktavatsalaya_VideoPlayerActivity_BB.player.getCurrentTracks().containsType(C.TRACK_TYPE_TEXT);
    }

    static String fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        // The \A delimiter makes the whole body a single token, so next() returns the full
        // response. An empty body would throw NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    String file(String name) throws Exception {
        // Reads, as UTF-8, a file from the private files directory that openFileOutput writes to.
        return new String(Files.readAllBytes(context.getFileStreamPath(name).toPath()), "UTF-8");
    }

    static void click(RecyclerView list, int position) {
        // A RecyclerView has view holders only after a layout pass, so it is measured and laid out
        // at 800 by 800 first. For a position that was not laid out, the holder lookup gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Seeks to 1500 ms and destroys the activity. The player must be released and must have saved
     * at least that position, with the alias under aliasResume. A new activity must resume within
     * 400 ms after the saved point, and both the close button and back must finish it.
     */
    @Test
    public void playsAStreamResumesWhereItStoppedAndCloses() throws Exception {
        Bhaktavatsalaya_VideoPlayerActivity_BB activity = start(movie());
        waitFor("the stream to load", () -> Bhaktavatsalaya_VideoPlayerActivity_BB.player.getPlaybackState() == Player.STATE_READY);
        assertEquals("Sample Movie", ((TextView) activity.findViewById(R.id.title_video)).getText().toString());
        Bhaktavatsalaya_VideoPlayerActivity_BB.player.seekTo(1500);
        controller.pause().stop().destroy();
        assertEquals("released", Player.STATE_IDLE, Bhaktavatsalaya_VideoPlayerActivity_BB.player.getPlaybackState());
        SharedPreferences prefs = activity.getSharedPreferences(ALIAS, 0);
        long saved = prefs.getLong("resumePosition", 0);
        assertTrue(saved >= 1500L);
        assertEquals(ALIAS, prefs.getString("aliasResume", null));

        activity = start(movie());
        long position = Bhaktavatsalaya_VideoPlayerActivity_BB.player.getCurrentPosition();
        // The 400 ms margin allows for the 100 ms idle in start() and for any playback since then.
        assertTrue("resumed at " + position, position >= saved && position < saved + 400);
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());

        activity = start(movie());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the subtitle panel and selects the online tab (index 1), expecting results grouped by
     * language. It then plays one result and checks that the pick is saved.
     */
    @Test
    public void onlineTabSearchesGroupsByLanguageAndPlaysAndSavesThePick() throws Exception {
        Bhaktavatsalaya_VideoPlayerActivity_BB activity = start(movie());
        activity.findViewById(R.id.btn_subtitles).performClick();
        assertEquals(View.VISIBLE, Bhaktavatsalaya_VideoPlayerActivity_BB.slideView.getVisibility());
        Bhaktavatsalaya_VideoPlayerActivity_BB.tabLayout.getTabAt(1).select();
        waitFor("the search results", () -> OnlineSubtitleFragment.subtitleList.getAdapter().getItemCount() > 0);
        // English (1001, 1003 in the server's order) then French (1002), each under its header.
        assertEquals(5, OnlineSubtitleFragment.subtitleList.getAdapter().getItemCount());
        assertEquals("English", activity.subtitleGroups.get(0).language);
        assertEquals("1003", activity.subtitleGroups.get(0).rows.get(1).fileId);
        assertEquals("French", activity.subtitleGroups.get(1).language);
        assertTrue(activity.subtitleGroups.get(0).rows.get(0).downloadUrl.endsWith("/download/subencoding-utf8/1001.srt"));
        assertEquals(View.INVISIBLE, OnlineSubtitleFragment.loadingView.getVisibility());

        ((TextView) activity.findViewById(R.id.edt_td)).setText("0.5");
        // Position 0 is the English header, so position 1 is the first English row, 1001. The 0.5
        // typed into edt_td appears in the saved copy: its cue runs 0.500–1.200, 0.5 s after the
        // 0.000–0.700 in subtitle.srt.
        click(OnlineSubtitleFragment.subtitleList, 1);
        waitFor("the subtitle to play", () -> textTrack());
        assertTrue(file("subtitle.srt").startsWith("1\n00:00:00,000 --> 00:00:00,700\nHello from the sample movie\n\n"));
        assertTrue(file("1001.srt").contains("00:00:00,500 --> 00:00:01,200"));
        // After the pick the subtitles button reads "En", the first two letters of "English".
        assertEquals("En", ((Button) activity.findViewById(R.id.btn_subtitles)).getText().toString());
        // The pick is stored in subtitleoffline under this alias, with its language, release name
        // and saved file name.
        Cursor row = new DatabaseHelper(context).rawQuery("SELECT language, subtitlename, filename FROM subtitleoffline WHERE alias = 'sample-movie'");
        assertTrue(row.moveToFirst());
        assertEquals("English|Sample.Movie.2020.720p|1001.srt", row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2));
        // The offline list then holds two items: a header and the new row.
        assertEquals(2, OfflineSubtitleFragment.adapter.getItemCount());
    }

    /**
     * Covers a failed login, a search with no results, and a subtitle file the server does not
     * serve.
     */
    @Test
    public void emptySearchAndFailedFetchTellTheUser() throws Exception {
        start(movie());
        // a login answer that is not XML-RPC is a failed login: nothing found
        AppConfig.openSubtitlesUrl = server.url() + "/json";
        // Selecting the online tab starts a search against the URL set just above.
        Bhaktavatsalaya_VideoPlayerActivity_BB.tabLayout.getTabAt(1).select();
        waitFor("the failed login", () -> OnlineSubtitleFragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, OnlineSubtitleFragment.loadingView.getVisibility());
        // The test relies on setServer to point the subtitles URL back at the stub server. Tab 0
        // is selected first because selecting the tab that is already selected would not start a
        // new search.
        AppConfig.setServer(server.url());
        Bhaktavatsalaya_VideoPlayerActivity_BB.tabLayout.getTabAt(0).select();

        // A different IMDb id, for which the test expects an empty answer.
        Bhaktavatsalaya_VideoPlayerActivity_BB.imdbId = "tt0000001";
        Bhaktavatsalaya_VideoPlayerActivity_BB.tabLayout.getTabAt(1).select();
        waitFor("the empty answer", () -> OnlineSubtitleFragment.loadingView.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, OnlineSubtitleFragment.emptyView.getVisibility());
        assertEquals(0, OnlineSubtitleFragment.subtitleList.getAdapter().getItemCount());

        // Fetching 9999.srt is expected to fail. The player then resumes playback and shows the
        // toast.
        Bhaktavatsalaya_VideoPlayerActivity_BB.loadSubtitle(server.url() + "/download/subencoding-utf8/9999.srt");
        waitFor("the failed fetch", () -> Bhaktavatsalaya_VideoPlayerActivity_BB.player.getPlayWhenReady());
        assertEquals("This subtitle can't be downloaded, please try another one", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void externalTabChecksSavesAndPlaysAPastedSubtitleWhichStyleShiftAndSwitchChange() throws Exception {
        Bhaktavatsalaya_VideoPlayerActivity_BB activity = start(movie());
        // Tab 2 is the external tab, where SRT text can be pasted.
        Bhaktavatsalaya_VideoPlayerActivity_BB.tabLayout.getTabAt(2).select();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlv_external_tab).getVisibility());
        ((TextView) activity.findViewById(R.id.tv_detailsub)).setText("just some text");
        activity.findViewById(R.id.btn_add_external).performClick();
        // Text that is not SRT is refused with the "Wrong format" toast.
        assertEquals("Wrong format", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.tv_detailsub)).setText(SRT.replace("\n", "\r\n"));
        // The same cues with CRLF line ends are accepted. The panel closes, the button reads "Mi",
        // and the offline list gains a header and a row.
        activity.findViewById(R.id.btn_add_external).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rlv_external_tab).getVisibility());
        assertEquals("Mi", ((Button) activity.findViewById(R.id.btn_subtitles)).getText().toString());
        assertEquals(2, OfflineSubtitleFragment.adapter.getItemCount());
        waitFor("the subtitle to play", () -> textTrack());

        // - twice, + once: 0.5 s later once the panel closes.
        activity.findViewById(R.id.btn_minius).performClick();
        activity.findViewById(R.id.btn_minius).performClick();
        activity.findViewById(R.id.btn_plus).performClick();
        // Closing the panel writes the net shift into subtitle.srt. Every cue moves by 0.5 s:
        // 0.5–1.5 becomes 1.0–2.0, and 1.6–1.9 becomes 2.1–2.4.
        activity.findViewById(R.id.btnclose).performClick();
        assertTrue(file("subtitle.srt").startsWith("1\n00:00:01,000 --> 00:00:02,000\nMine one\n\n2\n00:00:02,100 --> 00:00:02,400"));

        // Large text means size 40 and font scale 2.2. Serif sets the typeface, and toggling the
        // background box leaves a transparent background.
        activity.findViewById(R.id.rdb_large).performClick();
        activity.findViewById(R.id.rdb_font_serif).performClick();
        activity.findViewById(R.id.ckb_background).performClick();
        assertEquals(40, activity.subtitleTextSize);
        assertEquals(Typeface.SERIF, activity.typeface);
        assertEquals(Color.TRANSPARENT, Bhaktavatsalaya_VideoPlayerActivity_BB.trackStyle.getBackgroundColor());
        assertEquals(2.2f, Bhaktavatsalaya_VideoPlayerActivity_BB.trackStyle.getFontScale(), 0.01f);

        // Unchecking removes the text track and stores displaysub as "none". Checking again brings
        // the track back.
        activity.findViewById(R.id.ckb_subtitle).performClick();
        waitFor("the subtitle to go", () -> !textTrack());
        assertEquals("none", activity.getSharedPreferences(ALIAS, 0).getString("displaysub", null));
        activity.findViewById(R.id.ckb_subtitle).performClick();
        waitFor("the subtitle to come back", () -> textTrack());
    }

    /**
     * Saves two rows, one for ALIAS and one for other-movie. The offline list must show only this
     * video's row, under one header. The preferences from savedSubtitle make the player restore
     * that subtitle at start.
     */
    @Test
    public void offlineTabListsThisVideosSubtitlesAndTheChosenOneIsRestored() throws Exception {
        savedSubtitle();
        new DatabaseHelper(context).getWritableDatabase().execSQL("INSERT INTO subtitleoffline VALUES(null,?,?,?,?,?,?,?)",
                new Object[]{"Mine", "18-Dec-2026", "0", null, ALIAS, "111.srt", "111"});
        new DatabaseHelper(context).getWritableDatabase().execSQL("INSERT INTO subtitleoffline VALUES(null,?,?,?,?,?,?,?)",
                new Object[]{"English", "Other.Film", "5", null, "other-movie", "222.srt", "222"});
        Bhaktavatsalaya_VideoPlayerActivity_BB activity = start(movie());
        assertTrue(((android.widget.CheckBox) activity.findViewById(R.id.ckb_subtitle)).isChecked());
        assertEquals("Mi", ((Button) activity.findViewById(R.id.btn_subtitles)).getText().toString());
        // subtitleText holds the restored file's full text, so it contains the second cue as well.
        assertTrue(Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleText.contains("Mine two"));
        waitFor("the subtitle to play", () -> textTrack());
        assertEquals("only this video's row, under its language", 2, OfflineSubtitleFragment.adapter.getItemCount());

        // Row 0 is the header. Deleting subtitle.srt and then clicking row 1 shows that choosing
        // an offline row writes it again with the cues of 111.srt.
        new File(context.getFilesDir(), "subtitle.srt").delete();
        click(OfflineSubtitleFragment.recyclerView, 1);
        assertTrue(file("subtitle.srt").contains("Mine one"));
    }

    /**
     * Copies the movie to a local file so the player serves it itself. Starting a session pauses
     * local playback and loads the video from port 2222 with the subtitle as VTT from port 1234,
     * with track 1 active.
     */
    @Test
    public void castsToASessionWithTheSubtitleAndLocalFileServers() throws Exception {
        savedSubtitle();
        File local = new File(context.getFilesDir(), "movie.mp4");
        Files.copy(server.dataFile("files/vp/movie.mp4").toPath(), local.toPath());
        Bhaktavatsalaya_VideoPlayerActivity_BB activity = start(local.getPath());
        assertTrue(activity.findViewById(R.id.media_route_button) != null);

        SessionManager sessions = CastContext.getSharedInstance(context).getSessionManager();
        CastSession session = sessions.startSession();
        MediaInfo loaded = session.getRemoteMediaClient().getMediaInfo();
        assertTrue(Bhaktavatsalaya_VideoPlayerActivity_BB.castActive);
        assertFalse(Bhaktavatsalaya_VideoPlayerActivity_BB.player.getPlayWhenReady());
        assertTrue(loaded.getContentId().endsWith(":2222/video.mp4"));
        assertEquals("Sample Movie", loaded.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertTrue(loaded.getMediaTracks().get(0).getContentId().endsWith(":1234/subtitle.vtt"));
        assertArrayEquals(new long[]{1L}, session.getRemoteMediaClient().getActiveTrackIds());

        // The VTT version adds a WEBVTT header and puts a dot before the milliseconds, so
        // 00:00:00,500 becomes 00:00:00.500.
        String vtt = fetch("http://127.0.0.1:1234/subtitle.vtt");
        assertTrue(vtt, vtt.startsWith("WEBVTT\n\n1\n00:00:00.500 --> 00:00:01.500\nMine one"));
        HttpURLConnection range = (HttpURLConnection) new URL("http://127.0.0.1:2222/video.mp4").openConnection();
        // Byte ranges are inclusive, so 4-11 is eight bytes, the eight characters of "ftypisom".
        // The server answers 206 Partial Content.
        range.setRequestProperty("Range", "bytes=4-11");
        assertEquals(206, range.getResponseCode());
        assertEquals("ftypisom", new Scanner(range.getInputStream()).next());

        // Half a second of looper time must move the tracked cast position past 400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Bhaktavatsalaya_VideoPlayerActivity_BB.castPositionMs >= 400);
        // Ending the session clears castActive and resumes local playback.
        sessions.endCurrentSession(true);
        assertFalse(Bhaktavatsalaya_VideoPlayerActivity_BB.castActive);
        assertTrue(Bhaktavatsalaya_VideoPlayerActivity_BB.player.getPlayWhenReady());
    }

    @Test
    public void wifiShareServesTheSharePageUntilOk() throws Exception {
        savedSubtitle();
        // Builds a connected Wi-Fi network. mTypeName is set by reflection so that getTypeName()
        // also reports "WIFI".
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        Bhaktavatsalaya_VideoPlayerActivity_BB activity = start(movie());
        activity.findViewById(R.id.btn_wifi).performClick();
        // The share page on port 4321 uses the stream URL as the video source and the subtitle
        // server on port 1234 as the default track.
        waitFor("the share page server", () -> activity.messageServer != null && activity.messageServer.isAlive());

        String page = fetch("http://127.0.0.1:4321/");
        assertTrue(page, page.contains("<video controls autoplay src=\"" + movie() + "\">"));
        assertTrue(page, page.contains("<track kind=\"subtitles\" default src=\"http://0.0.0.0:1234/subtitle.vtt\">"));
        // a second tap stops the share and plays on; a third shares again
        activity.findViewById(R.id.btn_wifi).performClick();
        assertFalse(activity.messageServer.isAlive());
        assertTrue(Bhaktavatsalaya_VideoPlayerActivity_BB.player.getPlayWhenReady());
        activity.findViewById(R.id.btn_wifi).performClick();
        waitFor("the share page server again", () -> activity.messageServer.isAlive());
        // After the third tap a dialog titled "Wifi Direct Share" is showing. Its positive button
        // stops the share-page server.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Wifi Direct Share", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(activity.messageServer.isAlive());
    }

    @Test
    public void downloadsAnHlsStreamAndRemuxesItToMp4() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Bhaktavatsalaya_VideoPlayerActivity_BB activity = start(server.url() + "/files/vp/stream.m3u8");
        waitFor("the HLS stream to load", () -> Bhaktavatsalaya_VideoPlayerActivity_BB.player.getPlaybackState() == Player.STATE_READY);
        activity.findViewById(R.id.btn_download).performClick();
        File mp4 = new File(Environment.getExternalStorageDirectory(), "Download/42_3.mp4");
        waitFor("the remuxed file", () -> status("423").equals("1"));
        assertTrue(mp4.length() > 1000);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/423.mp4").exists());
        Cursor row = context.getContentResolver().query(DownloadContract.DownloadEntry.CONTENT_URI, null, "id_download = ?",
                new String[]{"423"}, null);
        assertTrue(row.moveToFirst());
        assertEquals(mp4.getPath(), row.getString(row.getColumnIndex("file_path")));
    }

    @Test
    public void downloadsAPlainUrlThroughDownloadManager() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // an earlier download still in the manager; the broadcast names the player's own one
        manager.enqueue(new DownloadManager.Request(android.net.Uri.parse(server.url() + "/files/vp/cover.png")));
        Bhaktavatsalaya_VideoPlayerActivity_BB activity = start(movie());
        activity.findViewById(R.id.btn_download).performClick();
        // The first row of the download table is taken to be the one the player added.
        Cursor row = context.getContentResolver().query(DownloadContract.DownloadEntry.CONTENT_URI, null, null, null, null);
        assertTrue(row.moveToFirst());
        String id = row.getString(row.getColumnIndex("id_download"));
        assertEquals("0", status(id));
        DownloadManager.Request request = shadowOf(manager).getRequest(Long.parseLong(id));
        assertEquals(movie(), shadowOf(request).getUri().toString());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(id)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", status(id));
    }

    /**
     * Returns an empty string when the cursor is null or no row matches, so a wait can poll before
     * the row exists.
     */
    String status(String idDownload) {
        Cursor row = context.getContentResolver().query(DownloadContract.DownloadEntry.CONTENT_URI, null, "id_download = ?",
                new String[]{idDownload}, null);
        return row != null && row.moveToFirst() ? row.getString(row.getColumnIndex("status")) : "";
    }

    @Test
    public void shiftSubtitlesParsesOnceAndMovesEveryCueByTheOffset() throws Exception {
        start(movie());
        // An empty cue list makes the next call parse the text it is given.
        Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleCues = new java.util.ArrayList<>();
        Bhaktavatsalaya_VideoPlayerActivity_BB.timeOffsetText.setText("-1.5");
        // UTF-8 bytes read as ISO-8859-1 (as readFile and Volley give them), CRLF lines, one broken cue.
        String content = new String(("1\r\n00:00:01,000 --> 00:00:02,000\r\nÉté\r\n\r\n2\r\nbroken --> x\r\nBad\r\n\r\n"
                + "3\r\n00:59:59,000 --> 01:00:00,500\r\nThree\r\nlines").getBytes("UTF-8"), "ISO-8859-1");
        // The typed value is subtracted: "-1.5" moves 00:00:01,000 to 00:00:02,500, and
        // 00:59:59,000 across the hour to 01:00:00,500. The output is decoded back to "Été" and
        // uses LF line ends. It drops the cue with unreadable times, keeps the two-line text, and
        // ends every cue with a blank line.
        assertEquals("1\n00:00:02,500 --> 00:00:03,500\nÉté\n\n3\n01:00:00,500 --> 01:00:02,000\nThree\nlines\n\n",
                Bhaktavatsalaya_VideoPlayerActivity_BB.shiftSubtitles(content));
        // Later shifts start again from the parsed cues, whatever text they are given.
        Bhaktavatsalaya_VideoPlayerActivity_BB.timeOffsetText.setText("0.5");
        // With "0.5" the first cue starts at 00:00:00,500, 0.5 s before its original 1.000. This
        // shows the shift is applied to the parsed cues, not on top of the earlier result.
        assertTrue(Bhaktavatsalaya_VideoPlayerActivity_BB.shiftSubtitles("").startsWith("1\n00:00:00,500 --> 00:00:01,500\n"));
    }
}
