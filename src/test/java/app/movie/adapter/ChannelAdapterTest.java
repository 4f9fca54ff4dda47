/*
 * Follows the path from the MovieWD home list into the video player. The first latest channel is
 * tapped, the intent it starts is used to open the player, and the player's online subtitles tab
 * is driven until its search settles.
 */
package app.movie.adapter;

import static app.movie.MovieWdStub.shown;
import static app.movie.MovieWdStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;
import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_MainActivity_MM;
import com.beldaFen.oneMoviess.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.movie.MovieWdStub;
import app.movie.fragment.HomeFragment;
import app.ui.detail.fragments.OnlineSubtitleFragment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {

    private StubServer server;
    private ActivityController<Bhaktavatsalaya_VideoPlayerActivity_BB> player;

    /**
     * The player is torn down before the stub server stops; it is still null when the test fails
     * before building it.
     */
    @After
    public void tearDown() {
        if (player != null) {
            player.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void aTappedChannelPlaysAndItsOnlineSubtitlesTabAnswers() throws Exception {
        server = MovieWdStub.start();
        Mayatmane_MainActivity_MM main = Robolectric.buildActivity(Mayatmane_MainActivity_MM.class).setup().get();
        final HomeFragment home = main.homeFragment;
        waitFor(() -> !shown(home.progressBar));
        RecyclerView list = home.rvLatest;
        // The list is measured and laid out by hand at 800 x 800 so that row 0 has a bound view
        // holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The shadow records the started intent instead of launching it, and the same intent
        // builds the player below.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Bhaktavatsalaya_VideoPlayerActivity_BB.class.getName(), play.getComponent().getClassName());

        player = Robolectric.buildActivity(Bhaktavatsalaya_VideoPlayerActivity_BB.class, play).setup();
        player.get().findViewById(R.id.btn_subtitles).performClick();
        // tabLayout is a static field of the player; the loading and empty views checked below are
        // static fields of the subtitle fragment.
        Bhaktavatsalaya_VideoPlayerActivity_BB.tabLayout.getTabAt(1).select();
        // A channel has no IMDb id: the search ends with "nothing found" instead of a crash.
        waitFor(() -> !shown(OnlineSubtitleFragment.loadingView));
        assertTrue(shown(OnlineSubtitleFragment.emptyView));
    }
}
