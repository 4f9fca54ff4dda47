/*
 * Shows a row of large movie tiles, each with a poster and a title. The type string tells
 * GenreFocusListener which section's buttons the tiles move focus to. Every tile has the large
 * grid width and is 1.5 times as tall; only its padding depends on the television check. Binding
 * copies the listener into the holder, and clicks report the adapter position to it.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.beldaFen.oneMoviess.R;

import app.model.MovieItem;
import app.util.AppUtils;
import app.util.IndexChangeListener;

import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter {

    public IndexChangeListener listener;
    /**
     * Row kind read by GenreFocusListener: getPopular, getTrending or getLastUpdate choose focus
     * targets, and other values set none.
     */
    public String type;

    public int layoutId;

    public List<MovieItem> items;
    public Context context;


    public TitleAdapter(int layoutId, Context context, List<MovieItem> items, String type) {
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
        this.type = type;


        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenSize = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Within range this is the position itself, so each item gets its own view type and
        // holders are reused only for the same position; for example, 3 items give types 0, 1 and
        // 2.
        return position % items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder viewHolder = (TitleViewHolder) holder;

        MovieItem current = items.get(position);

        viewHolder.titleView.setText(current.title);

        // An empty URL shows the default poster; the same drawable is also the placeholder and the
        // error image.
        if (current.posterUrl.isEmpty()) {
            viewHolder.posterView.setImageResource(R.drawable.bhaktavatsalaya_default_movie);
        } else {
            RequestCreator request = Picasso.get()
                    .load(current.posterUrl);
            request.error(R.drawable.bhaktavatsalaya_default_movie);
            request.placeholder(R.drawable.bhaktavatsalaya_default_movie);
            request.noFade();
            request.into(viewHolder.posterView, null);
        }

        if (current.posterUrl != null) {
            // The listener is copied at bind time, and a new GenreFocusListener is attached on
            // every bind so it checks the current position.
            viewHolder.listener = listener;
            viewHolder.itemView.setOnFocusChangeListener(new GenreFocusListener(this, viewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Example: a large grid scale of 200 gives a tile 200 wide and (int)(200 * 1.5) = 300
        // tall. TV padding is 8dp on left, top and bottom, and phone padding is 3dp.
        view.getLayoutParams().width = (int) AppUtils.getGridScaleLarge(context);
        view.getLayoutParams().height = (int) ((int) AppUtils.getGridScaleLarge(context) * 1.5);

        TitleViewHolder titleViewHolder = new TitleViewHolder(view);
        if (AppUtils.isTelevision((Activity) context)) {
            view.setPadding((int) AppUtils.dpToPx(context, 8), (int) AppUtils.dpToPx(context, 8), 0, (int) AppUtils.dpToPx(context, 8));
        } else {
            view.setPadding((int) AppUtils.dpToPx(context, 3), (int) AppUtils.dpToPx(context, 3), 0, (int) AppUtils.dpToPx(context, 3));
        }
        return titleViewHolder;
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids move when items shift.
        return position;
    }

    /**
     * Holds poster and title views and reports getAdapterPosition() on click to the listener
     * copied in at bind time; with no listener, clicks do nothing.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public IndexChangeListener listener;
        public ImageView posterView;
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);

            posterView = itemView.findViewById(R.id.img_title_item3);
            RelativeLayout mainLayout = itemView.findViewById(R.id.frame_item3);
            titleView = itemView.findViewById(R.id.tv_title_item3);
            Button bookmarkButton = itemView.findViewById(R.id.btn_bookmark_item);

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
