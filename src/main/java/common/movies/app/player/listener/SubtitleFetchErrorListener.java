/*
 * Handles a failed subtitle request from Volley: it hides the progress bar, resumes playback and
 * asks the user to pick another subtitle.
 */
package common.movies.app.player.listener;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

/** The subtitle could not be fetched: playback goes on without it. */
public class SubtitleFetchErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Bhaktavatsalaya_VideoPlayerActivity_BB.progressBar.setVisibility(View.INVISIBLE);
        // Playback resumes whatever the error was; the failed subtitle is not retried.
        Bhaktavatsalaya_VideoPlayerActivity_BB.player.setPlayWhenReady(true);
        Bhaktavatsalaya_VideoPlayerActivity_BB.showMessage("This subtitle can't be downloaded, please try another one");
    }
}
