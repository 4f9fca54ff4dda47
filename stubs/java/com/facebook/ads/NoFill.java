// Stand-in for the Facebook Audience Network SDK (not served): no ad network is reached, every load answers "no fill".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers "no fill" on the main looper, to the listener set by then (the screens set it after loadAd). */
final class NoFill {
    interface Source {
        AdListener listener();
    }

    static void post(final Ad ad, final Source source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
