/*
 * Searches the backend by name. Each press of the button clears the shared results list, shows a
 * loading text and asks MovieLoader to fill that same list from the search URL. The adapter was
 * built on that list, so the success callback only notifies it and updates the empty text. A tap
 * opens the detail screen with the result's alias, name and cover.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;

import java.util.ArrayList;

import adapter.MovieListAdapter;
import app.movies.common.callback.MovieListCallback;
import app.movies.common.model.Movie;
import app.network.MovieLoader;
import app.util.IndexChangeListener;

/** Searches the backend by title; a result opens its detail. */
public class Bhaktavatsalaya_SearchActivity_BB extends AppCompatActivity {

    /**
     * Final and shared by the adapter and MovieLoader. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current data.
     */
    public final ArrayList<Movie> results = new ArrayList<>();
    public MovieListAdapter adapter;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bhaktavatsalaya_activity_search);
        final EditText query = findViewById(R.id.edt_search);
        emptyView = findViewById(R.id.emptyy);
        RecyclerView list = findViewById(R.id.rcv_search);
        list.setLayoutManager(new GridLayoutManager(this, Bhaktavatsalaya_HomeActivity_BB.isTv ? 5 : 2));
        adapter = new MovieListAdapter(R.layout.bhaktavatsalaya_row_third, this, results, 2);
        adapter.listener = new IndexChangeListener() {
            @Override
            public void onIndexChanged(int position) {
                Intent intent = new Intent(Bhaktavatsalaya_SearchActivity_BB.this, Bhaktavatsalaya_DetailNewsActivity_BB.class);
                intent.putExtra("alias", results.get(position).alias);
                intent.putExtra("title", results.get(position).name);
                intent.putExtra("poster", results.get(position).cover);
                startActivity(intent);
            }
        };
        list.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and searched even when it ends up empty.
                search(query.getText().toString().trim());
            }
        });
    }

    void search(String text) {
        // Cleared and notified before the load so the old results disappear immediately.
        results.clear();
        adapter.notifyDataSetChanged();
        emptyView.setText(R.string.loading);
        emptyView.setVisibility(View.VISIBLE);
        // Uri.encode escapes the text, so "star wars" is sent as star%20wars.
        MovieLoader.load(this, results, Bhaktavatsalaya_HomeActivity_BB.baseUrl + Bhaktavatsalaya_HomeActivity_BB.apiPath
                + "/search?page=1&name=" + Uri.encode(text), new MovieListCallback() {
            @Override
            public void onSuccess(ArrayList<Movie> movies) {
                // MovieLoader was given results, so only the view needs refreshing here.
                adapter.notifyDataSetChanged();
                emptyView.setText(R.string.no_data);
                // The text switches to no_data and stays visible only when nothing was found.
                emptyView.setVisibility(movies.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
                // On error the message stays visible, and the list stays empty because it was
                // cleared before the request.
                emptyView.setText(R.string.no_data);
            }
        });
    }
}
