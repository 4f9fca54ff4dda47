/*
 * Reacts to the subtitle check box. It saves the choice first, then either plays with the loaded
 * subtitle text or rebuilds playback from the plain media source.
 */
package common.movies.app.player.listener;

import android.widget.CompoundButton;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

/**
 * Subtitles on: the working subtitle file plays beside the video (once one is loaded). Off: the
 * video alone, from the same position. The choice is kept in the "displaysub" preference.
 */
public class SubtitleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Bhaktavatsalaya_VideoPlayerActivity_BB activity;

    public SubtitleCheckedListener(Bhaktavatsalaya_VideoPlayerActivity_BB activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // commit writes synchronously, so the preference is stored before playback changes.
        Bhaktavatsalaya_VideoPlayerActivity_BB.prefsEditor.putString("displaysub", checked ? "yes" : "none").commit();
        if (checked) {
            // With no subtitle text loaded yet, turning subtitles on only saves the preference.
            if (Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleText != null) {
                Bhaktavatsalaya_VideoPlayerActivity_BB.playWithSubtitle();
            }
            return;
        }
        // Must run before setMediaSource replaces the playing source.
        Bhaktavatsalaya_VideoPlayerActivity_BB.savePlaybackPosition();
        // Passing false keeps the player's position instead of resetting it.
        Bhaktavatsalaya_VideoPlayerActivity_BB.player.setMediaSource(Bhaktavatsalaya_VideoPlayerActivity_BB.mediaSource, false);
        // A negative resumePosition is clamped to 0, so playback starts at the beginning.
        Bhaktavatsalaya_VideoPlayerActivity_BB.player.seekTo(Bhaktavatsalaya_VideoPlayerActivity_BB.resumeWindow,
                Math.max(0L, Bhaktavatsalaya_VideoPlayerActivity_BB.resumePosition));
        Bhaktavatsalaya_VideoPlayerActivity_BB.player.prepare();
        Bhaktavatsalaya_VideoPlayerActivity_BB.player.setPlayWhenReady(true);
    }
}
