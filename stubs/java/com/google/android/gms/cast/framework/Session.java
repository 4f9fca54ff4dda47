// Stand-in for Google Cast (not served): a plain device stand-in; no device until a session is started, then it records what is loaded.
package com.google.android.gms.cast.framework;

public class Session {
    boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
