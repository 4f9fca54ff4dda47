/*
 * Shows a row of poster tiles from a list of MovieItem. Tile size uses the small grid scale and
 * depends on whether AppUtils reports a television. Each bind attaches new focus and click
 * handlers that hold this adapter and the holder. The click handler reads the listener field when
 * the tile is clicked, and the focus handler sends right from the last tile to rcv_second.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.beldaFen.oneMoviess.R;

import app.model.MovieItem;
import app.util.AppUtils;
import app.util.IndexChangeListener;

import java.util.List;

public class PosterAdapter extends RecyclerView.Adapter {

    /**
     * Read by ItemClickListener at click time, so a new value also applies to tiles that are
     * already bound.
     */
    public IndexChangeListener listener;

    public int layoutId;
    public List<MovieItem> items;
    public Context context;

    public PosterAdapter(int layoutId, Context context, List<MovieItem> items) {
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PosterViewHolder viewHolder = (PosterViewHolder) holder;

        MovieItem current = items.get(position);

        // An empty URL shows the default poster; a loading or failed URL shows the loading
        // rectangle instead.
        if (current.posterUrl.isEmpty()) {
            viewHolder.posterView.setImageResource(R.drawable.bhaktavatsalaya_default_movie);
        } else {
            // Holder, we just need to bind the url to ImageView,
            // Picasso will handle the rest

            RequestCreator request = Picasso.get()
                    .load(current.posterUrl);
            request.noFade();
            request.placeholder(R.drawable.bhaktavatsalaya_loadingrectangle);
            request.error(R.drawable.bhaktavatsalaya_loadingrectangle);
            request.into(viewHolder.posterView, null);
        }

        viewHolder.setListener(listener);
        // Both handlers are rebuilt on each bind and use the holder's current position, so a
        // recycled view reports its new item.
        viewHolder.itemView.setOnFocusChangeListener(new LastItemFocusListener(this,viewHolder));
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this,viewHolder));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        // Example: a small grid scale of 240 gives a TV tile 240 wide by (int)(240 * 0.75) = 180
        // tall, and a phone tile 240 wide by (int)(240 / 1.875) = 128 tall.
        if (AppUtils.isTelevision((Activity) context)) {
            view.setPadding((int) AppUtils.dpToPx(context, 5), (int) AppUtils.dpToPx(context, 15), 0, (int) AppUtils.dpToPx(context, 15));
            view.getLayoutParams().width = (int) AppUtils.getGridScaleSmall(context);
            view.getLayoutParams().height = (int) ((int) AppUtils.getGridScaleSmall(context) * 0.75);
        } else {
            view.setPadding((int) AppUtils.dpToPx(context, 3), (int) AppUtils.dpToPx(context, 3), 0, (int) AppUtils.dpToPx(context, 3));
            view.getLayoutParams().width = (int) AppUtils.getGridScaleSmall(context);
            view.getLayoutParams().height = (int) ((int) AppUtils.getGridScaleSmall(context) / 1.875);

        }

        return new PosterViewHolder(view);
    }

    /**
     * Caches only the poster image view; clicks and focus are handled by the listeners the adapter
     * attaches at bind time.
     */
    public class PosterViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;

        public PosterViewHolder(View itemView) {
            super(itemView);

            posterView = itemView.findViewById(R.id.img_title_item2);
        }

        public void setListener(IndexChangeListener listener) {

        }
    }
}
