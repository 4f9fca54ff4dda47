// Stand-in for the Facebook Audience Network SDK (not served): no ad network is reached, every load answers "no fill".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Posts the "no fill" answer on the main looper, after the caller has set its listener. */
final class NoFill {
    static void post(final Ad ad, final AdListenerSource source) {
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

    interface AdListenerSource {
        AdListener listener();
    }
}
