/*
 * Checks the MovieWD home screen against the stub server. The first test loads the stock data and
 * checks each row's size, which sections show, the update banner and where every button leads. The
 * second test serves a damaged channels file, then a data folder that does not exist, to check how
 * the screen fails. openHome builds the main activity and waits for the progress bar to go away
 * before any assertion.
 */
package app.movie.fragment;

import static app.movie.MovieWdStub.count;
import static app.movie.MovieWdStub.shown;
import static app.movie.MovieWdStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_FeaturedActivity_MM;
import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_GenreDetActivity_MM;
import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_MainActivity_MM;
import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_NewMoviActivity_MM;
import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_RequestallActivity_MM;
import com.beldaFen.oneMoviess.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import app.movie.MovieWdStub;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private StubServer server;

    /**
     * The second test replaces the server partway through, and the one stopped here is the last
     * one started.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    private HomeFragment openHome() throws Exception {
        final HomeFragment home = Robolectric.buildActivity(Mayatmane_MainActivity_MM.class).setup().get().homeFragment;
        waitFor(() -> !shown(home.progressBar));
        return home;
    }

    @Test
    public void rowsFilledEmptyRowsHiddenUpdateBannerAndButtons() throws Exception {
        server = MovieWdStub.start();
        HomeFragment home = openHome();
        // These counts follow the stock stubs/data files; changing those files changes every
        // number here.
        assertEquals(6, count(home.rvLatest));
        assertEquals(3, count(home.rvFeatured));
        assertEquals(4, count(home.rvRandom));
        assertEquals(2, count(home.rvAction));
        assertEquals(1, count(home.rvHorrorThriller));
        assertEquals(3, count(home.rvRequest));
        assertFalse("a genre without channels is hidden", shown(home.scifiLayout));
        assertTrue(shown(home.newReleaseLayout) && shown(home.popularLayout) && shown(home.comedyCrimeLayout));
        assertEquals(3, HomeFragment.showCount);

        assertTrue(shown(home.updateLayout));
        assertEquals("com.example.moviewd.update", Mayatmane_MainActivity_MM.pendingQuery);
        ShadowActivity shadow = shadowOf(home.getActivity());
        home.updateImage.performClick();
        assertEquals("market://details?id=com.example.moviewd.update", shadow.getNextStartedActivity().getDataString());

        // Buttons and screens are paired by index: the i-th click must start the i-th activity
        // class.
        View[] buttons = {home.updateButton, home.popularButton, home.requestButton, home.openMainButton};
        Class<?>[] screens = {Mayatmane_NewMoviActivity_MM.class, Mayatmane_FeaturedActivity_MM.class,
                Mayatmane_RequestallActivity_MM.class, Mayatmane_MainActivity_MM.class};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        View[] genres = {home.actionButton, home.adventureButton, home.animationButton, home.scifiButton,
                home.horrorThrillerButton, home.dramaRomanceButton, home.comedyCrimeButton};
        // The sci-fi button starts the genre screen with no "Id" extra, so getStringExtra gives
        // null, while its name extra is still set.
        String[] ids = {"1", "2", "3", null, "5", "6", "7"};
        String[] names = {"Chose Your Action", "Adventure Time", "Enjoy Animation", "More Science Fiction",
                "Don't Watch Alon", "More Drama and Romance", "Just Fun and Crime"};
        for (int i = 0; i < genres.length; i++) {
            genres[i].performClick();
            Intent genre = shadow.getNextStartedActivity();
            assertEquals(Mayatmane_GenreDetActivity_MM.class.getName(), genre.getComponent().getClassName());
            assertEquals(ids[i], genre.getStringExtra("Id"));
            assertEquals(names[i], genre.getStringExtra("name"));
        }
    }

    @Test
    public void aRowMissingAKeyEndsTheParseAndAnEmptyAnswerShowsNoData() throws Exception {
        File data = Files.createTempDirectory("mm").toFile();
        new File(data, "moviewd").mkdirs();
        // The stock channels file is read whole so that a copy with one key removed can be written
        // to a fresh temp folder beside an unchanged site.json.
        String channels = new String(Files.readAllBytes(new File("stubs/data/moviewd/channels.json").toPath()), "UTF-8");
        // Channel 2, the first request, loses its year: the request row and every later section stay empty.
        channels = channels.replaceFirst("\"year\": \"2020\",", "");
        Files.write(new File(data, "moviewd/channels.json").toPath(), channels.getBytes("UTF-8"));
        Files.copy(new File("stubs/data/moviewd/site.json").toPath(), new File(data, "moviewd/site.json").toPath());
        server = MovieWdStub.start(data);
        HomeFragment home = openHome();
        // The update banner still shows, so site.json is handled even though the channel parse
        // stopped.
        assertTrue(shown(home.updateLayout));
        assertEquals(0, home.requestList.size() + home.latestList.size() + home.actionList.size());
        assertFalse(shown(home.requestLayout) || shown(home.newReleaseLayout) || shown(home.actionLayout));

        server.stop();
        // This data folder was never created, so the stub has no files to serve.
        server = MovieWdStub.start(new File(data, "none"));
        home = openHome();
        assertTrue(shown(home.noDataLayout) && !shown(home.homeScroll));
        // an answer arriving after the user has left the screen is dropped
        home.getActivity().getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // The test passes only if this call returns without throwing on a detached fragment.
        home.new LoadHomeTask().onPostExecute("");
    }
}
