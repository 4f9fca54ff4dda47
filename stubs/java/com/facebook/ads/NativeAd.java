// Stand-in for the Facebook Audience Network SDK (not served): no ad network is reached, every load answers "no fill".
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad, NoFill.AdListenerSource {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    @Override
    public void loadAd() {
        NoFill.post(this, this);
    }

    /** The loaded ad's headline; never loaded here, so null. */
    public String getAdHeadline() {
        return null;
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
