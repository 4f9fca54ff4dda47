package app.movies.core.ui.screens.home;

import android.view.View;
import android.widget.AdapterView;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

/**
 * Stores a filter spinner's choice: its position (which the dialog selects next time) and its text,
 * "" for the "Select ..." entry at position 0 (no filter).
 */
public class FilterSelectListener implements AdapterView.OnItemSelectedListener {

    private final Arimardanaya_MainActivity_AA activity;
    private final String positionKey;
    private final String valueKey;

    public FilterSelectListener(Arimardanaya_MainActivity_AA activity, String positionKey, String valueKey) {
        this.activity = activity;
        this.positionKey = positionKey;
        this.valueKey = valueKey;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.appPreferences.sharedPreferences.edit().putInt(positionKey, position)
                .putString(valueKey, position == 0 ? "" : String.valueOf(parent.getItemAtPosition(position))).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
