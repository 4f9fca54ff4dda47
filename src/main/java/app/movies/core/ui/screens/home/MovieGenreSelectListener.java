/*
 * Points the shared select listener at GenreMovieFilterPosition and GenreMovieFilter;
 * MainTabsFragment sends the value under GenreMovieFilter as the genre when loading movies.
 */
package app.movies.core.ui.screens.home;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

public class MovieGenreSelectListener extends FilterSelectListener {

    public MovieGenreSelectListener(Arimardanaya_MainActivity_AA activity) {
        super(activity, "GenreMovieFilterPosition", "GenreMovieFilter");
    }
}
