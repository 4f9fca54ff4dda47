/*
 * Reacts to the lifecycle of one native ad. When that ad loads, the container's views are replaced
 * by a single text view holding the ad's headline. An error empties the container, and the other
 * callbacks do nothing.
 */
package app.service.ads.config;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

/**
 * Shows the hub's native ad in its container once the ad has loaded; on no fill the container
 * stays empty.
 */
public class NativeAdListener implements com.facebook.ads.NativeAdListener {

    public final Activity activity;
    public final NativeAd nativeAd;
    public final RelativeLayout container;

    public NativeAdListener(Activity activity, NativeAd nativeAd, RelativeLayout container) {
        this.activity = activity;
        this.nativeAd = nativeAd;
        this.container = container;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Loads reported for any other ad object are ignored.
        if (ad != nativeAd) {
            return;
        }
        // Clearing first means a repeated load swaps the headline instead of stacking a second
        // one.
        container.removeAllViews();
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getAdHeadline());
        container.addView(headline);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error empties the container for any ad, whichever ad object reported it.
        container.removeAllViews();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
