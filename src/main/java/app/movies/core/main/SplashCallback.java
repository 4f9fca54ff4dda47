/*
 * Handles the TheaterPlus start-up call for the splash activity. A body with status "ok" opens the
 * dashboard. A missing body, another status or a failed call shows the load error.
 */
package app.movies.core.main;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_ActivitySplash_AA;

import app.movies.core.main.response.StartupResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The start-up answer: "ok" opens the dashboard, anything else shows the load error. */
public class SplashCallback implements Callback<StartupResponse> {

    private final Arimardanaya_ActivitySplash_AA activity;

    public SplashCallback(Arimardanaya_ActivitySplash_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StartupResponse> call, Response<StartupResponse> response) {
        StartupResponse body = response.body();
        // A non-2xx answer has a null body, so it takes the error branch as well.
        if (body != null && "ok".equals(body.status)) {
            activity.openMainActivity();
        } else {
            activity.showLoadError();
        }
    }

    @Override
    public void onFailure(Call<StartupResponse> call, Throwable t) {
        // A cancelled call shows no error.
        if (!call.isCanceled()) {
            activity.showLoadError();
        }
    }
}
