/*
 * Sets up the whole process when the app starts. onCreate registers a receiver for finished system
 * downloads and swaps the serif typeface for a bundled font. It runs a one-time FFmpeg support
 * check on first launch and then starts the ad, font, push and file-download libraries. A static
 * field keeps the application context for code that has no Context of its own.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_Common_BB;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_Listener_BB.Bhaktavatsalaya_DownloadListenerService_BB;
import com.beldaFen.oneMoviess.R;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.lang.reflect.Field;
import java.net.Proxy;

import nl.bravobit.ffmpeg.FFmpeg;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Bhaktavatsalaya_AppTracking_BB extends MultiDexApplication {

    /**
     * Null until onCreate assigns it, so anything that reads it earlier gets null.
     */
    public static Context appContext;

    public final void onFirstRun() {
        FFmpeg.getInstance(this).isSupported();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can be loaded from then on.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(new Bhaktavatsalaya_DownloadListenerService_BB(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Context context = getApplicationContext();
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/robotolight.ttf");
            // Reflection replaces the static SERIF typeface, so anything that asks for serif gets
            // the Roboto Light asset; any failure leaves the platform default.
            Field field = Typeface.class.getDeclaredField("SERIF");
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            // Cannot set default font, stay calm and continue
        }
        SharedPreferences appPreferences = getSharedPreferences("defaultPreferences", MODE_PRIVATE);
        boolean isFirstRun = appPreferences.getBoolean("isFirstRun", true);
        if (isFirstRun) {
            // The flag is saved before the check runs, so if onFirstRun throws, it is not retried
            // on the next launch; apply writes asynchronously.
            appPreferences.edit().putBoolean("isFirstRun", false).apply();
        }
        if (isFirstRun) {
            onFirstRun();
        }
        // Installs a VM policy built with no detections enabled, replacing any previous one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        AudienceNetworkAds.initialize(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Poppins-Medium_0.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // Opened notifications go to the inner handler; the device unsubscribes when the user
        // turns notifications off.
        OneSignal.Builder config = OneSignal.startInit(this);
        config.setNotificationOpenedHandler(new AppActionListener());
        config.unsubscribeWhenNotificationsAreDisabled(true);
        config.init();

        // Assigned only after the libraries above have started.
        appContext = this;


        FileDownloadUrlConnection.Configuration connectionConfig = new FileDownloadUrlConnection.Configuration();
        // Downloads give up after 15 seconds to connect or 15 seconds without data, and always
        // connect directly, ignoring proxy settings.
        connectionConfig.connectTimeout(15_000);
        connectionConfig.readTimeout(15_000);
        connectionConfig.proxy(Proxy.NO_PROXY);

        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(connectionConfig))
                .commit();



    }


    /**
     * Reads the action type and the "customkey" value of a notification the user opened;
     * customProp is null when the payload has no additional data or no such key.
     */
    public class AppActionListener implements OneSignal.NotificationOpenedHandler {
        @Override public void notificationOpened(OSNotificationOpenResult action) {
            OSNotificationAction.ActionType openActionTaken = action.action.type;
            JSONObject additionalData = action.notification.payload.additionalData;
            String customProp = additionalData != null ? additionalData.optString("customkey", null) : null;

            OSNotificationAction.ActionType value = OSNotificationAction.ActionType.ActionTaken;
        }
    }
}
