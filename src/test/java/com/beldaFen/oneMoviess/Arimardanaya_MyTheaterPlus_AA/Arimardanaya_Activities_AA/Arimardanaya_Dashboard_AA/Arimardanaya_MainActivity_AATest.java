/*
 * Exercises the dashboard: drawer entries, the search and filter menu items, the favourites
 * screen, paging of the recent tab, back-to-exit and behaviour after recreation. The @Before step
 * opens the activity and waits until the genre and year lists are stored in preferences, the
 * options menu exists and the tabs hold 6, 4 and 4 rows, so each test starts from a loaded screen.
 * Tabs are found by view pager child index, which is child order, not page order.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_ActivityDetailCategory_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Serach_AA.Arimardanaya_ActivitySearch_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.TheaterPlusTestBase;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_DownloadActivity_BB;
import com.beldaFen.oneMoviess.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.movies.core.main.model.Category;
import app.movies.core.ui.screens.home.FavoritesFragment;

public class Arimardanaya_MainActivity_AATest extends TheaterPlusTestBase {

    private org.robolectric.android.controller.ActivityController<Arimardanaya_MainActivity_AA> controller;
    private Arimardanaya_MainActivity_AA activity;
    /**
     * These are the activity's own preferences, where the dashboard stores the lists and the
     * filter choices the tests read.
     */
    private SharedPreferences prefs;

    @Before
    public void openDashboard() throws Exception {
        controller = Robolectric.buildActivity(Arimardanaya_MainActivity_AA.class).setup();
        activity = controller.get();
        prefs = activity.appPreferences.sharedPreferences;
        waitFor(() -> prefs.contains("GenreList") && prefs.contains("CategoryYearList") && prefs.contains("MovieYearList")
                && Arimardanaya_MainActivity_AA.optionsMenu != null && count(1) == 4 && count(2) == 4 && count(0) == 6);
    }

    private int count(int tab) {
        // Gives -1 while a tab's list has no adapter yet, which no wait condition here accepts.
        RecyclerView list = (RecyclerView) activity.mainTabsFragment.viewPager.getChildAt(tab).findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private RecyclerView tab(int tab) {
        return (RecyclerView) activity.mainTabsFragment.viewPager.getChildAt(tab).findViewById(R.id.recyclerView);
    }

    @Test
    public void drawerSwitchesTabsFavouritesAndDownloads() {
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_movie, 0);
        // Pager page indexes as the drawer entries select them: 0 is recent, 1 is TV categories, 2
        // is movies.
        assertEquals(2, activity.mainTabsFragment.viewPager.getCurrentItem());
        assertTrue(Arimardanaya_MainActivity_AA.optionsMenu.findItem(R.id.filter).isVisible());
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_recent, 0);
        assertEquals(0, activity.mainTabsFragment.viewPager.getCurrentItem());
        assertFalse(Arimardanaya_MainActivity_AA.optionsMenu.findItem(R.id.filter).isVisible());

        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_favorite, 0);
        // Pending fragment transactions and queued main-looper work are run so the favourites
        // fragment is attached and its menu rebuilt before the checks.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("collapsing_toolbar") instanceof FavoritesFragment);
        // none stored: the screen says so, and its rebuilt menu keeps Filter hidden
        TextView empty = (TextView) activity.findViewById(R.id.no_item_message);
        assertTrue(empty.isShown());
        assertEquals(activity.getString(R.string.no_post_found), empty.getText().toString());
        assertFalse(Arimardanaya_MainActivity_AA.optionsMenu.findItem(R.id.filter).isVisible());
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_category, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, activity.mainTabsFragment.viewPager.getCurrentItem());

        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_downloads, 0);
        assertEquals(Bhaktavatsalaya_DownloadActivity_BB.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(Arimardanaya_ActivitySearch_AA.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterRotationTheDrawerKeepsItsEntryAndTheMovieFilterApplies() throws Exception {
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_movie, 0);
        // recreate destroys and rebuilds the activity as a rotation would, so the new instance
        // must restore both the drawer check and the pager page.
        activity = controller.recreate().get();
        assertTrue(activity.navigationView.getMenu().findItem(R.id.drawer_movie).isChecked());
        assertEquals(2, activity.mainTabsFragment.viewPager.getCurrentItem());
        shadowOf(activity).clickMenuItem(R.id.filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spYearFilter)).setSelection(1);
        // The spinner choice reaches preferences asynchronously, so the test waits for it instead
        // of reading it at once.
        waitFor(() -> "2021".equals(prefs.getString("YearMovieFilter", "")));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the restored pager holds its pages in another order: recent 6 and TV 4 stay, movies 4 -> 1
        waitFor(() -> count(0) + count(1) + count(2) == 6 + 4 + 1);
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_category, 0);
        assertEquals(1, activity.mainTabsFragment.viewPager.getCurrentItem());
    }

    @Test
    public void afterRotationOnFavouritesATabEntryShowsItsTab() {
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_favorite, 0);
        // The activity is recreated while favourites is showing; a tab entry chosen afterwards
        // must still bring the pager to page 2.
        activity = controller.recreate().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_movie, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, activity.mainTabsFragment.viewPager.getCurrentItem());
    }

    @Test
    public void categoryOfATabOpensItsChannels() {
        RecyclerView list = tab(2);
        // measure(0, 0) passes an unspecified size of 0 each way; the layout then gives the list
        // 480 x 800 so its first rows exist and can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arimardanaya_ActivityDetailCategory_AA.class.getName(), next.getComponent().getClassName());
        Category category = (Category) next.getSerializableExtra("key.EXTRA_OBJC");
        // Child 2 holds the movie categories at this point, so the category passed on carries the
        // key "movie".
        assertEquals("movie", category.categoryKey);
    }

    @Test
    public void recentTabLoadsPagesUntilCountTotal() throws Exception {
        // Scrolling to the last row asks for the next page: the count goes from 6 to 12, then to
        // 15.
        for (final int shown : new int[]{12, 15}) {
            tab(0).scrollToPosition(count(0) - 1);
            waitFor(() -> count(0) == shown);
        }
        // Row 14 is the last of 15. Idling a full second gives any further request time to land,
        // and a count still at 15 shows that loading stops at the total.
        tab(0).scrollToPosition(14);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(15, count(0));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Moving the last press 2.5 s into the past puts it outside the two-second window. The
        // next press then counts as a first press again and only shows the toast, and the press
        // after it falls inside the window and finishes.
        activity.lastBackPressTime -= 2500;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Chooses the drawer entry, whose tab shows Filter, and opens its dialog. */
    private AlertDialog openFilter(int entry) {
        activity.navigationView.getMenu().performIdentifierAction(entry, 0);
        // Idling lets the menu rebuilt for the newly chosen tab take effect before Filter's
        // visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Arimardanaya_MainActivity_AA.optionsMenu.findItem(R.id.filter).isVisible());
        shadowOf(activity).clickMenuItem(R.id.filter);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String[] items(AlertDialog dialog, int spinner) {
        Spinner s = (Spinner) dialog.findViewById(spinner);
        String[] items = new String[s.getCount()];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf turns each adapter item, a null one included, into text for
            // comparison.
            items[i] = String.valueOf(s.getItemAtPosition(i));
        }
        return items;
    }

    @Test
    public void tvFilterListsStoredGenresAndYearsAndApplyReloadsTab1() throws Exception {
        AlertDialog dialog = openFilter(R.id.drawer_category);
        assertEquals("[Select Genre, Sci-Fi, Drama, Animation, Action]", java.util.Arrays.toString(items(dialog, R.id.spGenreFilter)));
        // the stored TV year list also holds "0" and "null": the spinner drops them
        assertTrue(prefs.getString("CategoryYearList", "").contains("\"0\""));
        assertEquals("[Select Year, 2020, 2019]", java.util.Arrays.toString(items(dialog, R.id.spYearFilter)));
        ((Spinner) dialog.findViewById(R.id.spGenreFilter)).setSelection(2);
        // Position 2 is Drama, after the "Select Genre" prompt at 0; the wait ends once that
        // position is stored.
        waitFor(() -> prefs.getInt("GenreCategoryFilterPosition", 0) == 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Applying the filter reloads only the TV list, down to 2 rows; the movie tab keeps its 4.
        waitFor(() -> count(1) == 2);
        assertEquals(4, count(2));
    }

    @Test
    public void movieFilterCancelKeepsTheList() throws Exception {
        AlertDialog dialog = openFilter(R.id.drawer_movie);
        assertEquals("[Select Year, 2021, 2020, 2018]", java.util.Arrays.toString(items(dialog, R.id.spYearFilter)));
        ((Spinner) dialog.findViewById(R.id.spYearFilter)).setSelection(1);
        waitFor(() -> prefs.getInt("YearMovieFilterPosition", 0) == 1);
        // Cancel resets the stored position to 0 and the year filter to an empty string, undoing
        // the selection made above.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("YearMovieFilterPosition", -1));
        assertEquals("", prefs.getString("YearMovieFilter", ""));
        // Reloading the movie tab by hand with the cleared filter brings back all 4 rows.
        activity.mainTabsFragment.loadTab(2);
        waitFor(() -> count(2) == 4);
    }
}
