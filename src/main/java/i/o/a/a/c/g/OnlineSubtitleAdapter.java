/*
 * Shows subtitle search results as rows of file name, language and rating, and keeps one row
 * highlighted. A tap stores the row's position, passes it to the player activity through
 * setSelectedIndex, and rebinds every row so only that one is drawn selected.
 */
package i.o.a.a.c.g;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_VideoPlayer_AA.Arimardanaya_PlayerActivity_AA;
import com.beldaFen.oneMoviess.R;
import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;

import java.util.List;

/**
 * The online subtitle results of the simple player: file name, language and rating per row; a tap
 * highlights the row and hands its position to the player.
 */
public class OnlineSubtitleAdapter extends RecyclerView.Adapter<OnlineSubtitleAdapter.Holder> {

    public List<OpenSubtitleItem> items;
    public Arimardanaya_PlayerActivity_AA activity;
    /**
     * Position of the highlighted row; -1 matches no position, so no row starts selected.
     */
    public int selected = -1;

    public OnlineSubtitleAdapter(List<OpenSubtitleItem> items, Arimardanaya_PlayerActivity_AA activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.arimardanaya_item_subtitle, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        OpenSubtitleItem item = items.get(position);
        holder.fileName.setText(item.getSubFileName());
        holder.language.setText(item.getLanguageName());
        holder.rating.setText(item.getSubRating());
        holder.itemView.setSelected(position == selected);
        // A new listener is set on each bind because holders are recycled. It asks the holder for
        // its current adapter position instead of capturing the bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = holder.getAdapterPosition();
                activity.setSelectedIndex(selected);
                // A full rebind is needed because the row highlighted before must also lose its
                // selected state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView language;
        TextView rating;

        Holder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.tv_sub_name);
            language = itemView.findViewById(R.id.tv_sub_language);
            rating = itemView.findViewById(R.id.tv_sub_rating);
        }
    }
}
