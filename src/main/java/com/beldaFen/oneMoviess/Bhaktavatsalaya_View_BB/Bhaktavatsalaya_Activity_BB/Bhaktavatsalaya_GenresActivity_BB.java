/*
 * Reuses the history screen's layout, menu or drawer setup, and onResume refresh, but replaces
 * showList with a grid of genre cards built from resources. The grid has four columns on a TV and
 * two on a phone. Tapping a card opens the category grid for that genre with type "genre" and
 * index "2".
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;

import java.util.ArrayList;

import adapter.MovieAdapter;
import app.model.Movie;
import app.util.AppUtils;
import app.util.IndexChangeListener;

/** The genres; one opens the category grid of that genre. */
public class Bhaktavatsalaya_GenresActivity_BB extends Bhaktavatsalaya_HistoryActivity_BB {

    /**
     * Called from the inherited onResume, so the grid is rebuilt each time the screen comes back
     * to the front. The inherited onCreate still requires an "index" extra.
     */
    @Override
    void showList(RecyclerView list) {
        // Kept final so the click listener can map an adapter position back to its genre. The
        // cards are built in the same order, so positions line up.
        final String[] genres = getResources().getStringArray(R.array.bhaktavatsalaya_genres);
        ArrayList<Movie> cards = new ArrayList<>();
        for (String genre : genres) {
            cards.add(new Movie(genre, AppUtils.genrePoster(this, genre)));
        }
        list.setLayoutManager(new GridLayoutManager(this, Bhaktavatsalaya_HomeActivity_BB.isTv ? 4 : 2));
        MovieAdapter adapter = new MovieAdapter(R.layout.bhaktavatsalaya_row_genre, this, cards);
        adapter.clickListener = new IndexChangeListener() {
            @Override
            public void onIndexChanged(int position) {
                Intent intent = new Intent(Bhaktavatsalaya_GenresActivity_BB.this, Bhaktavatsalaya_CategoryActivity_BB.class);
                intent.putExtra("keyword", genres[position]);
                intent.putExtra("title", genres[position]);
                intent.putExtra("type", "genre");
                intent.putExtra("index", "2");
                startActivity(intent);
            }
        };
        list.setAdapter(adapter);
    }
}
