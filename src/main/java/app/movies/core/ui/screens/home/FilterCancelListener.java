/*
 * Saves, when built, the genre and year choices stored under the two keys and their "Position"
 * variants. Pressing Cancel writes those four values back and closes the dialog. The spinner
 * listener stores each choice at once, so without this step a cancelled dialog would still change
 * the next list load.
 */
package app.movies.core.ui.screens.home;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

/**
 * Cancel: puts back the choices stored when the dialog opened, so the list and the next dialog stay
 * as they were.
 */
public class FilterCancelListener implements DialogInterface.OnClickListener {

    private final SharedPreferences preferences;
    private final String[] keys;
    private final int genrePosition;
    private final int yearPosition;
    private final String genre;
    private final String year;

    /**
     * Must be built when the dialog opens, before any spinner changes a value. A missing value
     * reads as position 0 and "", the no-filter state.
     */
    public FilterCancelListener(Arimardanaya_MainActivity_AA activity, String genreKey, String yearKey) {
        preferences = activity.appPreferences.sharedPreferences;
        keys = new String[]{genreKey, yearKey};
        genrePosition = preferences.getInt(genreKey + "Position", 0);
        yearPosition = preferences.getInt(yearKey + "Position", 0);
        genre = preferences.getString(genreKey, "");
        year = preferences.getString(yearKey, "");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: the genre spinner was at 2 and the user moved it to 5; Cancel puts back 2 and
        // its text. apply() saves in the background.
        preferences.edit().putInt(keys[0] + "Position", genrePosition).putInt(keys[1] + "Position", yearPosition)
                .putString(keys[0], genre).putString(keys[1], year).apply();
        // Closes the dialog as cancelled, not dismissed.
        dialog.cancel();
    }
}
