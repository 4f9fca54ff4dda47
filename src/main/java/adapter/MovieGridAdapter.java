package adapter;

import android.app.Activity;

import com.beldaFen.oneMoviess.R;

import java.util.ArrayList;

import app.movies.core.model.MovieItem;

/** The TV five-column grid: the same posters as MovieListAdapter, focusable for the remote. */
public class MovieGridAdapter extends MovieListAdapter {

    public MovieGridAdapter(Activity activity, ArrayList<? extends MovieItem> items) {
        super(R.layout.bhaktavatsalaya_row_third, activity, items, 5);
    }

    @Override
    public void onBindViewHolder(PosterViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setFocusable(true);
    }
}
