/*
 * Builds the favourites grid from the local table on every resume, with a fresh ChannelAdapter
 * each time. The rows hold only id, title and poster. A tap therefore fetches the full channel by
 * id from TheaterPlus and opens its detail screen with the first channel returned. A failure shows
 * a toast instead.
 */
package app.movies.core.ui.screens.home;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_TvShow_AA.Arimardanaya_ActivityDetailChannel_AA;
import com.beldaFen.oneMoviess.R;

import java.util.ArrayList;
import java.util.List;

import app.database.media.DatabaseHelper;
import app.movies.core.main.adapter.ChannelAdapter;
import app.movies.core.main.decoration.GridSpacingDecoration;
import app.movies.core.main.model.Channel;
import app.movies.core.main.response.ChannelListResponse;
import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The channels the channel detail stored as favourites (table favourites_movies: id, title,
 * poster_path), newest first, reloaded on every resume. One opens its detail, fetched from the server.
 */
public class FavoritesFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.arimardanaya_fragment_favorites, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The host must be the TheaterPlus main activity; it supplies the action bar and the
        // drawer toggle.
        Arimardanaya_MainActivity_AA activity = (Arimardanaya_MainActivity_AA) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(R.string.favorites_title);
        activity.setupDrawerToggle(toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Two columns, matching the span of 2 passed to the spacing decoration below; the two
        // numbers must change together.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 6, true));
        message = (TextView) view.findViewById(R.id.no_item_message);
        message.setText(R.string.no_post_found);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Channel> favourites = new ArrayList<>();
        // Read on the main thread on each resume; the _id DESC order puts the newest favourite
        // first.
        Cursor cursor = new DatabaseHelper(getActivity()).getReadableDatabase()
                .query("favourites_movies", new String[]{"id", "title", "poster_path"}, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            Channel channel = new Channel();
            // Indexes 0 to 2 follow the projection order id, title, poster_path.
            channel.channelId = cursor.getString(0);
            channel.channelName = cursor.getString(1);
            channel.channelImage = cursor.getString(2);
            favourites.add(channel);
        }
        cursor.close();
        // No load-more listener is set, so the favourites are shown in one go without paging.
        ChannelAdapter adapter = new ChannelAdapter(getActivity(), recyclerView, favourites);
        adapter.onItemClickListener = new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, Channel obj, int position) {
                // The stored row lacks the stream and description, so the channel is fetched again
                // by its id.
                ApiClient.getService().getChannel(obj.channelId).enqueue(new Callback<ChannelListResponse>() {
                    @Override
                    public void onResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {
                        ChannelListResponse body = response.body();
                        // Needs status "ok" and at least one channel; only the first one is
                        // opened.
                        if (body != null && "ok".equals(body.status) && !body.channels.isEmpty()) {
                            startActivity(Arimardanaya_ActivityDetailChannel_AA.intentFor(view.getContext(), body.channels.get(0)));
                        } else {
                            // Sends an unusable answer to the same toast as a network failure; the
                            // null throwable is never read.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ChannelListResponse> call, Throwable t) {
                        Toast.makeText(view.getContext(), R.string.failed_text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // The "no post found" text shows only when the table has no rows.
        message.setVisibility(favourites.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
