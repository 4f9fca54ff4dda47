/*
 * Robolectric tests for the hub screen Mayatmane_SecondScreen_MM. Its entries open each sub-app's
 * first activity and hide or show by AppConfig's string flags. The tests also cover the storage
 * permission request, the count of opens, the banner container ending with a StartApp banner, and
 * the update dialog's two buttons. Storage is granted before each test, so only the permission
 * test sees a request, and restoreFlags sets the four static flags back to "true" after each test.
 * startHub() idles the main looper after setup, so posted work such as the dialog is done before
 * the checks.
 */
package com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_ActivitySplash_AA;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HomeActivity_BB;
import com.beldaFen.oneMoviess.Dinabandhuraya_HDVideoPlayer_DD.Dinabandhuraya_MainActivity_HH;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.movies.core.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class Mayatmane_SecondScreen_MMTest {

    /**
     * Read before write; the permission test expects them requested in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @After
    public void restoreFlags() {
        AppConfig.showHdMovie = "true";
        AppConfig.showRate = "true";
        AppConfig.showTheaterPlus = "true";
        AppConfig.showUpdateDialog = "true";
    }

    private Mayatmane_SecondScreen_MM startHub() {
        Mayatmane_SecondScreen_MM hub = Robolectric.buildActivity(Mayatmane_SecondScreen_MM.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    private static Class<?> opened(Mayatmane_SecondScreen_MM hub, int entry) throws Exception {
        hub.findViewById(entry).performClick();
        // The started intent's class is loaded, so assertions compare Class objects; each call
        // takes one start off the queue.
        return Class.forName(shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachEntryOpensItsSubApp() throws Exception {
        AppConfig.showUpdateDialog = "false";
        Mayatmane_SecondScreen_MM hub = startHub();
        assertEquals(Bhaktavatsalaya_HomeActivity_BB.class, opened(hub, R.id.ll_hdmovienew));
        assertEquals(Mayatmane_MainActivity_MM.class, opened(hub, R.id.ll_rate));
        assertEquals(Dinabandhuraya_MainActivity_HH.class, opened(hub, R.id.ll_start));
        assertEquals(Arimardanaya_ActivitySplash_AA.class, opened(hub, R.id.thplussdata));
    }

    @Test
    public void entriesFollowTheirFlags() {
        AppConfig.showUpdateDialog = "false";
        AppConfig.showHdMovie = "false";
        // Case matters: "True" hides the rate entry just as "false" hides the HD one.
        AppConfig.showRate = "True";
        Mayatmane_SecondScreen_MM hub = startHub();
        assertEquals(View.GONE, hub.findViewById(R.id.ll_hdmovienew).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.ll_rate).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_start).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.thplussdata).getVisibility());
    }

    @Test
    public void asksForStoragePermissionsAndCountsOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        startHub();
        // Started twice with storage denied: the second start still requests both permissions
        // under code 10, and firstTime counts one per start, from 0 to 2.
        Mayatmane_SecondScreen_MM hub = startHub();
        ShadowActivity.PermissionsRequest request = shadowOf(hub).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(hub).getInt("firstTime", 0));
    }

    @Test
    public void bannerChainEndsWithTheStartAppBanner() {
        AppConfig.showUpdateDialog = "false";
        ViewGroup container = startHub().findViewById(R.id.admobViewContainer);
        // Only the last child is checked; other networks' views may come before it.
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof Banner);
    }

    @Test
    public void updateDialogInstallOpensTheLinkAndIsNotShownAgain() {
        AppConfig.showUpdateDialog = "true";
        // The dialog shows because "appnew" is not yet set in AppConfig's preferences.
        Mayatmane_SecondScreen_MM hub = startHub();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Install should open appLink with ACTION_VIEW, finish the hub, and record both "appnew"
        // and the link in preferences.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppConfig.appLink, view.getDataString());
        assertTrue(hub.isFinishing());
        assertTrue(new AppConfig(hub).preferences.getBoolean("appnew", false));
        assertEquals(AppConfig.appLink, PreferenceManager.getDefaultSharedPreferences(hub).getString("applink", ""));

        Dialog before = ShadowDialog.getLatestDialog();
        startHub();
        // The same instance means the second start opened no dialog, since "appnew" is now set.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void updateDialogTryLaterClosesIt() {
        AppConfig.showUpdateDialog = "true";
        startHub();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog buttons dismiss through a posted message, so the looper is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
