package adapter;

import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

import app.movies.core.model.SubtitleEntry;
import app.movies.core.model.SubtitleGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved subtitles of this video: a header per language, then its rows. A click makes the row
 * the video's subtitle (preferences) and plays it from its file.
 */
public class OfflineSubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String selectedRating;
    public static String selectedLanguage;

    private final List<Object> items = new ArrayList<>();

    public OfflineSubtitleAdapter(List<SubtitleGroup> groups, MatrixCursor cursor, Context context) {
        for (SubtitleGroup group : groups) {
            items.add(group.language);
            items.addAll(group.entries);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 12, 24, 12);
        view.setFocusable(true);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        Object item = items.get(position);
        if (item instanceof String) {
            view.setText((String) item);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setTextColor(Color.YELLOW);
            view.setOnClickListener(null);
            return;
        }
        final SubtitleEntry entry = (SubtitleEntry) item;
        final String language = languageOf(position);
        view.setText(entry.title + "  (" + entry.rating + ")");
        view.setTypeface(Typeface.DEFAULT);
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

    private String languageOf(int position) {
        while (!(items.get(position) instanceof String)) {
            position--;
        }
        return (String) items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
