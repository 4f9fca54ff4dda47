/*
 * Ties the shared filter apply listener to tab index 2, which MainTabsFragment lays out as the
 * movies page filtered by GenreMovieFilter and YearMovieFilter.
 */
package app.movies.core.ui.screens.home;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

/** Apply in the movies (tab 2) filter dialog. */
public class MovieFilterApplyListener extends FilterApplyListener {

    public MovieFilterApplyListener(Arimardanaya_MainActivity_AA activity) {
        super(activity, 2);
    }
}
