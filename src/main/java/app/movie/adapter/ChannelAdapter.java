package app.movie.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;
import com.beldaFen.oneMoviess.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.movie.item.ChannelItem;
import i.o.a.n.f.FavouriteDbHelper;

/**
 * The MovieWD channel cards (poster, title, quality) of the home rows and the grid screens. A
 * tapped card plays the channel's url in the video player; a long press adds it to the favourites, or
 * removes it from them.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {

    public final Context context;
    public final ArrayList<ChannelItem> items;
    private final int itemLayout;

    public ChannelAdapter(Context context, ArrayList<ChannelItem> items) {
        this(context, items, R.layout.mayatmane_item_channel);
    }

    ChannelAdapter(Context context, ArrayList<ChannelItem> items, int itemLayout) {
        this.context = context;
        this.items = items;
        this.itemLayout = itemLayout;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ChannelItem item = items.get(position);
        holder.title.setText(item.title);
        holder.quality.setText(item.quality);
        Picasso.get().load(TextUtils.isEmpty(item.thumbnail) ? null : item.thumbnail).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Bhaktavatsalaya_VideoPlayerActivity_BB.class);
                intent.putExtra("streaming", item.url);
                intent.putExtra("streaming_cast", item.url);
                intent.putExtra("movie_name", item.title);
                intent.putExtra("movie_id", String.valueOf(item.id));
                intent.putExtra("movieAlias", String.valueOf(item.id));
                intent.putExtra("cover", item.thumbnail);
                // A channel has no IMDb id; the player's Online subtitles tab reads this one.
                intent.putExtra("imdbid", "");
                intent.putExtra("isMovie", true);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FavouriteDbHelper favourites = new FavouriteDbHelper(context);
                boolean added = favourites.toggleFavorite(item);
                favourites.close();
                Toast.makeText(context, added ? R.string.mm_favorite_added : R.string.mm_favorite_removed, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView quality;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.img_channel);
            title = view.findViewById(R.id.txt_title);
            quality = view.findViewById(R.id.txt_quality);
        }
    }
}
