/*
 * Sends the trimmed text of the search box to the channel search endpoint, either on any editor
 * action or on the search button. Each search clears the grid, then fills it with the results or
 * shows one message: no results, a failure, or no internet. Tapping a result opens its channel
 * detail.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Serach_AA;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_TvShow_AA.Arimardanaya_ActivityDetailChannel_AA;
import com.beldaFen.oneMoviess.R;

import java.util.ArrayList;

import app.movies.core.main.adapter.ChannelAdapter;
import app.movies.core.main.decoration.GridSpacingDecoration;
import app.movies.core.main.model.Channel;
import app.movies.core.main.response.ChannelListResponse;
import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Searches the channels by name; a result opens its detail. */
public class Arimardanaya_ActivitySearch_AA extends AppCompatActivity {

    /**
     * Built once in onCreate and reused by every search; clearItems and addItems change its
     * contents in place.
     */
    private EditText searchText;
    private TextView message;
    private ChannelAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arimardanaya_activity_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchText = (EditText) findViewById(R.id.et_search);
        message = (TextView) findViewById(R.id.no_item_message);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 6, true));
        adapter = new ChannelAdapter(this, recyclerView, new ArrayList<Channel>());
        adapter.onItemClickListener = new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Channel obj, int position) {
                // The intent is built with the application context, not the activity.
                startActivity(Arimardanaya_ActivityDetailChannel_AA.intentFor(getApplicationContext(), obj));
            }
        };
        recyclerView.setAdapter(adapter);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, whatever its id.
                search();
                return true;
            }
        });
        findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String query = searchText.getText().toString().trim();
        // A blank or whitespace-only query does nothing and keeps the current results.
        if (query.isEmpty()) {
            return;
        }
        // Results and message are cleared before the request, so one search never mixes with the
        // previous one's rows.
        adapter.clearItems();
        message.setVisibility(View.GONE);
        ApiClient.getService().searchChannels(query).enqueue(new Callback<ChannelListResponse>() {
            @Override
            public void onResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {
                ChannelListResponse body = response.body();
                if (body != null && "ok".equals(body.status)) {
                    adapter.addItems(body.channels);
                    // An "ok" status with no channels shows the no_search_result text; otherwise
                    // the message is hidden.
                    showMessage(body.channels.isEmpty() ? getString(R.string.no_search_result) : null);
                } else {
                    // A null body or a non-"ok" status shows the generic failure text.
                    showMessage(getString(R.string.failed_text));
                }
            }

            @Override
            public void onFailure(Call<ChannelListResponse> call, Throwable t) {
                // Connectivity is checked only after the call fails, to pick between the failure
                // text and the no-internet text.
                showMessage(getString(ApiClient.isConnected(getApplicationContext()) ? R.string.failed_text : R.string.no_internet_text));
            }
        });
    }

    private void showMessage(String text) {
        // A null text hides the message view and empties its text.
        message.setVisibility(text == null ? View.GONE : View.VISIBLE);
        message.setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
