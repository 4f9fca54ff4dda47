package app.movies.core.ui.screens.home;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

/** Apply in the TV shows (tab 1) filter dialog. */
public class TvFilterApplyListener extends FilterApplyListener {

    public TvFilterApplyListener(Arimardanaya_MainActivity_AA activity) {
        super(activity, 1);
    }
}
