// Stand-in for the Facebook Audience Network SDK (not served): no ad network is reached, every load answers "no fill".
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NoFillAd<NativeAdListener> {
    public NativeAd(Context context, String placementId) {
    }

    /** The loaded ad's headline; never loaded here, so null. */
    public String getAdHeadline() {
        return null;
    }
}
