/*
 * Besides channels, the list may end in a null entry that stands for the loading footer. That
 * entry drives the view type, the full-row span and the count used for paging. The loading flag
 * blocks repeat load-more calls until setLoaded or addItems clears it.
 */
package app.movies.core.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.movies.core.main.model.Channel;

/**
 * The TheaterPlus channel grid: poster and name per channel, a loading footer between setLoading()
 * and setLoaded(), and onLoadMore(page) when the last item comes into view, page being the number
 * of full pages shown (0 while the first page is not full).
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Page number is item count divided by this, rounded down: 12 items gives page 2, 13 gives 2,
     * 5 gives 0.
     */
    public static final int PAGE_SIZE = 6;

    public interface OnItemClickListener {
        void onItemClick(View view, Channel obj, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    public OnItemClickListener onItemClickListener;
    public OnLoadMoreListener onLoadMoreListener;

    private final Context context;
    private final List<Channel> items;
    /**
     * Set when a load-more fires or by setLoading, and cleared only by setLoaded (also run by
     * addItems). Until then, scrolling to the end requests nothing.
     */
    private boolean loading;

    public ChannelAdapter(Context context, RecyclerView recyclerView, List<Channel> items) {
        this.context = context;
        this.items = items;
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup: the footer (view type 0) spans the whole row,
        // and a channel takes one column.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? ((GridLayoutManager) manager).getSpanCount() : 1;
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The cast means the list must use a LinearLayoutManager or a subclass such as
                // GridLayoutManager.
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                // Fires once the last item is visible, not loading, and a listener is set; an
                // empty list never fires.
                if (!loading && onLoadMoreListener != null && getItemCount() > 0 && last == getItemCount() - 1) {
                    loading = true;
                    onLoadMoreListener.onLoadMore(getItemCount() / PAGE_SIZE);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the footer (type 0); any channel is type 1.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.arimardanaya_item_loading : R.layout.arimardanaya_item_channel;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Channel channel = items.get(position);
        // The footer has no data to bind.
        if (channel == null) {
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.channel_name)).setText(channel.channelName);
        // A null or empty image address skips Picasso and leaves the ImageView as it is.
        if (channel.channelImage != null && !channel.channelImage.isEmpty()) {
            Picasso.get().load(channel.channelImage).into((ImageView) holder.itemView.findViewById(R.id.channel_image));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it follows later inserts and
                    // removals.
                    onItemClickListener.onItemClick(v, channel, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<Channel> channels) {
        // The footer goes first so start points just past the real items: six channels plus a
        // footer become six, then new items fill from position 6.
        setLoaded();
        int start = items.size();
        items.addAll(channels);
        notifyItemRangeInserted(start, channels.size());
    }

    /** Shows the loading footer. */
    public void setLoading() {
        loading = true;
        // Adds a footer only when the last entry is not one already, so repeated calls keep a
        // single footer.
        if (getItemCount() == 0 || items.get(getItemCount() - 1) != null) {
            items.add(null);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** Removes the loading footer and lets the next scroll to the end load more. */
    public void setLoaded() {
        loading = false;
        // Searches from the end, where setLoading puts the footer.
        int footer = items.lastIndexOf(null);
        if (footer >= 0) {
            items.remove(footer);
            notifyItemRemoved(footer);
        }
    }

    /**
     * Does not touch the loading flag, so a load in progress still blocks the next one.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
