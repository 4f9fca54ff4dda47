/*
 * Shows a row of movie tiles from a list of MovieItem. Each tile is sized by whether AppUtils
 * reports a television: the TV size has extra padding and is closer to square, the phone size is a
 * flatter strip. Binding loads the poster through Picasso, or uses the default drawable when the
 * URL is empty. It also copies the adapter's listener into the holder, so a click reports the
 * tile's adapter position. A PopularMoreFocusListener and a fixed down target send D-pad focus
 * from the row to btnPopularMore.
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

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Copied into each holder in onBindViewHolder, so it must be set before items bind; a later
     * change reaches only tiles bound afterwards.
     */
    public IndexChangeListener listener;

    /**
     * Layout resource inflated for every tile in onCreateViewHolder.
     */
    public int layoutId;
    public List<MovieItem> items;
    public Context context;

    public CategoryAdapter(int layoutId, Context context, List<MovieItem> items) {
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
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

        MovieItem current = items.get(position);



        // An empty URL skips Picasso and shows the default poster at once; posterUrl must be
        // non-null for this check.
        if (current.posterUrl.isEmpty()) {
            viewHolder.imageView.setImageResource(R.drawable.bhaktavatsalaya_default_movie);
        } else {
            // Holder, we just need to bind the url to ImageView,
            // Picasso will handle the rest
            RequestCreator request = Picasso.get()
                    .load(current.posterUrl);
            // The default drawable is both the loading placeholder and the error image, so a
            // failed load looks the same as a missing URL.
            request.error(R.drawable.bhaktavatsalaya_default_movie);
            request.placeholder(R.drawable.bhaktavatsalaya_default_movie);
            request.noFade();
            request.into(viewHolder.imageView, null);
        }

        viewHolder.listener = listener;

        // A new focus listener is attached on every bind, holding this adapter and holder, so it
        // compares the holder's current position with the current item count.
        viewHolder.itemView.setOnFocusChangeListener(new PopularMoreFocusListener(this,viewHolder));
        viewHolder.itemView.setNextFocusDownId(R.id.btnPopularMore);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        // Example: if getGridScaleMedium returns 400.0, a TV tile is 400 wide and (int)(400 * 0.8)
        // = 320 tall, while a phone tile is 400 wide and (int)(400 / 1.875) = 213 tall.
        if (AppUtils.isTelevision((Activity) context)) {
            view.setPadding((int) AppUtils.dpToPx(context, 5), (int) AppUtils.dpToPx(context, 15), 0, (int) AppUtils.dpToPx(context, 15));
            view.getLayoutParams().width = (int) AppUtils.getGridScaleMedium(context);
            view.getLayoutParams().height = (int) ((int) AppUtils.getGridScaleMedium(context) * 0.8);
        } else {
            view.setPadding((int) AppUtils.dpToPx(context, 3), (int) AppUtils.dpToPx(context, 3), (int)AppUtils.dpToPx(context,0), 0);
            view.getLayoutParams().width = (int) AppUtils.getGridScaleMedium(context);
            view.getLayoutParams().height = (int) ((int) AppUtils.getGridScaleMedium(context) / 1.875);

        }

        return new CategoryViewHolder(view);
    }

    /**
     * Holds the poster view and, through a click handler, reports getAdapterPosition() to the
     * listener copied in at bind time; with no listener, clicks do nothing.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public IndexChangeListener listener;
        public ImageView imageView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageCategory);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIndexChanged(getAdapterPosition());
                    }
                }
            });
        }
    }
}
