package adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subtitles listed under their language headers: the rows of the player's Online and Offline tabs.
 * A subclass binds its own rows.
 */
public abstract class LanguageGroupedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Object> items = new ArrayList<>();

    protected void addGroup(String language, List<? extends T> rows) {
        items.add(language);
        items.addAll(rows);
    }

    /** Shows one row; the language is its group's header. */
    protected abstract void bindRow(TextView view, T row, String language);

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
    @SuppressWarnings("unchecked")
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
        view.setTypeface(Typeface.DEFAULT);
        bindRow(view, (T) item, languageOf(position));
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
