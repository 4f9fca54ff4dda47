package adapter;

import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

import app.movies.core.model.SubtitleEntry;
import app.movies.core.model.SubtitleGroup;

import java.util.List;

/**
 * The saved subtitles of this video: a header per language, then its rows. A click makes the row
 * the video's subtitle (preferences) and plays it from its file.
 */
public class OfflineSubtitleAdapter extends LanguageGroupedAdapter<SubtitleEntry> {
    public static String selectedRating;
    public static String selectedLanguage;

    public OfflineSubtitleAdapter(List<SubtitleGroup> groups, MatrixCursor cursor, Context context) {
        for (SubtitleGroup group : groups) {
            addGroup(group.language, group.entries);
        }
    }

    @Override
    protected void bindRow(TextView view, final SubtitleEntry entry, final String language) {
        view.setText(entry.title + "  (" + entry.rating + ")");
        view.setTextColor(entry.title.equals(selectedLanguage) && entry.rating.equals(selectedRating) ? Color.GREEN : Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = entry.title;
                selectedRating = entry.rating;
                Bhaktavatsalaya_VideoPlayerActivity_BB.prefsEditor.putString("alias", Bhaktavatsalaya_VideoPlayerActivity_BB.movieAlias)
                        .putString("filename", entry.filePath).putString("languagetype", entry.title)
                        .putString("languagerating", entry.rating).putString("title", language).commit();
                Bhaktavatsalaya_VideoPlayerActivity_BB.subtitlesButton.setText(language.substring(0, Math.min(2, language.length())));
                Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleCheckBox.setChecked(true);
                Bhaktavatsalaya_VideoPlayerActivity_BB.loadSubtitle(entry.filePath);
                notifyDataSetChanged();
            }
        });
    }
}
