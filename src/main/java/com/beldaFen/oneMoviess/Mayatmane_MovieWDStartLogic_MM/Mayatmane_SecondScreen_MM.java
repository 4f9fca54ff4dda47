/*
 * Builds a menu screen whose tappable rows open other activities, loads ad slots, asks for storage
 * permissions and may show an update prompt. onCreate starts a native ad and a banner that falls
 * through a chain: the first provider's banner, then on error an AdMob banner, then on that
 * failure a StartApp banner, each aimed at the same container id. Row visibility follows string
 * flags in AppConfig compared with "true". A launch counter and a saved app link in default shared
 * preferences decide whether the "appnew" flag is reset, and that flag gates the update dialog.
 * Lifecycle callbacks pause, resume and destroy the banner views that were created.
 */
package com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_ActivitySplash_AA;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HomeActivity_BB;
import com.beldaFen.oneMoviess.Dinabandhuraya_HDVideoPlayer_DD.Dinabandhuraya_MainActivity_HH;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ads.helper.AdHelper;
import app.movies.core.config.AppConfig;
import app.service.ads.config.NativeAdListener;

public class Mayatmane_SecondScreen_MM extends AppCompatActivity {

    /**
     * Each instance holds its own banner and containers; onDestroy destroys this instance's
     * banner.
     */
    public RelativeLayout bannerContainer;
    /**
     * Set only inside the banner error callback, and it looks up the same view id as
     * bannerContainer.
     */
    public RelativeLayout fallbackBannerContainer;
    public AdView adView = null;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Created only after the first banner reports an error, so it stays null otherwise; the
     * lifecycle methods check for null before using it.
     */
    public com.google.android.gms.ads.AdView admobView = null;
    public LinearLayout startLayout, rateLayout, hdMovieLayout, thPlusLayout;
    public SharedPreferences prefs;
    public AppConfig settings;

