/*
 * Shows the genre list fetched from ApiEndpoints.genresUrl and opens Mayatmane_GenreDetActivity_MM
 * for the tapped genre. onCreate starts GenreTask only when ApiClient.isOnline reports a
 * connection; otherwise the not-found layout shows at once. GenreTask fetches in the background,
 * then on the main thread parses the JSON into genreIds and genreNames. Those two lists stay
 * aligned by index, so a clicked position picks the matching id.
 */
package com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.beldaFen.oneMoviess.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.movie.config.ApiEndpoints;
import app.network.ApiClient;

/**
 * The MovieWD genre list (the drawer's genres); a genre opens its channels in
 * Mayatmane_GenreDetActivity_MM with the extras "Id" (its cat_id) and "name".
 */
public class Mayatmane_GenreActivity_MM extends AppCompatActivity {

    public ListView genreList;
    public ProgressBar progressBar;
    public View notFoundLayout;
    /**
     * Filled only by GenreTask.onPostExecute, in the same order as genreNames.
     */
    public ArrayList<String> genreIds = new ArrayList<>();
    public ArrayList<String> genreNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mayatmane_activity_genre);
        setTitle(R.string.mm_genres);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        genreList = findViewById(R.id.list_genre);
        progressBar = findViewById(R.id.progressBar);
        notFoundLayout = findViewById(R.id.lyt_not_found);
        genreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Mayatmane_GenreActivity_MM.this, Mayatmane_GenreDetActivity_MM.class);
                intent.putExtra("Id", genreIds.get(position));
                intent.putExtra("name", genreNames.get(position));
                startActivity(intent);
            }
        });

        if (ApiClient.isOnline(this)) {
            // The URL arrives as urls[0] in doInBackground.
            new GenreTask().execute(ApiEndpoints.genresUrl);
        } else {
            notFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class GenreTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... urls) {
            // ApiClient.fetch's result, which may be null, is passed to onPostExecute unparsed.
            return ApiClient.fetch(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                // A null result becomes "", which JSONObject rejects with a JSONException, so it
                // ends up in the catch below. The genres sit in the array under the key "GONOZI".
                JSONArray array = new JSONObject(result == null ? "" : result).getJSONArray("GONOZI");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject genre = array.getJSONObject(i);
                    // getString throws if a key is missing; genres added before the failing entry
                    // stay listed and the rest of the array is skipped.
                    genreIds.add(genre.getString("cat_id"));
                    genreNames.add(genre.getString("category_name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is set even after a parse failure, showing whatever names were
            // collected, possibly none.
            genreList.setAdapter(new ArrayAdapter<>(Mayatmane_GenreActivity_MM.this, R.layout.mayatmane_item_genre, genreNames));
            // The not-found layout also serves as the empty state: it is visible when no genre was
            // parsed.
            notFoundLayout.setVisibility(genreNames.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
