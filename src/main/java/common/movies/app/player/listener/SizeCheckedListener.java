/*
 * Sets the subtitle size in two forms at once, a text size on the activity and a font scale on
 * trackStyle, then calls applySubtitleStyle.
 */
package common.movies.app.player.listener;

import android.widget.RadioGroup;

import com.beldaFen.oneMoviess.R;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

/** Small, medium or large subtitles, on the screen (pixels) and on the cast device (scale). */
public class SizeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final Bhaktavatsalaya_VideoPlayerActivity_BB activity;

    public SizeCheckedListener(Bhaktavatsalaya_VideoPlayerActivity_BB activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The pairs are small 22 with 1.3, medium 30 with 1.7 and large 40 with 2.2.
        if (checkedId == R.id.rdb_small) {
            activity.subtitleTextSize = 22;
            Bhaktavatsalaya_VideoPlayerActivity_BB.trackStyle.setFontScale(1.3F);
        } else if (checkedId == R.id.rdb_large) {
            activity.subtitleTextSize = 40;
            Bhaktavatsalaya_VideoPlayerActivity_BB.trackStyle.setFontScale(2.2F);
        } else {
            activity.subtitleTextSize = 30;
            Bhaktavatsalaya_VideoPlayerActivity_BB.trackStyle.setFontScale(1.7F);
        }
        activity.applySubtitleStyle();
    }
}
