package app.movies.core.ui.screens.home;

import com.google.gson.JsonArray;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Stores a list the server sends (a JSON array) under its key, where the filter dialogs read it. */
public class StoredListCallback implements Callback<JsonArray> {

    private final Arimardanaya_MainActivity_AA activity;
    private final String key;

    public StoredListCallback(Arimardanaya_MainActivity_AA activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        if (response.body() != null) {
            activity.appPreferences.sharedPreferences.edit().putString(key, response.body().toString()).apply();
        }
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        // the dialogs keep the list stored last
    }
}
