/*
 * A StoredListCallback bound to the key "CategoryYearList"; the superclass does the storing, this
 * class only fixes the key.
 */
package app.movies.core.ui.screens.home;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

/** Stores the TV show years ([{"releaseyear"}]) under "CategoryYearList". */
public class CategoryYearListCallback extends StoredListCallback {

    public CategoryYearListCallback(Arimardanaya_MainActivity_AA activity) {
        super(activity, "CategoryYearList");
    }
}
