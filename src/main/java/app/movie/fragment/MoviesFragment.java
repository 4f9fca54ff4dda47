package app.movie.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.movie.adapter.ChannelAdapter;
import app.movie.config.ApiEndpoints;
import app.movie.item.ChannelItem;
import app.movie.item.ItemOffsetDecoration;
import app.network.ApiClient;

/**
 * The main screen's movies tab: the new movies in a three-column grid, or the list at the "url"
 * argument (one genre's channels); an empty state when nothing comes back.
 */
public class MoviesFragment extends Fragment {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View notFoundLayout;
    public ArrayList<ChannelItem> channels = new ArrayList<>();

    /** The address of the list this grid shows. */
    public String listUrl() {
        return getArguments() != null ? getArguments().getString("url") : ApiEndpoints.newMoviesUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mayatmane_frg_movies, container, false);
        progressBar = v.findViewById(R.id.progressBar);
        notFoundLayout = v.findViewById(R.id.lyt_not_found);
        recyclerView = v.findViewById(R.id.vertical_courses_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_offset));
        if (ApiClient.isOnline(getActivity())) {
            new ChannelTask().execute(listUrl());
        } else {
            notFoundLayout.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /** Adds the channels of a "GONOZI" list; a row missing a key ends the list there. */
    public static void parseChannels(String response, ArrayList<ChannelItem> into) {
        try {
            JSONArray array = new JSONObject(response).getJSONArray("GONOZI");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ChannelItem channel = new ChannelItem();
                channel.id = json.getInt("id");
                channel.title = json.getString("channel_title");
                channel.quality = json.getString("channel_quality");
                channel.thumbnail = json.getString("channel_thumbnail");
                channel.url = json.getString("channel_url");
                channel.subtitle = json.getString("channel_subtitle");
                channel.description = json.getString("channel_desc");
                channel.director = json.getString("channel_director");
                channel.year = json.getString("year");
                channel.categoryName = json.getString("category_name");
                into.add(channel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class ChannelTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... urls) {
            return ApiClient.fetch(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (result != null) {
                parseChannels(result, channels);
            }
            recyclerView.setAdapter(new ChannelAdapter(getActivity(), channels));
            notFoundLayout.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
