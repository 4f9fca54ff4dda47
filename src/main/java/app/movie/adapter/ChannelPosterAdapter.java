package app.movie.adapter;

import android.content.Context;

import com.beldaFen.oneMoviess.R;

import java.util.ArrayList;

import app.movie.item.ChannelItem;

/**
 * The wide poster cards of the home's featured and random rows; they open like the other cards.
 */
public class ChannelPosterAdapter extends ChannelAdapter {

    public ChannelPosterAdapter(Context context, ArrayList<ChannelItem> items) {
        super(context, items, R.layout.mayatmane_item_poster);
    }
}
