/*
 * Exercises the video player screen under Robolectric against a stub server started fresh for each
 * test. The screen is launched with a URL to the server's sample file and a display name. Tests
 * read the activity's player, subtitle list, selection index and caption flag directly, and they
 * drive its dialogs through Robolectric's dialog and toast shadows. Covered paths are playback
 * finding video and audio tracks, the audio-track dialog, searching, picking, downloading and
 * applying online captions, refusing a download with no pick or with a name that leaves the cache,
 * applying and then turning off captions from a device file, and building the subtitle search
 * address.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_VideoPlayer_AA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;
import com.google.android.exoplayer2.C;
import com.masterwok.opensubtitlesandroid.OpenSubtitlesUrlBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import app.movies.core.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Arimardanaya_PlayerActivityTest {
    StubServer server;
    ActivityController<Arimardanaya_PlayerActivity_AA> controller;
    Arimardanaya_PlayerActivity_AA activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startOnFreePort();
        // The app's configuration is pointed at the stub server before the activity is built, so
        // both playback and the subtitle search reach it.
        AppConfig.setServer(server.url());
        Intent intent = new Intent().putExtra("url", server.url() + "/files/sample.mp4").putExtra("name", "Sample Movie");
        // setup() takes the activity through create, start and resume, so playback has begun
        // before each test body runs.
        controller = Robolectric.buildActivity(Arimardanaya_PlayerActivity_AA.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is wound down in lifecycle order before the server is stopped.
        controller.pause().stop().destroy();
        server.stop();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 200 times, running queued main-looper work and sleeping 50 ms each round,
        // about 10 s in all. The final assert fails if the condition never held.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, so any dialog it opens is already
        // showing when the caller looks it up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the caption dialog and answers it with one of its buttons ("online" or "device"). */
    void turnOnCaptions(int button) {
        click(R.id.sub_title);
        // The latest AlertDialog is the one the caption button just opened. Idling after the press
        // lets the chosen path's work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecyclerView results(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // Nothing lays out the dialog here, so the list is measured and laid out at 480 by 800 to
        // create the view holders that findViewHolderForAdapterPosition returns.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void playsTheUrlItIsGiven() throws Exception {
        assertEquals("Sample Movie", ((TextView) activity.findViewById(R.id.video_name)).getText().toString());
        // Both track types appear only after the sample file has been loaded and parsed, which
        // happens off the test thread.
        waitFor(() -> activity.player.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO)
                && activity.player.getCurrentTracks().containsType(C.TRACK_TYPE_AUDIO));
    }

    @Test
    public void offersTheAudioTracks() throws Exception {
        waitFor(() -> activity.player.getCurrentTracks().containsType(C.TRACK_TYPE_AUDIO));
        click(R.id.more_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // alertTitle is the platform alert layout's title view; the dialog must be titled for
        // choosing an audio track.
        assertEquals("Select Audio Track", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void searchesDownloadsAndAppliesOnlineCaptions() throws Exception {
        turnOnCaptions(AlertDialog.BUTTON_POSITIVE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // First by the video's name: only the English subtitle of "Sample Movie".
        assertEquals(1, activity.subtitles.size());
        assertEquals("Sample.Movie.2019.720p.srt", activity.subtitles.get(0).getSubFileName());
        ((EditText) dialog.findViewById(R.id.et_search)).setText("test pattern");
        dialog.findViewById(R.id.bt_search).performClick();
        // The list is replaced as soon as the search button is clicked, with the test-pattern
        // subtitle first.
        assertEquals("Test.Pattern.srt", activity.subtitles.get(0).getSubFileName());
        // Tapping row 0 sets selectedIndex to 0; without a pick the download is refused, as the
        // next test shows.
        results(dialog).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, activity.selectedIndex);
        dialog.findViewById(R.id.btn_download).performClick();
        // A successful download closes the dialog and writes the file under its own name into the
        // cache directory, and its text must contain the expected cue.
        assertFalse(dialog.isShowing());
        assertTrue(new String(Files.readAllBytes(new File(activity.getCacheDir(), "Test.Pattern.srt").toPath()), "UTF-8").contains("Colour bars"));
        assertTrue(activity.subtitleEnabled);
        // The caption flag is set at once, but the text track's selection has to be waited for.
        waitFor(() -> activity.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void downloadWithoutAPickAsksForOne() {
        turnOnCaptions(AlertDialog.BUTTON_POSITIVE);
        // Download is pressed right after the search dialog opens, with no row tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        assertEquals("Select subtitle", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.subtitleEnabled);
    }

    @Test
    public void appliesCaptionsFromADeviceFileAndTurnsThemOff() throws Exception {
        turnOnCaptions(AlertDialog.BUTTON_NEGATIVE);
        // The device path starts a chooser whose wrapped intent is a GET_CONTENT request.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File srt = new File(activity.getFilesDir(), "mine.srt");
        // A one-cue SRT file is written to app storage, and its file URI is delivered as the
        // chooser's OK result.
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:01,000\nMine\n".getBytes("UTF-8"));
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(srt)));
        waitFor(() -> activity.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));

        // With captions on, the same button opens a turn-off confirmation instead of the source
        // choice.
        click(R.id.sub_title);
        AlertDialog off = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn Off Captions", shadowOf(off).getTitle().toString());
        off.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.subtitleEnabled);
        // After captions are turned off the video track must remain and no text track may be left.
        waitFor(() -> activity.player.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO)
                && !activity.player.getCurrentTracks().containsType(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void keepsADownloadedFileInsideTheCache() throws Exception {
        turnOnCaptions(AlertDialog.BUTTON_POSITIVE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first result's name is changed to climb out of the directory. The download must
        // refuse it with a toast and write nothing into the cache's parent.
        activity.subtitles.get(0).SubFileName = "../escaped.srt";
        results(dialog).findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.btn_download).performClick();
        assertEquals("Invalid subtitle file name", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getCacheDir().getParentFile(), "escaped.srt").exists());
        assertFalse(activity.subtitleEnabled);
    }

    @Test
    public void buildsTheRestSearchAddress() {
        // The built address adds key-value path segments to the configured server and lower-cases
        // the query, so "Big+Movie" becomes "big+movie".
        assertEquals(server.url() + "/rest/search/query-big+movie/sublanguageid-eng",
                new OpenSubtitlesUrlBuilder().query("Big+Movie").subLanguageId("eng").build());
    }
}
