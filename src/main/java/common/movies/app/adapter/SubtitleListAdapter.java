package common.movies.app.adapter;

import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

import common.movies.app.model.SubtitleGroup;
import common.movies.app.model.SubtitleRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The online results: a header per language, then its rows (title and rating). A click fetches
 * that subtitle through the player; SubtitleFetchListener then saves it as the selection.
 */
public class SubtitleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String selectedFileName;
    public static String selectedRating;
    /** The row being fetched, and its language. */
    public static SubtitleRow selectedRow;
    public static String selectedLanguage;

    private final List<Object> items = new ArrayList<>();
    private final Bhaktavatsalaya_VideoPlayerActivity_BB activity;

    public SubtitleListAdapter(List<SubtitleGroup> groups, MatrixCursor cursor, Bhaktavatsalaya_VideoPlayerActivity_BB activity) {
        this.activity = activity;
        for (SubtitleGroup group : groups) {
            items.add(group.language);
            items.addAll(group.rows);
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
        final SubtitleRow row = (SubtitleRow) item;
        final String language = languageOf(position);
        view.setText(row.title + "  (" + row.rating + ")");
        view.setTypeface(Typeface.DEFAULT);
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
