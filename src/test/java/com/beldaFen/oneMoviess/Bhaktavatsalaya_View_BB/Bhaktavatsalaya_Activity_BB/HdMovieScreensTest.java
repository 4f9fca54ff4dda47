/*
 * Robolectric tests for the main movie screens: home rows and focus, the TV menu, category and
 * person grids with paging, refresh, empty and failed loads, the wrap-content pager, detail,
 * genres, search, and the bookmark and history lists. Each test starts a fresh stub server through
 * HdMovieTestBase, opens an activity with string extras, and waits for asynchronous loads by
 * polling the main looper. Outcomes are read from the next started intent, adapter counts, visible
 * views and the media database. scrolledToEnd is shared with the person paging tests. Some steps
 * reach private RecyclerView and SwipeRefreshLayout members through reflection.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_Common_BB.Bhaktavatsalaya_WrapContentViewPager_BB;
import com.beldaFen.oneMoviess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import app.database.media.HistoryItem;
import app.movies.core.config.AppConfig;
import app.database.media.MediaDatabase;
import app.ui.detail.fragments.MoreLikeLoadListener;

@RunWith(RobolectricTestRunner.class)
public class HdMovieScreensTest extends HdMovieTestBase {

    @Test
    public void homeFillsItsRowsAndOpensTheGridAndTheDetail() throws Exception {
        Bhaktavatsalaya_HomeActivity_BB home = start(Bhaktavatsalaya_HomeActivity_BB.class, new Intent());
        RecyclerView popular = home.findViewById(R.id.rcv_popular);
        // Both home rows fill from the stub server with four posters each.
        awaitCount(popular, 4);
        awaitCount((RecyclerView) home.findViewById(R.id.rcv_last_update), 4);
        // Checked after loading, so start-up still leaves baseUrl pointing at the stub server set
        // in setup.
        assertEquals(server.url(), Bhaktavatsalaya_HomeActivity_BB.baseUrl);

        home.findViewById(R.id.btnTrendingMore).performClick();
        Intent grid = next(home);
        assertEquals(Bhaktavatsalaya_CategoryActivity_BB.class.getName(), grid.getComponent().getClassName());
        // The trending more button opens the category grid keyed by getTrending.
        assertEquals("getTrending", grid.getStringExtra("keyword"));

        clickRow(popular, 0);
        assertEquals("the-river-road", next(home).getStringExtra("alias"));
        // The first entry of the second row opens a grid keyed Action.
        clickRow((RecyclerView) home.findViewById(R.id.rcv_second), 0);
        assertEquals("Action", next(home).getStringExtra("keyword"));

        // the last poster leads out of its row, and no longer does once more items follow it
        RecyclerView[] rows = {home.findViewById(R.id.rcv_first), popular};
        // Each row is laid out 100000 px wide so position 3 gets a view holder. Focusing that view
        // runs the listener that picks its right-focus target.
        View[] last = new View[2];
        for (int i = 0; i < 2; i++) {
            rows[i].measure(100000, 1920);
            rows[i].layout(0, 0, 100000, 1920);
            last[i] = rows[i].findViewHolderForAdapterPosition(3).itemView;
            last[i].getOnFocusChangeListener().onFocusChange(last[i], true);
        }
        // The last poster of the first row leads to the second row; the last popular poster leads
        // to the trending more button.
        assertEquals(R.id.rcv_second, last[0].getNextFocusRightId());
        assertEquals(R.id.btnTrendingMore, last[1].getNextFocusRightId());
        java.util.List<app.model.MovieItem> items = ((adapter.PosterAdapter) rows[0].getAdapter()).items;
        // A copy of the first item is appended without notifying the adapter. The views are not
        // rebound, so the listener must read the list's size when focus arrives.
        items.add(items.get(0));
        for (View view : last) {
            view.getOnFocusChangeListener().onFocusChange(view, true);
            assertEquals(View.NO_ID, view.getNextFocusRightId());
        }
    }

    @Test
    public void tvHomeMenuNavigates() throws Exception {
        UiModeManager ui = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // The shadow UiModeManager reports television mode, and home turns that into the static
        // isTv flag.
        shadowOf(ui).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Bhaktavatsalaya_HomeActivity_BB home = start(Bhaktavatsalaya_HomeActivity_BB.class, new Intent());
        assertTrue(Bhaktavatsalaya_HomeActivity_BB.isTv);
        RecyclerView menu = home.findViewById(R.id.recycleMenuProl);
        assertEquals(8, count(menu));
        clickRow(menu, 2);
        Intent genres = next(home);
        assertEquals(Bhaktavatsalaya_GenresActivity_BB.class.getName(), genres.getComponent().getClassName());
        // Menu position 2 opens genres and passes index 2.
        assertEquals("2", genres.getStringExtra("index"));
    }

    /** Scrolling to the end of a grid asks for the next page, as the user's scroll would. */
    static void scrolledToEnd(RecyclerView grid) throws Exception {
        // dispatchOnScrollStateChanged is not public, so reflection delivers the idle state to the
        // grid's scroll listeners, which scrollBy alone does not do.
        Method dispatch = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        dispatch.setAccessible(true);
        // Without a layout the grid has no children and cannot scroll.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // The offset is far past any content, so the grid rests at its end.
        grid.scrollBy(0, 100000);
        dispatch.invoke(grid, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void categoryGridPagesUntilAPageIsEmpty() throws Exception {
        final Bhaktavatsalaya_CategoryActivity_BB screen = start(Bhaktavatsalaya_CategoryActivity_BB.class,
                extras("keyword", "Action", "title", "Action", "type", "genre", "index", "2"));
        RecyclerView grid = screen.findViewById(R.id.gridview_movie);
        // Page 1 gives four rows and page 2 two more; page 3 is empty.
        awaitCount(grid, 4);
        scrolledToEnd(grid);
        awaitCount(grid, 6);
        scrolledToEnd(grid);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return screen.page == 3 && !screen.refreshMain.isRefreshing();
            }
        });
        // After the empty page 3, a further scroll must leave page at 3 and the grid at 6 rows.
        scrolledToEnd(grid);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, screen.page);
        assertEquals(6, count(grid));

        // Row 5 is the last row, from page 2.
        clickRow(grid, 5);
        assertEquals("blue-canyon", next(screen).getStringExtra("alias"));

        // pull to refresh starts again from page 1, and paging works again
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private and holds the listener a pull gesture would call, so onRefresh is
        // invoked directly.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.refreshMain)).onRefresh();
        // idleFor also advances the looper clock, so work posted with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        final RecyclerView refreshed = grid;
        // Both the screen's list and the adapter drop back to page 1's four items.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return screen.movieLst.size() == 4 && count(refreshed) == 4;
            }
        });
        // A refresh resets paging, so the next scroll loads page 2 again and reaches 6 rows.
        scrolledToEnd(grid);
        awaitCount(grid, 6);
    }

    @Test
    public void emptyCategoryShowsNoData() throws Exception {
        final Bhaktavatsalaya_CategoryActivity_BB screen = start(Bhaktavatsalaya_CategoryActivity_BB.class,
                extras("keyword", "Western", "title", "Western", "type", "genre", "index", "2"));
        final TextView empty = screen.findViewById(R.id.emptyy);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getText().toString().equals("No data");
            }
        });
        // After an empty first page, the spinner is stopped and the empty text is visible.
        assertTrue(!screen.refreshMain.isRefreshing() && empty.getVisibility() == android.view.View.VISIBLE);
    }

    /** A failed first page says so; a failed next page stops the spinner and is asked for again. */
    @Test
    public void categoryGridShowsFailedLoadsAndPagesOnAfterThem() throws Exception {
        // The category grid follows AppConfig.defaultServer at request time; changing it after the
        // screen is up changes where the next page goes.
        String up = AppConfig.defaultServer;
        AppConfig.defaultServer = "http://127.0.0.1:1";
        Intent action = extras("keyword", "Action", "title", "Action", "type", "genre", "index", "2");
        final TextView empty = start(Bhaktavatsalaya_CategoryActivity_BB.class, action).findViewById(R.id.emptyy);
        await(() -> empty.getText().toString().equals("No data"));

        AppConfig.defaultServer = up;
        final Bhaktavatsalaya_CategoryActivity_BB screen = start(Bhaktavatsalaya_CategoryActivity_BB.class, action);
        RecyclerView grid = screen.findViewById(R.id.gridview_movie);
        awaitCount(grid, 4);
        // Only the page 2 request fails; the four rows already shown stay.
        AppConfig.defaultServer = "http://127.0.0.1:1";
        scrolledToEnd(grid);
        await(() -> !screen.refreshMain.isRefreshing());
        AppConfig.defaultServer = up;
        scrolledToEnd(grid);
        // The next scroll after the failure reaches 6 rows, so page 2 was requested again.
        awaitCount(grid, 6);
    }

    /** The pager's children are not in page order after swipes; it keeps the shown page whole. */
    @Test
    public void wrapPagerIsAsTallAsItsShownPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bhaktavatsalaya_WrapContentViewPager_BB pager = new Bhaktavatsalaya_WrapContentViewPager_BB(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object page) { return view == page; }
            public Object instantiateItem(ViewGroup pager, int position) {
                View page = new View(pager.getContext());
                // Pages 0, 1 and 2 get minimum heights 10, 30 and 20, so the pager's measured
                // height shows which page it used.
                page.setMinimumHeight(new int[]{10, 30, 20}[position]);
                pager.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup pager, int position, Object page) { pager.removeView((View) page); }
        });
        activity.setContentView(pager);
        // Idling lets the pager add its first pages before switching.
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager keeps one page on each side by default. Going to page 2 drops page 0, and
        // coming back to page 1 adds page 0 again at the end, so child order becomes 1, 2, 0.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // 30 is page 1's height; measuring child index 1 would give 20.
        assertEquals(30, pager.getHeight());
    }

    @Test
    public void tvCategoryGridOpensTheDetail() throws Exception {
        // Set before start, so the grid screen is built with the TV menu.
        Bhaktavatsalaya_HomeActivity_BB.isTv = true;
        Bhaktavatsalaya_CategoryActivity_BB screen = start(Bhaktavatsalaya_CategoryActivity_BB.class,
                extras("keyword", "getLastUpdate", "title", "Last update", "type", "getLastUpdate", "index", "0"));
        RecyclerView grid = screen.findViewById(R.id.gridview_movie);
        awaitCount(grid, 4);
        // The menu count plus 2 must equal 10, so the grid screen carries eight menu entries, as
        // TV home does.
        assertEquals(10, count((RecyclerView) screen.findViewById(R.id.recycleMenuProl)) + 2);
        clickRow(grid, 0);
        assertEquals("blue-canyon", next(screen).getStringExtra("alias"));
    }

    @Test
    public void personGridListsTheirMovies() throws Exception {
        Bhaktavatsalaya_StarCategoryActivity_BB screen = start(Bhaktavatsalaya_StarCategoryActivity_BB.class,
                extras("keyword", "Tom Reyes", "title", "Tom Reyes", "type", "star", "index", "10"));
        RecyclerView grid = screen.findViewById(R.id.gridview_movie);
        // The person grid lists three movies; the third opens its detail.
        awaitCount(grid, 3);
        clickRow(grid, 2);
        assertEquals("cold-trail", next(screen).getStringExtra("alias"));
    }

    @Test
    public void detailShowsPeopleMoreLikeBookmarkHistoryAndPlays() throws Exception {
        final Bhaktavatsalaya_DetailNewsActivity_BB detail = start(Bhaktavatsalaya_DetailNewsActivity_BB.class,
                extras("alias", "the-river-road", "title", "The River Road"));
        final LinearLayout people = detail.findViewById(R.id.lnr_people);
        // The cast row fills asynchronously with one TextView per person, three here.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return people.getChildCount() == 3;
            }
        });
        assertEquals("Mia Cho", ((TextView) people.getChildAt(0)).getText().toString());
        // The more-like fragment loads four items.
        awaitCount(detail.moreLikeFragment.recyclerView, 4);

        // A cast entry opens the star grid keyed by that person's name.
        people.getChildAt(1).performClick();
        Intent person = next(detail);
        assertEquals("star", person.getStringExtra("type"));
        assertEquals("Ana Lima", person.getStringExtra("keyword"));

        // Bookmarking writes a history row, read back through getHistoryForShow("0") with its
        // alias and trakt_key, and also a row in bookmark_film carrying the title.
        detail.findViewById(R.id.btn_bookmark).performClick();
        MediaDatabase db = detail.mediaDatabase;
        Cursor history = db.getHistoryForShow("0");
        assertEquals("the-river-road", history.getString(history.getColumnIndex("alias")));
        assertEquals("051010", history.getString(history.getColumnIndex("trakt_key")));
        // Read with raw SQL through the static dbHelper shared by MediaDatabase instances.
        Cursor bookmarks = MediaDatabase.dbHelper.getWritableDatabase().rawQuery("SELECT title FROM bookmark_film", null);
        assertTrue(bookmarks.moveToFirst());
        assertEquals("The River Road", bookmarks.getString(0));

        detail.findViewById(R.id.btn_play).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The play link arrives asynchronously, so the test peeks and leaves the intent
                // queued for next() below.
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent play = next(detail);
        assertEquals(Bhaktavatsalaya_VideoPlayerActivity_BB.class.getName(), play.getComponent().getClassName());
        // The stream URL is built from the stub server's address.
        assertEquals(server.url() + "/files/vp/stream.m3u8", play.getStringExtra("streaming"));
        assertTrue(play.getBooleanExtra("isMovie", false));

        // a second detail screen loads its own more-like list
        Bhaktavatsalaya_DetailNewsActivity_BB other = start(Bhaktavatsalaya_DetailNewsActivity_BB.class,
                extras("alias", "glass-garden", "title", "Glass Garden"));
        // The second screen shows one more-like item while the first still shows four, so the two
        // fragments keep separate lists.
        awaitCount(other.moreLikeFragment.recyclerView, 1);
        assertEquals(4, count(detail.moreLikeFragment.recyclerView));
        clickRow(other.moreLikeFragment.recyclerView, 0);
        assertEquals("the-river-road", next(other).getStringExtra("alias"));
        // Opening a more-like item also finishes the detail screen it came from.
        assertTrue(other.isFinishing());

        // a result arriving after the list has left its screen is dropped
        detail.getSupportFragmentManager().beginTransaction().remove(detail.moreLikeFragment).commitNow();
        // There is no assertion: the result must be delivered to the detached fragment's listener
        // without throwing.
        new MoreLikeLoadListener(detail.moreLikeFragment).onDataLoaded(new java.util.ArrayList<HistoryItem>(
                java.util.Arrays.asList(new HistoryItem("glass-garden", "0", "5103", "0", "Glass Garden", ""))));
    }

    @Test
    public void genresOpenTheirGrid() throws Exception {
        Bhaktavatsalaya_GenresActivity_BB genres = start(Bhaktavatsalaya_GenresActivity_BB.class, extras("index", "2"));
        RecyclerView list = genres.findViewById(R.id.rcv_history);
        // Seven genre cards are listed.
        assertEquals(7, count(list));
        clickRow(list, 3);
        // the card shows its name over the poster, and the toolbar only the screen's own title
        View card = list.findViewHolderForAdapterPosition(3).itemView;
        TextView name = card.findViewById(R.id.tv_genres);
        Rect inCard = new Rect(0, 0, name.getWidth(), name.getHeight());
        ((ViewGroup) card).offsetDescendantRectToMyCoords(name, inCard);
        assertTrue(name.isShown() && !inCard.isEmpty() && new Rect(0, 0, card.getWidth(), card.getHeight()).contains(inCard));
        // The card shows the name in capitals, while the grid receives Comedy as its keyword.
        assertEquals("COMEDY", name.getText().toString());
        // The toolbar's own title stays empty; the title text lives in the separate toolbar_title
        // view.
        assertNull(((Toolbar) genres.findViewById(R.id.toolbar)).getTitle());
        assertEquals("GENRES", ((TextView) genres.findViewById(R.id.toolbar_title)).getText().toString());
        // The intent queued by the click above is read only now, after the checks on the card.
        Intent grid = next(genres);
        assertEquals(Bhaktavatsalaya_CategoryActivity_BB.class.getName(), grid.getComponent().getClassName());
        assertEquals("Comedy", grid.getStringExtra("keyword"));
    }

    @Test
    public void searchFindsByTitleAndOpensTheDetail() throws Exception {
        Bhaktavatsalaya_SearchActivity_BB search = start(Bhaktavatsalaya_SearchActivity_BB.class, new Intent());
        ((EditText) search.findViewById(R.id.edt_search)).setText("garden");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView results = search.findViewById(R.id.rcv_search);
        // The query garden matches exactly one title.
        awaitCount(results, 1);
        clickRow(results, 0);
        assertEquals("glass-garden", next(search).getStringExtra("alias"));
    }

    @Test
    public void bookmarksAndHistoryListTheirOwnEntriesAndHistoryIsSynced() throws Exception {
        // The activity is only created, not set up, because it serves as the database's context.
        MediaDatabase db = new MediaDatabase(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get());
        db.addBookmark(new HistoryItem("iron-orbit", "0", "5104", "0", "Iron Orbit", ""));
        db.replaceHistory(new HistoryItem("cold-trail", "0", "5107", "0", "Cold Trail", ""));
        // a newer visit of the same title replaces its entry, stamped in UTC on any device's zone
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The default zone is changed only around the second visit and restored in finally even if
        // that call throws.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+05:00"));
        try {
            db.replaceHistory(new HistoryItem("cold-trail", "0", "5107", "0", "Cold Trail", ""));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        Cursor visit = db.getHistoryForShow("0");
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // create_at is parsed as UTC and must lie within 10 minutes of now. A stamp written in
        // local GMT+05:00 time would be 5 hours off and fail.
        assertTrue(Math.abs(utc.parse(visit.getString(visit.getColumnIndex("create_at"))).getTime() - System.currentTimeMillis()) < 600000);
        // Raw movie_details rows are inserted for the history screen to sync in: one with history
        // set and one with favoured set.
        MediaDatabase.dbHelper.getWritableDatabase().execSQL("INSERT INTO movie_details (id, history, favoured, traktid, season) VALUES (?, 1, 0, 0, 0)",
                new Object[]{"glass-garden"});
        MediaDatabase.dbHelper.getWritableDatabase().execSQL("INSERT INTO movie_details (id, history, favoured, traktid, season) VALUES (?, 0, 1, 0, 0)",
                new Object[]{"night-harbour"});
        Bhaktavatsalaya_HistoryActivity_BB bookmarks = start(Bhaktavatsalaya_HistoryActivity_BB.class,
                extras("title", "Bookmarks", "index", "4"));
        RecyclerView list = bookmarks.findViewById(R.id.rcv_history);
        // The bookmark list holds only the one bookmarked title, not history entries.
        assertEquals(1, count(list));
        clickRow(list, 0);
        assertEquals("iron-orbit", next(bookmarks).getStringExtra("alias"));

        final Bhaktavatsalaya_HistoryActivity_BB history = start(Bhaktavatsalaya_HistoryActivity_BB.class,
                extras("title", "History", "index", "5"));
        // The sync runs asynchronously; show history then holds exactly one row, night-harbour.
        await(new Callable<Boolean>() {
            public Boolean call() {
                Cursor shows = history.mediaDatabase.getHistoryForShow("1");
                return shows.getCount() == 1 && shows.getString(shows.getColumnIndex("alias")).equals("night-harbour");
            }
        });
        Cursor movies = history.mediaDatabase.getHistoryForShow("0");
        // Movie history holds two rows, with cold-trail first; its two visits count once.
        assertEquals(2, movies.getCount());
        assertEquals("cold-trail", movies.getString(movies.getColumnIndex("alias")));

        // the drawer leaves the history screen for the search
        history.onNavigationItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.mov_search));
        assertEquals(Bhaktavatsalaya_SearchActivity_BB.class.getName(), next(history).getComponent().getClassName());
        assertTrue(history.isFinishing());
        // Exactly one activity was started, so next() finds nothing more.
        assertNull(next(history));
    }
}
