package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.movies.core.model.MovieItem;
import app.util.IndexChangeListener;

/** Poster grid of the backend's movies (category, person and more-like grids on the phone). */
public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.PosterViewHolder> {

    public IndexChangeListener listener;
    public ArrayList<? extends MovieItem> items;
    public Context context;
    public int itemLayout;
    public int columns;

    public MovieListAdapter(int itemLayout, Context context, ArrayList<? extends MovieItem> items, int columns) {
        this.itemLayout = itemLayout;
        this.context = context;
        this.items = items;
        this.columns = columns;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PosterViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(PosterViewHolder holder, int position) {
        MovieItem item = items.get(position);
        holder.titleView.setText(item.name);
        loadPoster(holder.posterView, item.cover);
    }

    /** The poster at the address, or the default one while loading, on error and when there is none. */
    public static void loadPoster(ImageView posterView, String poster) {
        if (poster == null || poster.isEmpty()) {
            posterView.setImageResource(R.drawable.bhaktavatsalaya_default_movie);
        } else {
            Picasso.get().load(poster).placeholder(R.drawable.bhaktavatsalaya_default_movie)
                    .error(R.drawable.bhaktavatsalaya_default_movie).into(posterView);
        }
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public TextView titleView;

        public PosterViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.img_row_third);
            titleView = itemView.findViewById(R.id.tv_row_third);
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
