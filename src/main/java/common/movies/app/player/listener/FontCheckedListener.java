/*
 * Applies the chosen subtitle typeface to the activity's typeface field and, by family name, to
 * the shared trackStyle, then calls applySubtitleStyle.
 */
package common.movies.app.player.listener;

import android.graphics.Typeface;
import android.widget.RadioGroup;

import com.beldaFen.oneMoviess.R;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

/** The subtitle typeface, on the screen and on the cast device. */
public class FontCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final Bhaktavatsalaya_VideoPlayerActivity_BB activity;

    public FontCheckedListener(Bhaktavatsalaya_VideoPlayerActivity_BB activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rdb_font_serif) {
            activity.typeface = Typeface.SERIF;
            Bhaktavatsalaya_VideoPlayerActivity_BB.trackStyle.setFontFamily("serif");
        } else if (checkedId == R.id.rdb_font_mono) {
            activity.typeface = Typeface.MONOSPACE;
            Bhaktavatsalaya_VideoPlayerActivity_BB.trackStyle.setFontFamily("monospace");
        } else {
            activity.typeface = Typeface.DEFAULT;
            Bhaktavatsalaya_VideoPlayerActivity_BB.trackStyle.setFontFamily("sans-serif");
        }
        activity.applySubtitleStyle();
    }
}
