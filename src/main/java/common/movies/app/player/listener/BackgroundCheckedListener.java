/*
 * Switches the subtitle background between black and transparent when its check box changes.
 */
package common.movies.app.player.listener;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

/** A black box behind the subtitles, or none. */
public class BackgroundCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Bhaktavatsalaya_VideoPlayerActivity_BB activity;

    public BackgroundCheckedListener(Bhaktavatsalaya_VideoPlayerActivity_BB activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The color is stored on the activity first and then copied into the shared static
        // trackStyle. applySubtitleStyle runs last, after both have been updated.
        activity.subtitleBackgroundColor = checked ? Color.BLACK : Color.TRANSPARENT;
        Bhaktavatsalaya_VideoPlayerActivity_BB.trackStyle.setBackgroundColor(activity.subtitleBackgroundColor);
        activity.applySubtitleStyle();
    }
}
