/*
 * Checks the channel detail screen when it is fed the intent that the category list itself builds
 * when its second movie is tapped, so the extras under test are the ones the app produces. One
 * test checks the shown name and category line, the play button's hand-off of URL and name to the
 * player, and the favourite button flipping between its add and remove labels. The other test
 * stores a favourite, opens the favourites entry of the dashboard drawer, and checks that the
 * stored channel is listed and reopens the detail screen with its URL.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_TvShow_AA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_ActivityDetailCategory_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_VideoPlayer_AA.Arimardanaya_PlayerActivity_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.TheaterPlusTestBase;
import com.beldaFen.oneMoviess.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.movies.core.main.model.Category;

public class Arimardanaya_ActivityDetailChannel_AATest extends TheaterPlusTestBase {

    /** The detail of the second movie of "Iron Tide", as its category screen opens it. */
    private Intent detailFromCategory() throws Exception {
        Category category = new Category();
        // Only the id and key are filled in before the object travels in the key.EXTRA_OBJC extra;
        // the stub server is expected to return two movies for category 7.
        category.categoryId = 7;
        category.categoryKey = "movie";
        final Arimardanaya_ActivityDetailCategory_AA list = Robolectric.buildActivity(Arimardanaya_ActivityDetailCategory_AA.class,
                new Intent().putExtra("key.EXTRA_OBJC", category)).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 2);
        // Index 1 picks the second movie. Its click is recorded on the activity shadow instead of
        // starting a real screen.
        list.recyclerView.getChildAt(1).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void showsPlaysAndTogglesFavourite() throws Exception {
        Arimardanaya_ActivityDetailChannel_AA detail = Robolectric.buildActivity(Arimardanaya_ActivityDetailChannel_AA.class,
                detailFromCategory()).setup().get();
        assertEquals("Iron Tide (Extended)", ((TextView) detail.findViewById(R.id.channel_name)).getText().toString());
        // The category line is expected to join the category name and a second value with a middle
        // dot.
        assertEquals("Iron Tide · URL v14", ((TextView) detail.findViewById(R.id.channel_category)).getText().toString());

        detail.findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(Arimardanaya_PlayerActivity_AA.class.getName(), play.getComponent().getClassName());
        // The play URL points at the stub server's sample file, so it follows whatever port the
        // server got for this run.
        assertEquals(server.url() + "/files/sample.mp4", play.getStringExtra("url"));
        assertEquals("Iron Tide (Extended)", play.getStringExtra("name"));

        Button favourite = (Button) detail.findViewById(R.id.btn_favorite);
        // The button starts on the add label here, and each click flips it, so two clicks return
        // it to where it began.
        assertEquals(detail.getString(R.string.favorite_add), favourite.getText().toString());
        favourite.performClick();
        assertEquals(detail.getString(R.string.favorite_remove), favourite.getText().toString());
        favourite.performClick();
        assertEquals(detail.getString(R.string.favorite_add), favourite.getText().toString());
    }

    @Test
    public void favouritesListTheStoredChannelAndOpenIt() throws Exception {
        Arimardanaya_ActivityDetailChannel_AA detail = Robolectric.buildActivity(Arimardanaya_ActivityDetailChannel_AA.class,
                detailFromCategory()).setup().get();
        // One click stores this channel as a favourite; the dashboard opened next reads that
        // stored state.
        detail.findViewById(R.id.btn_favorite).performClick();

        final Arimardanaya_MainActivity_AA main = Robolectric.buildActivity(Arimardanaya_MainActivity_AA.class).setup().get();
        // The drawer is driven only after the dashboard's static optionsMenu has been set.
        waitFor(() -> Arimardanaya_MainActivity_AA.optionsMenu != null);
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_favorite, 0);
        // Forces the fragment switch started by the drawer item to finish now, so the favourites
        // list exists before it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Iron Tide (Extended)", ((TextView) list.getChildAt(0).findViewById(R.id.channel_name)).getText().toString());
        // Drains any start already recorded while the dashboard set up, so the intent read later
        // is the one caused by the row click.
        shadowOf(main).getNextStartedActivity();
        list.getChildAt(0).performClick();
        // The start from the click may be posted, so the looper is pumped until an intent is
        // recorded, and that intent is then consumed.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Arimardanaya_ActivityDetailChannel_AA.class.getName(), opened.getComponent().getClassName());
        // The reopened detail receives the stored URL under key.CHANNEL_URL, which is the same
        // stub-server file the player was given.
        assertEquals(server.url() + "/files/sample.mp4", opened.getStringExtra("key.CHANNEL_URL"));
    }
}
