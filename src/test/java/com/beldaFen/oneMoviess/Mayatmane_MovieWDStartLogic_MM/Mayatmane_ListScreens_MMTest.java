/*
 * Robolectric tests that open the Mayatmane_ list screens against the server from
 * MovieWdStub.start(). They check how many cards each grid shows, the not-found layout on an empty
 * or failed fetch, a card tap into the video player, favourites by long press, and when an
 * interstitial is tried. setUp gives each test its own server, and tearDown stops whichever one
 * the server field holds, so a test that swaps in a server on other data assigns it there. The
 * screen field holds the activity a test opened last, and emptyStateShown() and the started-intent
 * checks read that one.
 */
package com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM;

import static app.movie.MovieWdStub.count;
import static app.movie.MovieWdStub.shown;
import static app.movie.MovieWdStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;
import com.beldaFen.oneMoviess.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.movie.MovieWdStub;
import app.movies.core.config.AppConfig;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Mayatmane_ListScreens_MMTest {

    private StubServer server;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = MovieWdStub.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a list screen as the app starts it and waits for its fetch; returns its grid. */
    private RecyclerView open(Class<? extends Activity> type, Intent intent) throws Exception {
        // setClass retargets the test's intent, extras included, at the requested activity;
        // setup() drives it to resumed, and keeping it in screen lets the helpers below read this
        // activity.
        screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // The progress bar hiding is taken as the end of the fetch, on success and on failure
        // alike, so counts and the empty state are read only after the data has arrived.
        waitFor(() -> !shown(screen.findViewById(R.id.progressBar)));
        return screen.findViewById(R.id.vertical_courses_list);
    }

    private boolean emptyStateShown() {
        return shown(screen.findViewById(R.id.lyt_not_found));
    }

    @Test
    public void listsShowTheirChannelsAndAnItemPlaysInTheVideoPlayer() throws Exception {
        // Each expected count is what the data served by MovieWdStub gives that screen; the find
        // screen takes its query under "search", the key the main screen's toolbar search uses
        // too.
        assertEquals(1, count(open(Mayatmane_FindActivity_MM.class, new Intent().putExtra("search", "harbor 2"))));
        assertEquals(9, count(open(Mayatmane_NewMoviActivity_MM.class, new Intent())));
        assertEquals(3, count(open(Mayatmane_RequestallActivity_MM.class, new Intent())));
        // The genre screen takes the genre's Id and name as extras, and the name is expected to
        // become its title.
        assertEquals(2, count(open(Mayatmane_GenreDetActivity_MM.class, new Intent().putExtra("Id", "3").putExtra("name", "Animation"))));
        assertEquals("Animation", screen.getTitle());
        RecyclerView featured = open(Mayatmane_FeaturedActivity_MM.class, new Intent());
        assertEquals(3, count(featured));
        assertFalse(emptyStateShown());

        // first() lays the grid out so a card exists; its click should start the player with the
        // first featured item's stream and name.
        first(featured).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Bhaktavatsalaya_VideoPlayerActivity_BB.class.getName(), play.getComponent().getClassName());
        // The stream URL is the server's base URL plus the file path, so it carries whatever port
        // this run's server got.
        assertEquals(server.url() + "/files/sample.mp4", play.getStringExtra("streaming"));
        assertEquals("Iron Harbor", play.getStringExtra("movie_name"));
    }

    @Test
    public void anEmptyOrFailedListShowsTheEmptyState() throws Exception {
        assertEquals(0, count(open(Mayatmane_FindActivity_MM.class, new Intent().putExtra("search", "no such film"))));
        assertTrue(emptyStateShown());
        // With the server down the fetch fails; open() still returns only because the progress bar
        // is expected to hide on failure, and the same not-found layout must show.
        server.stop();
        open(Mayatmane_RequestallActivity_MM.class, new Intent());
        assertTrue(emptyStateShown());
    }

    @Test
    public void aRowMissingAKeyEndsTheListThere() throws Exception {
        // The temp folder copies the layout the server reads: a moviewd folder holding
        // channels.json and site.json.
        File data = Files.createTempDirectory("mm").toFile();
        new File(data, "moviewd").mkdirs();
        // A relative path, so this finds the repository's data only when the tests run from the
        // project root.
        String channels = new String(Files.readAllBytes(new File("stubs/data/moviewd/channels.json").toPath()), "UTF-8");
        // Channel 3, the second featured one, loses its description.
        channels = channels.replace("\"channel_desc\": \"A film about paper moon city.\",", "");
        // If the description text is not found, replace changes nothing and three cards would show
        // instead of one.
        Files.write(new File(data, "moviewd/channels.json").toPath(), channels.getBytes("UTF-8"));
        Files.copy(new File("stubs/data/moviewd/site.json").toPath(), new File(data, "moviewd/site.json").toPath());
        server.stop();
        server = MovieWdStub.start(data);
        // Of three featured items the second lacks a key: the list keeps only the item before it
        // and drops the third, although the third is complete.
        assertEquals(1, count(open(Mayatmane_FeaturedActivity_MM.class, new Intent())));
    }

    @Test
    public void genresOpenTheirChannels() throws Exception {
        screen = Robolectric.buildActivity(Mayatmane_GenreActivity_MM.class).setup().get();
        waitFor(() -> !shown(screen.findViewById(R.id.progressBar)));
        ListView genres = screen.findViewById(R.id.list_genre);
        assertEquals(7, genres.getAdapter().getCount());
        // Position and id 2 pick the third row, with no view given; its extras must match the
        // Animation genre used above.
        genres.performItemClick(null, 2, 2);
        Intent genre = shadowOf(screen).getNextStartedActivity();
        assertEquals(Mayatmane_GenreDetActivity_MM.class.getName(), genre.getComponent().getClassName());
        assertEquals("3", genre.getStringExtra("Id"));
        assertEquals("Animation", genre.getStringExtra("name"));
    }

    /** The first card of a grid, laid out first so the card has a view. */
    private static View first(RecyclerView grid) {
        // measure(0, 0) passes UNSPECIFIED specs and layout gives fixed 1080 by 1920 bounds;
        // without a layout pass the grid has no children and getChildAt(0) returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid.getChildAt(0);
    }

    @Test
    public void aLongPressAddsOrRemovesAFavouriteAndATapPlaysIt() throws Exception {
        Mayatmane_MainActivity_MM main = Robolectric.buildActivity(Mayatmane_MainActivity_MM.class).setup().get();
        // The home fragment's latest row fills asynchronously, so the test waits for a card before
        // long-pressing it.
        waitFor(() -> count(main.homeFragment.rvLatest) > 0);
        first(main.homeFragment.rvLatest).performLongClick();
        assertEquals(main.getString(R.string.mm_favorite_added), ShadowToast.getTextOfLatestToast());
        // A second favourite, taken from the request screen, so the favourites screen should list
        // two.
        first(open(Mayatmane_RequestallActivity_MM.class, new Intent())).performLongClick();

        ActivityController<Mayatmane_FavoriteActivity_MM> favourites =
                Robolectric.buildActivity(Mayatmane_FavoriteActivity_MM.class).setup();
        screen = favourites.get();
        assertEquals(2, count(favourites.get().coursesRecyclerView));
        assertFalse(emptyStateShown());
        first(favourites.get().coursesRecyclerView).performLongClick();
        assertEquals(screen.getString(R.string.mm_favorite_removed), ShadowToast.getTextOfLatestToast());
        // The removal shows only after pause and resume, so the list is expected to reload there
        // rather than at the long press.
        favourites.pause().resume();
        assertEquals(1, count(favourites.get().coursesRecyclerView));

        first(favourites.get().coursesRecyclerView).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Bhaktavatsalaya_VideoPlayerActivity_BB.class.getName(), play.getComponent().getClassName());
        assertEquals(favourites.get().favoriteMovies.get(0).url, play.getStringExtra("streaming"));
    }

    @Test
    public void anInterstitialIsTriedOnlyOnceTheCounterPassesTheThreshold() throws Exception {
        // The counter is static and set exactly to the threshold; create() alone runs onCreate,
        // where the check and the increment happen.
        AppConfig.adShowCount = AppConfig.adShowThreshold;
        screen = Robolectric.buildActivity(Mayatmane_NewMoviActivity_MM.class).create().get();
        // At the threshold itself nothing is tried, yet the count still rises by one.
        assertFalse(shown(screen.findViewById(R.id.progress_overlay)));
        assertEquals(AppConfig.adShowThreshold + 1, AppConfig.adShowCount);

        // The count is now threshold + 1, past it, so this creation tries an interstitial and
        // shows the overlay.
        screen = Robolectric.buildActivity(Mayatmane_NewMoviActivity_MM.class).create().get();
        assertTrue("the interstitial is loading", shown(screen.findViewById(R.id.progress_overlay)));
        // Idling the main looper delivers the networks' posted load results.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no fill from either network hides it", shown(screen.findViewById(R.id.progress_overlay)));
        assertEquals("nothing shown, so the counter is not reset", AppConfig.adShowThreshold + 2, AppConfig.adShowCount);
    }
}
