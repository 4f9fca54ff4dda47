// Stand-in for the Facebook Audience Network SDK (not served): no ad network is reached, every load answers "no fill".
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
