package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;

import java.util.List;

import app.database.media.HistoryItem;

/** Poster grid of HistoryItems: the more-like tab, and the bookmarks and history lists. */
public class MoreLikeAdapter extends ClickableAdapter<MoreLikeAdapter.ItemHolder> {

    public List<HistoryItem> items;
    public Context context;

    public MoreLikeAdapter(List<HistoryItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.bhaktavatsalaya_row_third, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        HistoryItem item = items.get(position);
        holder.titleView.setText(item.title);
        MovieListAdapter.loadPoster(holder.posterView, item.poster);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public TextView titleView;

        public ItemHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.img_row_third);
            titleView = itemView.findViewById(R.id.tv_row_third);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