    /**
     * The NativeAdListener receives the activity, the ad and the starApp layout, so showing the ad
     * is left to it; the listener is attached before loadAd so no callback is missed.
     */
    public void loadStarAppNativeAd() {
        RelativeLayout nativeLayout = findViewById(R.id.starApp);
        NativeAd nativeAd = new NativeAd(getApplicationContext(), AppConfig.facebookNativeId);
        NativeAdListener nativeAdListener = new NativeAdListener(Mayatmane_SecondScreen_MM.this, nativeAd, nativeLayout);
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    public void loadFacebookBanner() {

        bannerContainer = findViewById(R.id.admobViewContainer);
        // Uses the banner id from AppConfig at a fixed 50 dp height.
        adView = new AdView(getApplicationContext(), AppConfig.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();

        // Only onError does work; the other three callbacks are empty, so a loaded, clicked or
        // logged banner needs no action here.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // fallback to admob
                fallbackBannerContainer = findViewById(R.id.admobViewContainer);

                admobView = new com.google.android.gms.ads.AdView(getApplicationContext());
                admobView.setAdUnitId(AppConfig.admobBannerId);
                admobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                // AdHelper builds the request from the container, the view and a device id string;
                // how the view is placed in the container is decided inside AdHelper.
                com.google.android.gms.ads.AdRequest bannerRequest = AdHelper.buildAdRequest(fallbackBannerContainer, admobView,
                        "YOUR_TEST_DEVICE_ID");


                admobView.setAdListener(new com.google.android.gms.ads.AdListener() {

                    // This is the integer error-code form of the failure callback, and it starts
                    // the last step of the fallback chain.
                    @Override
                    public void onAdFailedToLoad(int i) {

                        // fallback to startapp
                        RelativeLayout bannerLayout = findViewById(R.id.admobViewContainer);
                        Banner startAppBanner = new Banner(getApplicationContext());
                        // The StartApp banner takes wrap-content width and height and is centered
                        // horizontally in the same container.
                        AdHelper.addStartAppBanner(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.CENTER_HORIZONTAL, bannerLayout, startAppBanner);

                    }
                    // The remaining overrides only call super and add no behaviour.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                });

                // The load starts only after the listener is set, so a failure reaches the
                // StartApp step.
                admobView.loadAd(bannerRequest);

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the ad loaders and every findViewById below look
        // up views in it.
        setContentView(R.layout.mayatmane_startscreen);

        loadStarAppNativeAd();
        loadFacebookBanner();


        // Runtime permissions apply from API 23; older versions grant them at install, so no
        // request is made.
        if (Build.VERSION.SDK_INT >= 23) {

            // The request is made when either permission is missing, and both are asked for
            // together.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // ask for permission
                int MY_PERMISSIONS_REQUEST_CODE = 10;

                // The code 10 identifies this request in the permission result callback.
                String[] permissions = new String[2];
                permissions[0] = android.Manifest.permission.READ_EXTERNAL_STORAGE;
                permissions[1] = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

                // The request is asynchronous; onCreate carries on without waiting for the user's
                // answer.
                ActivityCompat.requestPermissions(Mayatmane_SecondScreen_MM.this, permissions,
                        MY_PERMISSIONS_REQUEST_CODE);

            }
        }


        startLayout = findViewById(R.id.ll_start);
        rateLayout = findViewById(R.id.ll_rate);

        hdMovieLayout = findViewById(R.id.ll_hdmovienew);
        thPlusLayout = findViewById(R.id.thplussdata);

        // The flag is a string, so any value other than exactly "true" hides the row.
        if (AppConfig.showHdMovie.equals("true")) {
            hdMovieLayout.setVisibility(View.VISIBLE);
        } else {
            hdMovieLayout.setVisibility(View.GONE);
        }


        // The listener is set even when the row is hidden; a GONE view receives no taps.
        hdMovieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Mayatmane_SecondScreen_MM.this, Bhaktavatsalaya_HomeActivity_BB.class));
            }
        });

        if (AppConfig.showRate.equals("true")) {
            rateLayout.setVisibility(View.VISIBLE);
        } else {
            rateLayout.setVisibility(View.GONE);
        }

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Mayatmane_SecondScreen_MM.this, Mayatmane_MainActivity_MM.class));
            }
        });

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Mayatmane_SecondScreen_MM.this, Dinabandhuraya_MainActivity_HH.class));
            }
        });

        if (AppConfig.showTheaterPlus.equals("true")) {
            thPlusLayout.setVisibility(View.VISIBLE);
        } else {
            thPlusLayout.setVisibility(View.GONE);
        }

        thPlusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Mayatmane_SecondScreen_MM.this, Arimardanaya_ActivitySplash_AA.class));
            }
        });

        // This AppConfig instance supplies the preferences and editor used for the "appnew" flag
        // below.
        settings = new AppConfig(this);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The counter is read, incremented and written back synchronously with commit: on first
        // launch 0 becomes 1, on the next 1 becomes 2.
        int n = prefs.getInt("firstTime", 0);
        ++n;
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("firstTime", n);
        editor.commit();

        if (n == 0) {
            final SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(Mayatmane_SecondScreen_MM.this);
            final SharedPreferences.Editor linkEditor = defaultPrefs.edit();
            linkEditor.putString("applink", AppConfig.appLink);
            linkEditor.commit();
        } else {
            // When the saved link is absent or differs from AppConfig.appLink, "appnew" is
            // committed as false, so a changed link brings the update dialog back.
            final SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(Mayatmane_SecondScreen_MM.this);
            String storedAppLink = defaultPrefs.getString("applink", "");
            if (!storedAppLink.equals(AppConfig.appLink)) {
                settings.editor.putBoolean("appnew", false);
                settings.editor.commit();
            }
        }

        // The theme wrapper makes the dialog use MyAlertDialogTheme.
        final android.view.ContextThemeWrapper ctw = new android.view.ContextThemeWrapper(this, R.style.MyAlertDialogTheme);
        dialogBuilder = new AlertDialog.Builder(ctw);

        if (AppConfig.showUpdateDialog.equals("true")) {
            // "appnew" defaults to false, so the dialog shows until Install has been tapped once
            // for the current link.
            Boolean updateAccepted = settings.preferences.getBoolean("appnew", false);
            settings.editor.putBoolean("appnew", updateAccepted);

            if (!updateAccepted) {
                dialogBuilder.setMessage(AppConfig.updateMessage);
                // Not cancelable: back or an outside touch cannot dismiss it, only the two
                // buttons.
                dialogBuilder.setCancelable(false);


                DialogInterface.OnClickListener positiveOcl = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity finishes and a view intent opens AppConfig.appLink; then
                        // "appnew" is set true and the link saved, so later launches skip the
                        // dialog while the link stays the same.
                        Mayatmane_SecondScreen_MM.this.finish();

                        Mayatmane_SecondScreen_MM.this.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.appLink)));

                        settings.editor.putBoolean("appnew", true);
                        settings.editor.commit();

                        final SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
                        final SharedPreferences.Editor linkEditor = defaultPrefs.edit();
                        linkEditor.putString("applink", AppConfig.appLink);
                        linkEditor.commit();
                    }
                };

                dialogBuilder.setPositiveButton("Install", positiveOcl);

                DialogInterface.OnClickListener negativeOcl = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only dismisses; "appnew" stays false, so the dialog returns on
                        // the next onCreate.
                        dialog.cancel();
                    }
                };

                dialogBuilder.setNegativeButton("Try To Later", negativeOcl);

                AlertDialog updateDialog = dialogBuilder.create();
                // The title is set on the created dialog, not on the builder.
                updateDialog.setTitle(AppConfig.updateTitle);
                updateDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {

        // Both banner views are destroyed before super, each guarded because either may never have
        // been created.
        if (admobView != null) {
            admobView.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the AdMob view is paused here, before super, mirroring onResume, which resumes it
        // after super.
        if (admobView != null) {
            admobView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admobView != null) {
            admobView.resume();
        }
    }
}
