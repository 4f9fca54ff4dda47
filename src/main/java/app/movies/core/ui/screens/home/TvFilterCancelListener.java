/*
 * Hands the shared cancel listener the TV filter keys GenreCategoryFilter and YearCategoryFilter,
 * which MainTabsFragment builds for tab 1 from the kind "Category".
 */
package app.movies.core.ui.screens.home;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

/** Cancel in the TV shows filter dialog. */
public class TvFilterCancelListener extends FilterCancelListener {

    public TvFilterCancelListener(Arimardanaya_MainActivity_AA activity) {
        super(activity, "GenreCategoryFilter", "YearCategoryFilter");
    }
}
