// Stand-in for Google Mobile Ads (not served): no ad network is reached, every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdListener.Source {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        AdListener.postNoFill(this);
    }

    /** Never loaded here, so there is nothing to show. */
    public void show() {
    }
}
