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
        String response2 = (String) response;
        if (response2.length() > 10) {
            SharedPreferences preferences = context.getSharedPreferences("poster", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("poster_json", response2);
            editor.apply();
        }
    }
}
