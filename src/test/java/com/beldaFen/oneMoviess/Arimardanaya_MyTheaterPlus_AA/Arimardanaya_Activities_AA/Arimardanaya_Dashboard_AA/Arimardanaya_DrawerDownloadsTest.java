/*
 * Follows the dashboard drawer's downloads entry into the downloads screen of the other player
 * part, and checks that the screen uses its TV menu when the TV flag is set.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.TheaterPlusTestBase;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_DownloadActivity_BB;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HomeActivity_BB;
import com.beldaFen.oneMoviess.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class Arimardanaya_DrawerDownloadsTest extends TheaterPlusTestBase {

    /**
     * isTv is static, so it is put back to false after the test; otherwise later tests in the same
     * process would see a TV.
     */
    @After
    public void notTv() {
        Bhaktavatsalaya_HomeActivity_BB.isTv = false;
    }

    @Test
    public void drawerDownloadsOpensTheHdMovieDownloadsOnATv() {
        Arimardanaya_MainActivity_AA main = Robolectric.buildActivity(Arimardanaya_MainActivity_AA.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_downloads, 0);
        Intent downloads = shadowOf(main).getNextStartedActivity();
        // HD Movie's home has found a TV earlier in this process: the downloads screen takes its TV layout.
        Bhaktavatsalaya_HomeActivity_BB.isTv = true;
        // The intent captured from the drawer tap builds the screen, so it carries exactly the
        // extras the drawer sets.
        Bhaktavatsalaya_DownloadActivity_BB screen = Robolectric.buildActivity(Bhaktavatsalaya_DownloadActivity_BB.class, downloads)
                .setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnr_menu_tv).getVisibility());
    }
}
