// Stand-in for Google Mobile Ads (not served): no ad network is reached, every load answers "no fill".
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
