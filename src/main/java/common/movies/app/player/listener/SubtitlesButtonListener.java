/*
 * Forwards a click on the subtitles button to showSubtitlePanel on the activity it was built with,
 * and keeps no state of its own.
 */
package common.movies.app.player.listener;

import android.view.View;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

/** Opens the subtitle panel. */
public class SubtitlesButtonListener implements View.OnClickListener {
    private final Bhaktavatsalaya_VideoPlayerActivity_BB activity;

    public SubtitlesButtonListener(Bhaktavatsalaya_VideoPlayerActivity_BB activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSubtitlePanel();
    }
}
