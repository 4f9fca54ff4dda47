/*
 * Shows movies in a RecyclerView as tiles with an upper-cased title and a poster. The constructor
 * records the smaller screen side, which holders use for tile height on phones; on TV the tile
 * size comes from the medium grid scale. Each holder's layout listener writes its poster size into
 * the shared imageWidth and imageHeight fields. Clicks reach the clickListener that was copied
 * into the holder at bind time.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HomeActivity_BB;
import com.beldaFen.oneMoviess.R;

import app.model.Movie;
import app.util.AppUtils;
import app.util.IndexChangeListener;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter {

    public IndexChangeListener clickListener;
    public ArrayList<Movie> movies;
    /**
     * Replaced in the constructor by the smaller of the display's width and height in pixels,
     * before any holder reads it.
     */
    public int screenSize = 120;
    public Context context;
    /**
     * Shared by all holders and overwritten by every poster layout, so these fields hold the size
     * of whichever poster laid out last.
     */
    public int imageWidth;
    public int imageHeight;
    public int layoutId;


    public MovieAdapter(int layoutId, Context context, ArrayList<Movie> movies) {
        this.layoutId = layoutId;
        this.context = context;
        this.movies = movies;

        // context must be an Activity for this cast. Example: 1080x1920 portrait and 1920x1080
        // landscape both give screenSize 1080, so tile sizes do not change with orientation.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.screenSize = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        if (this.screenSize > height) {
            this.screenSize = height;
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieViewHolder viewHolder = (MovieViewHolder) holder;

        final Movie current = movies.get(position);

        // getTitle() must be non-null; toUpperCase() uses the default locale.
        viewHolder.titleView.setText(current.getTitle().toUpperCase());


        final String posterUrl = current.getPosterUrl();

        if (posterUrl.isEmpty()) {
            viewHolder.posterView.setImageResource(R.drawable.bhaktavatsalaya_default_movie);
        } else {

            RequestCreator request = Picasso.get()
                    .load(posterUrl);
            // While loading and after a failure the poster shows the loading rectangle; only an
            // empty URL shows the default movie drawable.
            request.placeholder(R.drawable.bhaktavatsalaya_loadingrectangle);
            request.error(R.drawable.bhaktavatsalaya_loadingrectangle);
            request.noFade();
            request.into(viewHolder.posterView, null);
        }

        // The listener is copied at bind time, so a tile uses the clickListener set when it was
        // last bound.
        viewHolder.listener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public IndexChangeListener listener;
        public FrameLayout frameLayout;
        public CardView cardView;
        public ImageView posterView;
        public TextView titleView;

        public MovieViewHolder(View itemView) {
            super(itemView);

            posterView = itemView.findViewById(R.id.img_genres);
            titleView = itemView.findViewById(R.id.tv_genres);
            cardView = itemView.findViewById(R.id.cardview_genres);

            // The TV branch checks the home activity's static isTv flag rather than this context.
            // Card and poster get the same size: a grid scale of 300 gives 300 wide by (int)(300 *
            // 0.6) = 180 tall.
            if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
                cardView.getLayoutParams().width = (int) AppUtils.getGridScaleMedium(context);
                cardView.getLayoutParams().height = (int) ((int) AppUtils.getGridScaleMedium(context) * 0.6);
                posterView.getLayoutParams().width = (int) (AppUtils.getGridScaleMedium(context));
                posterView.getLayoutParams().height = (int) ((int) AppUtils.getGridScaleMedium(context) * 0.6);


            } else {

                // Phone: frame and poster are half of screenSize tall (1080 gives
                // Math.round(540.0) = 540). The card gets new match-width, wrap-height frame
                // params with zero margins, replacing the inflated ones.
                frameLayout = itemView.findViewById(R.id.frame_genres);
                frameLayout.getLayoutParams().height = (int) Math.round(screenSize * 0.50);
                posterView.getLayoutParams().height = (int) Math.round(screenSize * 0.50);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                params.setMargins(0, 0, 0, 0);
                cardView.setLayoutParams(params);
            }


            // Called on every global layout of the poster's view tree, not just the first, so the
            // adapter-wide size keeps being refreshed.
            posterView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            outerAdapter().imageWidth = posterView.getWidth();
                            outerAdapter().imageHeight = posterView.getHeight();
                        }
                    });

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

        /**
         * Gives the anonymous layout listener a reference to the enclosing adapter.
         */
        final MovieAdapter outerAdapter() {
            return MovieAdapter.this;
        }
    }
}
