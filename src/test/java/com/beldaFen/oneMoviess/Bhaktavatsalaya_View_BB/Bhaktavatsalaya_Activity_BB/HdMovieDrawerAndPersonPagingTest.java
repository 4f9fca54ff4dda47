/*
 * Tests for the phone home drawer and for paging in the person grid. Paging is driven by
 * HdMovieScreensTest.scrolledToEnd. The screen's page field shows which page was last asked for,
 * and its swipeRefresh spinner shows whether that request is still running. The failure test
 * points the static baseUrl at a local port where nothing answers, so requests fail, then points
 * it back so later pages succeed.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HdMovieDrawerAndPersonPagingTest extends HdMovieTestBase {

    @Test
    public void phoneHomeDrawerOpensBookmarks() {
        // isTv is false from setup, so home is built in its phone layout with the navigation
        // drawer.
        Bhaktavatsalaya_HomeActivity_BB home = start(Bhaktavatsalaya_HomeActivity_BB.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.mov_bookmarks, 0);
        // The bookmarks item opens the same history activity used for History, told apart only by
        // its title extra.
        Intent bookmarks = next(home);
        assertEquals(Bhaktavatsalaya_HistoryActivity_BB.class.getName(), bookmarks.getComponent().getClassName());
        assertEquals("Bookmarks", bookmarks.getStringExtra("title"));
    }

    @Test
    public void personGridAsksForTheNextPageAndStopsWhenItAddsNothing() throws Exception {
        final Bhaktavatsalaya_StarCategoryActivity_BB screen = start(Bhaktavatsalaya_StarCategoryActivity_BB.class,
                extras("keyword", "Tom Reyes", "title", "Tom Reyes", "type", "star", "index", "10"));
        RecyclerView grid = screen.findViewById(R.id.gridview_movie);
        // The first page holds three movies.
        awaitCount(grid, 3);
        // the first page leaves lastItemCount at 0, so page 2 (empty) still counts as growth; page 3 stops it
        for (int page = 2; page <= 3; page++) {
            HdMovieScreensTest.scrolledToEnd(grid);
            // page moves to the loop's value as soon as the end is reached, before any reply
            // arrives.
            assertEquals(page, screen.page);
            // Waiting for the spinner to stop lets that page's reply land before the next scroll.
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return !screen.swipeRefresh.isRefreshing();
                }
            });
        }
        // Page 3 added nothing, so this scroll must not ask again. The sleep and idle give any
        // such request time to run before page and row count are checked.
        HdMovieScreensTest.scrolledToEnd(grid);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, screen.page);
        assertEquals(3, count(grid));
    }

    /** A failed first page says so; a failed next page stops the spinner and is asked for again. */
    @Test
    public void personGridShowsFailedLoadsAndPagesOnAfterThem() throws Exception {
        // The working address is kept so it can be put back.
        String up = Bhaktavatsalaya_HomeActivity_BB.baseUrl;
        Bhaktavatsalaya_HomeActivity_BB.baseUrl = "http://127.0.0.1:1";
        Intent person = extras("keyword", "Tom Reyes", "title", "Tom Reyes", "type", "star", "index", "10");
        final TextView empty = start(Bhaktavatsalaya_StarCategoryActivity_BB.class, person).findViewById(R.id.emptyy);
        // With the first page failing, the empty text reports No data.
        await(() -> empty.getText().toString().equals("No data"));

        Bhaktavatsalaya_HomeActivity_BB.baseUrl = up;
        final Bhaktavatsalaya_StarCategoryActivity_BB screen = start(Bhaktavatsalaya_StarCategoryActivity_BB.class, person);
        RecyclerView grid = screen.findViewById(R.id.gridview_movie);
        awaitCount(grid, 3);
        // The grid already holds page 1, so only the request for page 2 fails.
        Bhaktavatsalaya_HomeActivity_BB.baseUrl = "http://127.0.0.1:1";
        HdMovieScreensTest.scrolledToEnd(grid);
        await(() -> !screen.swipeRefresh.isRefreshing());
        Bhaktavatsalaya_HomeActivity_BB.baseUrl = up;
        HdMovieScreensTest.scrolledToEnd(grid);
        // page is 2 after the retry, so the failed page is asked for again rather than skipped.
        assertEquals(2, screen.page);
    }
}
