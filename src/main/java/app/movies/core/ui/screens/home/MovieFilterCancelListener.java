/*
 * Hands the shared cancel listener the two movie filter keys, GenreMovieFilter and
 * YearMovieFilter, which MainTabsFragment reads when it loads tab 2.
 */
package app.movies.core.ui.screens.home;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

/** Cancel in the movies filter dialog. */
public class MovieFilterCancelListener extends FilterCancelListener {

    public MovieFilterCancelListener(Arimardanaya_MainActivity_AA activity) {
        super(activity, "GenreMovieFilter", "YearMovieFilter");
    }
}
