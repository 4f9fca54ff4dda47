/*
 * A StoredListCallback bound to the key "GenreList"; the superclass does the storing.
 */
package app.movies.core.ui.screens.home;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

/** Stores the genres ([{"name"}]) under "GenreList". */
public class GenreListCallback extends StoredListCallback {

    public GenreListCallback(Arimardanaya_MainActivity_AA activity) {
        super(activity, "GenreList");
    }
}
