/*
 * Fills grid cells from a Cursor. newView inflates a cell, sizes it for TV or phone, and stores a
 * GridViewHolder as the view's tag. bindView then reads that tag and shows the current row's
 * poster URL from column 7 and vote text from column 6. Phone cell height comes from the smaller
 * screen side, read in the constructor, which needs an Activity context.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HomeActivity_BB;
import com.beldaFen.oneMoviess.R;

import app.util.AppUtils;

public class MovieCursorAdapter extends CursorAdapter {

    /**
     * Replaced in the constructor by the smaller of the display's width and height in pixels.
     */
    public int screenSize = 120;

    public MovieCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.screenSize = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        if (this.screenSize > height) {
            this.screenSize = height;
        }
    }

    /**
     * Cache of the children views for a movie grid item.
     */
    public static class GridViewHolder {
        public final ImageView posterView;
        public final TextView voteText;

        public View itemView;

        public GridViewHolder(View view) {
            posterView = view.findViewById(R.id.grid_item_poster);
            voteText = view.findViewById(R.id.vote_text);

            // The root is kept so bindView can attach a focus listener to the whole cell.
            itemView = view;
        }
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {

        GridViewHolder holder = (GridViewHolder) view.getTag();

        // Column 7 holds the poster URL and must be non-null for the isEmpty check; an empty value
        // shows the default poster.
        final String poster_url = cursor.getString(7);

        if (poster_url.isEmpty()) {
            holder.posterView.setImageResource(R.drawable.bhaktavatsalaya_default_movie);
        } else {
            // Holder, we just need to bind the url to ImageView,
            // Picasso will handle the rest
            RequestCreator request = Picasso.get()
                    .load(poster_url);
            request.noFade();
            request.placeholder(R.drawable.bhaktavatsalaya_default_movie);
            request.error(R.drawable.bhaktavatsalaya_default_movie);
            request.into(holder.posterView, null);
        }

        // Any failure reading or showing column 6 is swallowed, so the cell keeps whatever vote
        // text it already had.
        try {
            holder.voteText.setText(cursor.getString(6));
        } catch (Exception e) {

        }
        // This row's own position, read now, while the cursor is on it.
        final int position = cursor.getPosition();
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only cells at cursor positions 0 to 4 point D-pad up at the tab layout.
                if (position < 5) {
                    holder.itemView.setNextFocusUpId(R.id.tabLayout);
                }
            }
        });
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        int layoutId = R.layout.bhaktavatsalaya_list_item_movie;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // TV: a large grid scale of 200 gives a cell 200 wide and (int)(200 * 1.5) = 300 tall.
        if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
            layoutParams.width = (int) AppUtils.getGridScaleLarge(context);
            layoutParams.height = (int) ((int) AppUtils.getGridScaleLarge(context) * 1.5);
        } else {
            // Phone: screenSize / 2 is integer division before scaling, so 1081 becomes 540, then
            // 810.0, rounded to 810; the width stays as inflated.
            layoutParams.height = (int) Math.round((screenSize / 2) * 1.5);
        }
        view.setLayoutParams(layoutParams);

        GridViewHolder viewHolder = new GridViewHolder(view);

        // The tag is how bindView finds this holder for a recycled view instead of searching the
        // children again.
        view.setTag(viewHolder);

        return view;
    }
}
