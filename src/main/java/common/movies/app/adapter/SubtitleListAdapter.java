package common.movies.app.adapter;

import android.database.MatrixCursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

import adapter.LanguageGroupedAdapter;
import common.movies.app.model.SubtitleGroup;
import common.movies.app.model.SubtitleRow;

import java.util.List;

/**
 * The online results: a header per language, then its rows (title and rating). A click fetches
 * that subtitle through the player; SubtitleFetchListener then saves it as the selection.
 */
public class SubtitleListAdapter extends LanguageGroupedAdapter<SubtitleRow> {
    public static String selectedFileName;
    public static String selectedRating;
    /** The row being fetched, and its language. */
    public static SubtitleRow selectedRow;
    public static String selectedLanguage;

    public SubtitleListAdapter(List<SubtitleGroup> groups, MatrixCursor cursor, Bhaktavatsalaya_VideoPlayerActivity_BB activity) {
        for (SubtitleGroup group : groups) {
            addGroup(group.language, group.rows);
        }
    }

    @Override
    protected void bindRow(TextView view, final SubtitleRow row, final String language) {
        view.setText(row.title + "  (" + row.rating + ")");
        view.setTextColor((row.fileId + ".srt").equals(selectedFileName) ? Color.GREEN : Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRow = row;
                selectedLanguage = language;
                Bhaktavatsalaya_VideoPlayerActivity_BB.loadSubtitle(row.downloadUrl);
            }
        });
    }
}
