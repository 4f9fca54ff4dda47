/*
 * Drives the search screen end to end against the stub server from the shared base class. A query
 * with two matches fills the list, hides the empty message, and a tap on the first row opens the
 * channel detail screen. A query with no match then empties the same list and shows the no-result
 * text.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Serach_AA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_TvShow_AA.Arimardanaya_ActivityDetailChannel_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.TheaterPlusTestBase;
import com.beldaFen.oneMoviess.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Arimardanaya_ActivitySearch_AATest extends TheaterPlusTestBase {

    @Test
    public void searchListsMatchesOrSaysNone() throws Exception {
        // setup() runs the activity through its start-up lifecycle, so its views exist before they
        // are looked up.
        final Arimardanaya_ActivitySearch_AA a = Robolectric.buildActivity(Arimardanaya_ActivitySearch_AA.class).setup().get();
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        final TextView message = (TextView) a.findViewById(R.id.no_item_message);
        ((EditText) a.findViewById(R.id.et_search)).setText("comet");
        a.findViewById(R.id.bt_search).performClick();
        // Results arrive asynchronously, so the main looper is pumped until both rows for "comet"
        // are laid out.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, message.getVisibility());
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(Arimardanaya_ActivityDetailChannel_AA.class.getName(), detail.getComponent().getClassName());
        // The first row must carry "Comet Kids" as its category extra, which also fixes the order
        // of the results.
        assertEquals("Comet Kids", detail.getStringExtra("key.CHANNEL_CATEGORY"));

        ((EditText) a.findViewById(R.id.et_search)).setText("nothing like this");
        a.findViewById(R.id.bt_search).performClick();
        // The second search reuses the same views. Its end is detected by the message turning
        // visible, and the adapter count then confirms the earlier two rows were cleared.
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.no_search_result), message.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
