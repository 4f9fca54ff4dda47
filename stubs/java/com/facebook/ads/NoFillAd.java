// Stand-in for the Facebook Audience Network SDK (not served): no ad network is reached, every load answers "no fill".
package com.facebook.ads;

/** An ad that is never filled: what the interstitial and the native ad share. */
abstract class NoFillAd<L extends AdListener> implements Ad, NoFill.Source {
    private L adListener;

    public void setAdListener(L adListener) {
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

    @Override
    public void destroy() {
        adListener = null;
    }
}
