/*
 * Hosts a MoviesFragment that shows one genre's channels, with the screen titled by the "name"
 * extra.
 */
package com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.movie.config.ApiEndpoints;
import app.movie.fragment.MoviesFragment;

/**
 * The channels of one genre (extras "Id", the cat_id, and "name", the title) in the movies grid.
 */
public class Mayatmane_GenreDetActivity_MM extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the fragment already added, so the add
        // happens only on first creation; without this check a rotation would stack a second grid.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The "Id" extra is appended as is, for example id "12" gives genreChannelsUrl + "12".
            args.putString("url", ApiEndpoints.genreChannelsUrl + getIntent().getStringExtra("Id"));
            MoviesFragment channels = new MoviesFragment();
            channels.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, channels).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
