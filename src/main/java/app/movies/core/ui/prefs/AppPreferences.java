package app.movies.core.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** TheaterPlus settings: the stored genre and year lists and the filter choices. */
public class AppPreferences {

    public SharedPreferences sharedPreferences;

    public AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("theaterplus", Context.MODE_PRIVATE);
    }
}
