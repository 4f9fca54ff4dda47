package app.database.media;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed sync leaves the local history as it is. */
public class SyncErrorListener implements Response.ErrorListener {

    public final MediaDatabase database;

    public SyncErrorListener(MediaDatabase database) {
        this.database = database;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
