/*
 * Checks the splash screen's three exits. With the storage write permission granted it loads
 * startup data, opens the dashboard and finishes. When the permission is denied it opens the
 * dashboard directly. When the startup request fails it stays open and shows a toast whose text
 * depends on whether a network is active.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;
import com.beldaFen.oneMoviess.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class Arimardanaya_ActivitySplash_AATest extends TheaterPlusTestBase {

    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void grantedPermissionLoadsStartupThenOpensDashboard() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        final Arimardanaya_ActivitySplash_AA splash = Robolectric.buildActivity(Arimardanaya_ActivitySplash_AA.class).setup().get();
        // Finishing marks the end of startup loading. The start is read from the application's
        // shadow, which records starts from any context.
        waitFor(() -> splash.isFinishing());
        assertEquals(Arimardanaya_MainActivity_AA.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionOpensDashboardWithoutStartup() {
        Arimardanaya_ActivitySplash_AA splash = Robolectric.buildActivity(Arimardanaya_ActivitySplash_AA.class).setup().get();
        // With no grant, setup leads the splash to request the permission with request code 2,
        // which the test then answers as denied.
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Arimardanaya_MainActivity_AA.class.getName(), next.getComponent().getClassName());
        // After a denial the splash's request field is expected to stay null.
        assertEquals(null, splash.request);
    }

    @Test
    public void startupErrorToastDependsOnConnectivity() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // Startup is sent to a closed local port so its request fails.
        pointAtDeadServer();
        final Arimardanaya_ActivitySplash_AA online = Robolectric.buildActivity(Arimardanaya_ActivitySplash_AA.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.failed_text), ShadowToast.getTextOfLatestToast());
        // On failure the splash does not finish and move on.
        assertEquals(false, online.isFinishing());

        ShadowToast.reset();
        // Clearing the active network makes the second splash show the no-internet text instead of
        // the generic failure.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Arimardanaya_ActivitySplash_AA.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.no_internet_text), ShadowToast.getTextOfLatestToast());
    }
}
