/*
 * Saves the server's movie release-year array as JSON text under MovieYearList in the activity's
 * preferences; a failed call or a null body keeps the previous value.
 */
package app.movies.core.ui.screens.home;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

/** Stores the movie years ([{"releaseyear"}]) under "MovieYearList". */
public class MovieYearListCallback extends StoredListCallback {

    public MovieYearListCallback(Arimardanaya_MainActivity_AA activity) {
        super(activity, "MovieYearList");
    }
}
