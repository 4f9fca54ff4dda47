package app.movies.core.ui.screens.home;

import android.content.DialogInterface;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

/** Apply: reloads the tab's list with the genre and year chosen in the dialog. */
public class FilterApplyListener implements DialogInterface.OnClickListener {

    private final Arimardanaya_MainActivity_AA activity;
    private final int tab;

    public FilterApplyListener(Arimardanaya_MainActivity_AA activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mainTabsFragment.loadTab(tab);
    }
}
