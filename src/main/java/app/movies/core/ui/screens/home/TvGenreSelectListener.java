/*
 * Points the shared select listener at GenreCategoryFilterPosition and GenreCategoryFilter; tab 1
 * of MainTabsFragment sends the value under GenreCategoryFilter as its genre.
 */
package app.movies.core.ui.screens.home;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

public class TvGenreSelectListener extends FilterSelectListener {

    public TvGenreSelectListener(Arimardanaya_MainActivity_AA activity) {
        super(activity, "GenreCategoryFilterPosition", "GenreCategoryFilter");
    }
}
