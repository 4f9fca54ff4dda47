/*
 * Volley response listener that discards every response without reading it.
 */
package app.util;

import com.android.volley.Response;

public final class NoOpResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        // no-op
    }
}
