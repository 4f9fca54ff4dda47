// Stand-in for the Facebook Audience Network SDK (not served): no ad network is reached, every load answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad, NoFill.AdListenerSource {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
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
