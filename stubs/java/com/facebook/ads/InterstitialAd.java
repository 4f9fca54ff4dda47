// Stand-in for the Facebook Audience Network SDK (not served): no ad network is reached, every load answers "no fill".
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad, NoFill.AdListenerSource {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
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

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
