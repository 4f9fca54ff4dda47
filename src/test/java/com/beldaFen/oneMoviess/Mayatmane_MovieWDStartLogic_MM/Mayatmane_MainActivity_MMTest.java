/*
 * Robolectric tests for Mayatmane_MainActivity_MM against the server from MovieWdStub.start().
 * They cover the IP lookup, the bottom-bar tabs and drawer entries, toolbar search and refresh,
 * the movies and featured lists, banner lifetimes across refresh and recreate, and the
 * interstitial counter when a Facebook ad fills. setUp starts the server and one activity as main
 * for each test. idle() drains the main looper, so the fragment changes from a tab switch are done
 * before container visibility is checked. FilledInterstitial is a Robolectric shadow, applied only
 * to the last test.
 */
package com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM;

import static app.movie.MovieWdStub.count;
import static app.movie.MovieWdStub.shown;
import static app.movie.MovieWdStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.beldaFen.oneMoviess.R;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.movie.MovieWdStub;
import app.movies.core.config.AppConfig;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Mayatmane_MainActivity_MMTest {

    private StubServer server;
    private Mayatmane_MainActivity_MM main;

    @Before
    public void setUp() throws Exception {
        server = MovieWdStub.start();
        main = Robolectric.buildActivity(Mayatmane_MainActivity_MM.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bottomBarDrawerRefreshSearchAndIpLookup() throws Exception {
        // The lookup reaches the local server, so the address is loopback; publicIp and isp are
        // static, which lets the wait read them without the activity.
        waitFor(() -> "127.0.0.1".equals(Mayatmane_MainActivity_MM.publicIp));
        assertEquals("Loopback", Mayatmane_MainActivity_MM.isp);

        BottomNavigationView bottom = main.findViewById(R.id.navigation);
        // Each tab must show its container, hide the previous one and have its fragment added;
        // idle() first runs the posted fragment transaction.
        bottom.setSelectedItemId(R.id.navigation_movies);
        idle();
        assertTrue(shown(main.moviesContainer) && !shown(main.homeContainer) && main.moviesFragment.isAdded());
        bottom.setSelectedItemId(R.id.navigation_featured);
        idle();
        assertTrue(shown(main.featuredContainer) && !shown(main.moviesContainer) && main.featuredFragment.isAdded());
        bottom.setSelectedItemId(R.id.navigation_home);
        idle();
        assertTrue(shown(main.homeContainer) && !shown(main.featuredContainer));

        ShadowActivity shadow = shadowOf(main);
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Parallel arrays: drawer item i must start screens[i]; each start is taken off the queue,
        // so the next pass reads its own.
        int[] items = {R.id.nav_request, R.id.nav_favorite, R.id.nav_category};
        Class<?>[] screens = {Mayatmane_RequestallActivity_MM.class, Mayatmane_FavoriteActivity_MM.class,
                Mayatmane_GenreActivity_MM.class};
        for (int i = 0; i < items.length; i++) {
            drawer.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        bottom.setSelectedItemId(R.id.navigation_movies);
        // Home from the drawer must bring back the home container even while another tab is shown.
        drawer.performIdentifierAction(R.id.nav_home, 0);
        idle();
        assertTrue(shown(main.homeContainer) && !shown(main.moviesContainer));

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        MenuItem search = menu.findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("iron harbor", true);
        Intent find = shadow.getNextStartedActivity();
        assertEquals(Mayatmane_FindActivity_MM.class.getName(), find.getComponent().getClassName());
        assertEquals("iron harbor", find.getStringExtra("search"));

        // Refresh restarts the screen by starting a new main activity and finishing this one.
        menu.performIdentifierAction(R.id.refresh, 0);
        assertEquals(Mayatmane_MainActivity_MM.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moviesAndFeaturedTabsListTheirChannels() throws Exception {
        BottomNavigationView bottom = main.findViewById(R.id.navigation);
        bottom.setSelectedItemId(R.id.navigation_movies);
        // Both tabs are selected before a single idle, so both fragments get added.
        bottom.setSelectedItemId(R.id.navigation_featured);
        idle();
        waitFor(() -> count(main.moviesFragment.recyclerView) >= 0 && count(main.featuredFragment.recyclerView) >= 0);
        assertEquals(9, count(main.moviesFragment.recyclerView));
        // Nine movies, with id 9 first; the featured list holds three, led by Iron Harbor.
        assertEquals(9, main.moviesFragment.channels.get(0).id);
        assertEquals(3, count(main.featuredFragment.recyclerView));
        assertEquals("Iron Harbor", main.featuredFragment.channels.get(0).title);
    }

    @Test
    public void aRefreshKeepsTheNewScreensBannerAndARestoreAddsNoFragmentTwice() throws Exception {
        ActivityController<Mayatmane_MainActivity_MM> old = Robolectric.buildActivity(Mayatmane_MainActivity_MM.class).setup();
        // Two instances overlap as they do during a refresh; destroying the old one must leave the
        // new one's banner alone.
        Mayatmane_MainActivity_MM fresh = Robolectric.buildActivity(Mayatmane_MainActivity_MM.class).setup().get();
        old.destroy();
        assertNotNull("the new screen's banner is not destroyed", fresh.bannerAdView.listener());
        // The AdView class here clears its listener in destroy(), so a null listener marks a
        // destroyed banner.
        assertNull(old.get().bannerAdView.listener());

        old = Robolectric.buildActivity(Mayatmane_MainActivity_MM.class).setup();
        ((BottomNavigationView) old.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_movies);
        idle();
        // recreate() rebuilds the activity from saved state, where the fragment manager restores
        // home and movies itself; adding them again in onCreate would push the count past 2.
        old.recreate();
        assertEquals(2, old.get().getSupportFragmentManager().getFragments().size());
        // The restored fragments must also be the ones the new activity's fields point at.
        assertTrue(old.get().homeFragment.isAdded() && old.get().moviesFragment.isAdded());
    }

    /** A Facebook interstitial that fills at once. */
    @Implements(className = "com.facebook.ads.NoFillAd", isInAndroidSdk = false)
    public static class FilledInterstitial {
        /**
         * The NoFillAd instance being shadowed, the class InterstitialAd extends.
         */
        @RealObject
        Object ad;

        /**
         * Calls the ad's listener() by reflection and reports a fill at once, inside loadAd, in
         * place of the posted no-fill answer.
         */
        @Implementation
        protected void loadAd() {
            ((InterstitialAdListener) ReflectionHelpers.callInstanceMethod(ad, "listener")).onAdLoaded((Ad) ad);
        }
    }

    @Test
    @Config(shadows = FilledInterstitial.class)
    public void aShownFacebookInterstitialResetsTheCounter() {
        // One past the threshold, so creating the activity tries an interstitial, which now fills:
        // showing resets the count to 0, and this creation's own increment leaves 1.
        AppConfig.adShowCount = AppConfig.adShowThreshold + 1;
        Robolectric.buildActivity(Mayatmane_MainActivity_MM.class).create();
        assertEquals("reset when shown, then this load counts one", 1, AppConfig.adShowCount);
    }
}
