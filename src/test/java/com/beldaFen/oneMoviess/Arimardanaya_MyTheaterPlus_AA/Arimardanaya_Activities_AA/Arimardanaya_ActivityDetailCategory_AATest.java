/*
 * Drives the category channel list screen against the base class's stub server. A category is
 * passed as the serialized extra the screen reads. Each test waits for the background load before
 * checking the list, the failure and empty layouts, refresh or paging.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_TvShow_AA.Arimardanaya_ActivityDetailChannel_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.TheaterPlusTestBase;
import com.beldaFen.oneMoviess.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import app.movies.core.config.AppConfig;
import app.movies.core.main.model.Category;

public class Arimardanaya_ActivityDetailCategory_AATest extends TheaterPlusTestBase {

    /**
     * The Category carries an id, a key and the name "Category <id>", which the screen shows as
     * its action bar title; ids 1, 2 and 4 give 7, 2 and 0 channels from the stub.
     */
    private Arimardanaya_ActivityDetailCategory_AA open(int id, String key) throws Exception {
        Category category = new Category();
        category.categoryId = id;
        category.categoryKey = key;
        category.categoryName = "Category " + id;
        Intent intent = new Intent().putExtra("key.EXTRA_OBJC", category);
        return Robolectric.buildActivity(Arimardanaya_ActivityDetailCategory_AA.class, intent).setup().get();
    }

    private static int visibility(Arimardanaya_ActivityDetailCategory_AA a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void channelsLoadRefreshAndOpenTheirDetail() throws Exception {
        final Arimardanaya_ActivityDetailCategory_AA a = open(1, "tv");
        waitFor(() -> a.adapter.getItemCount() == 7);
        assertEquals(7, a.totalCount);
        assertEquals("Category 1", a.getSupportActionBar().getTitle());

        // pull to refresh: the list is cleared and loaded again, not added to
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.swipeRefresh)).onRefresh();
        // This is checked at once: the clearing happens inside onRefresh, before any answer
        // arrives.
        assertEquals(0, a.adapter.getItemCount());
        waitFor(() -> a.adapter.getItemCount() == 7);

        // The first child is the first channel. Its title and stream URL travel as extras, and the
        // URL is built from the stub server's address.
        a.recyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(Arimardanaya_ActivityDetailChannel_AA.class.getName(), detail.getComponent().getClassName());
        assertEquals("Night Harbor", detail.getStringExtra("key.CHANNEL_CATEGORY"));
        assertEquals(server.url() + "/files/sample.mp4", detail.getStringExtra("key.CHANNEL_URL"));
    }

    @Test
    public void errorStateRetriesTheFailedPage() throws Exception {
        // The real address is saved so it can be restored after the dead server makes the first
        // load fail.
        String url = AppConfig.theaterPlusUrl;
        pointAtDeadServer();
        final Arimardanaya_ActivityDetailCategory_AA a = open(2, "tv");
        waitFor(() -> visibility(a, R.id.lyt_failed) == View.VISIBLE);
        assertEquals(a.getString(R.string.failed_text), ((TextView) a.findViewById(R.id.failed_message)).getText().toString());
        AppConfig.theaterPlusUrl = url;
        a.findViewById(R.id.failed_retry).performClick();
        // The failed layout is hidden as soon as retry is clicked, before the retried page
        // answers.
        assertEquals(View.GONE, visibility(a, R.id.lyt_failed));
        waitFor(() -> a.adapter.getItemCount() == 2);
    }

    @Test
    public void emptyCategoryShowsTheEmptyState() throws Exception {
        final Arimardanaya_ActivityDetailCategory_AA a = open(4, "tv");
        waitFor(() -> visibility(a, R.id.lyt_no_item) == View.VISIBLE);
        assertEquals(a.getString(R.string.no_post_found), ((TextView) a.findViewById(R.id.no_item_message)).getText().toString());
        // The empty state hides the list itself instead of showing an empty one.
        assertEquals(View.GONE, visibility(a, R.id.recyclerView));
    }

    @Test
    public void loadMoreStopsAtCountTotal() throws Exception {
        final Arimardanaya_ActivityDetailCategory_AA a = open(1, "tv");
        waitFor(() -> a.adapter.getItemCount() == 7);
        // all countTotal channels shown, or page 0: no request, no loading footer
        a.adapter.onLoadMoreListener.onLoadMore(1);
        // With 7 of 20 shown there is more to load, so only the page 0 guard can stop the next
        // call.
        a.totalCount = 20;
        a.adapter.onLoadMoreListener.onLoadMore(0);
        assertEquals(7, a.adapter.getItemCount());
        // fewer than countTotal: the footer shows while the next page loads
        a.adapter.onLoadMoreListener.onLoadMore(1);
        // 7 channels plus one footer row make 8.
        assertEquals(8, a.adapter.getItemCount());
    }
}
