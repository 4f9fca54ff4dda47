package app.common.ads.helper;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The two steps that every screen's banner chain repeats (written out inline in
 * Mayatmane_MainActivity_MM and Mayatmane_NewMoviActivity_MM).
 */
public class AdHelper {

    /** Adds the AdMob banner to its container and builds the request that carries the test device. */
    public static AdRequest buildAdRequest(RelativeLayout container, AdView adView, String testDevice) {
        container.addView(adView);
        return new AdRequest.Builder().addTestDevice(testDevice).build();
    }

    /** Adds the last banner of the chain to the container with the given size and layout rule. */
    public static void addStartAppBanner(int width, int height, int rule, RelativeLayout container, View banner) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        container.addView(banner, params);
    }
}
