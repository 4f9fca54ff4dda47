package app.database.media;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** POSTs the ids of the watched and favoured movies to the backend's getTrakt. */
public class TraktSyncRequest extends StringRequest {

    public final String ids;
    public final Context context;

    public TraktSyncRequest(MediaDatabase owner, int method, String url, SyncSuccessListener listener,
                            SyncErrorListener errorListener, String ids, Context context) {
        super(method, url, listener, errorListener);
        this.ids = ids;
        this.context = context;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        return params;
    }
}
