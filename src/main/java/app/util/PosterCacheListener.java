/*
 * Saves a string response body into the "poster" preferences under "poster_json". Bodies of ten
 * characters or fewer are skipped, so an empty or near-empty reply does not overwrite the saved
 * copy.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

public final class PosterCacheListener implements Response.Listener {
    public final Context context;

    public PosterCacheListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        if (body.length() > 10) {
            SharedPreferences preferences = context.getSharedPreferences("poster", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("poster_json", body);
            editor.apply();
        }
    }
}
