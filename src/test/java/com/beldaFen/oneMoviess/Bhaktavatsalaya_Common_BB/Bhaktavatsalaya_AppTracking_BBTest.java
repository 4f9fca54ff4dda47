/*
 * Checks what the application class has done once the process starts under Robolectric. It must
 * have registered a download-complete receiver, recorded the first-run flag in default
 * preferences, replaced the serif typeface with a bundled font, installed its notification-opened
 * handler with OneSignal, and stored itself in a static context field.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_Common_BB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Typeface;


import com.beldaFen.oneMoviess.Bhaktavatsalaya_Listener_BB.Bhaktavatsalaya_DownloadListenerService_BB;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class Bhaktavatsalaya_AppTracking_BBTest {

    @Test
    public void processStartRunsToItsEnd() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Bhaktavatsalaya_AppTracking_BB);

        boolean registered = false;
        // Scans every receiver registered on the application for the listener class bound to
        // ACTION_DOWNLOAD_COMPLETE.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof Bhaktavatsalaya_DownloadListenerService_BB
                    && wrapper.getIntentFilter().hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                registered = true;
            }
        }
        assertTrue("download-complete receiver registered", registered);

        // The first-run check ran once and was recorded, so later starts skip it.
        assertFalse(app.getSharedPreferences("defaultPreferences", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));

        // Robolectric's legacy typeface shadow exposes the font description, whose family is the
        // asset path used for the serif replacement.
        ShadowLegacyTypeface serif = Shadow.extract(Typeface.SERIF);
        assertEquals("default serif font swapped", "fonts/robotolight.ttf", serif.getFontDescription().getFamilyName());
        assertTrue(OneSignal.getCurrentBuilder().getNotificationOpenedHandler() instanceof Bhaktavatsalaya_AppTracking_BB.AppActionListener);
        // The static appContext must be the running application itself.
        assertEquals(app, Bhaktavatsalaya_AppTracking_BB.appContext);
    }
}
