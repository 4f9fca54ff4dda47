/*
 * Shows one movie identified by its alias. onCreate fills the title and poster from the extras at
 * once. It then asks the backend for the full record, and on success showMovie fills the rest,
 * records the history and rewrites the cached movie details row. Play and bookmark do nothing
 * until that record has arrived, because both check the movie field. Play runs the URL check on
 * the trailer, and only a "true" result opens the video player. The id, title, scroll view and
 * pager fields are static, so the most recently created instance overwrites them for every reader.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_Common_BB.Bhaktavatsalaya_WrapContentViewPager_BB;
import com.beldaFen.oneMoviess.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.database.media.HistoryItem;
import app.database.media.MediaContract;
import app.database.media.MediaDatabase;
import app.movies.common.callback.MovieListCallback;
import app.movies.common.model.Movie;
import app.network.MovieLoader;
import app.ui.detail.fragments.MoreLikeFragment;
import app.util.AppUtils;

/**
 * One movie: its poster, text and people, play (its stream checked, then the video player), the
 * bookmark, and the "more like this" tab. Opening it records it in the history.
 */
public class Bhaktavatsalaya_DetailNewsActivity_BB extends AppCompatActivity {

    /**
     * Static fields, so each newly opened detail screen replaces the previous screen's values.
     */
    public static String movieTitle, movieId;
    public static NestedScrollView scrollView;
    public static Bhaktavatsalaya_WrapContentViewPager_BB wrapViewPager;

    /**
     * Stays null until the search callback delivers a result. play and the bookmark listener check
     * it before use.
     */
    public Movie movie;
    public MediaDatabase mediaDatabase;
    public MoreLikeFragment moreLikeFragment;

    /** What the stream check hands back. */
    public static class UrlCheck {
        /**
         * Extends the check task's callback type so that play can hand an anonymous instance to
         * AppUtils.UrlCheckTask. onResult receives the check's string result.
         */
        public interface NewsCallback extends AppUtils.UrlCheckTask.UrlCheckCallback {
            void onResult(String result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bhaktavatsalaya_activity_detail);
        Bundle extras = getIntent().getExtras();
        // The alias is the key for the backend search, the history row and the details row.
        movieId = extras.getString("alias");
        movieTitle = extras.getString("title");
        setTitle(movieTitle);
        mediaDatabase = new MediaDatabase(this);
        scrollView = findViewById(R.id.scrollView);
        ((TextView) findViewById(R.id.tv_detail_title)).setText(movieTitle);
        // Shows the caller's poster immediately. showMovie later reloads the image from the
        // backend cover.
        showPoster(extras.getString("poster"));

        // The flag is static on MoreLikeFragment, so it is reset before the fragment is created.
        // Otherwise a value left by an earlier detail screen would carry over.
        MoreLikeFragment.isLoaded = false;
        moreLikeFragment = new MoreLikeFragment();
        wrapViewPager = findViewById(R.id.wrapViewPager);
        // A pager with one page that returns the same fragment instance every time, because
        // getCount is 1.
        wrapViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return moreLikeFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // The only page never changes, so the pager tells it once that it is shown.
        wrapViewPager.post(new Runnable() {
            @Override
            public void run() {
                moreLikeFragment.setUserVisibleHint(true);
            }
        });

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        findViewById(R.id.btn_bookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when addBookmark returns true. While movie is still null
                // the click does nothing.
                if (movie != null && mediaDatabase.addBookmark(historyItem())) {
                    Toast.makeText(Bhaktavatsalaya_DetailNewsActivity_BB.this, R.string.bookmarked, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Relies on baseUrl and apiPath, which the home screen's onCreate sets. For alias abc the
        // request ends in /search?page=1&alias=abc.
        MovieLoader.load(this, new ArrayList<Movie>(), Bhaktavatsalaya_HomeActivity_BB.baseUrl
                + Bhaktavatsalaya_HomeActivity_BB.apiPath + "/search?page=1&alias=" + movieId, new MovieListCallback() {
            @Override
            public void onSuccess(ArrayList<Movie> movies) {
                // Only the first match is used. An empty list leaves movie null, so play and
                // bookmark stay inert and the screen shows only what came in the extras.
                if (!movies.isEmpty()) {
                    showMovie(movies.get(0));
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(Bhaktavatsalaya_DetailNewsActivity_BB.this, R.string.no_data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    void showPoster(String poster) {
        // Null or empty posters are skipped, because Picasso rejects an empty path. The current
        // image then stays.
        if (poster != null && !poster.isEmpty()) {
            Picasso.get().load(poster).placeholder(R.drawable.bhaktavatsalaya_default_movie)
                    .into((ImageView) findViewById(R.id.img_detail_poster));
        }
    }

    HistoryItem historyItem() {
        // Reads the movie field, so it must only be called after showMovie has set it.
        return new HistoryItem(movie.alias, movie.tvshow, movie.trakt, movie.season, movie.name, movie.cover);
    }

    /** Shows the movie and records it in the history. */
    void showMovie(Movie found) {
        movie = found;
        showPoster(movie.cover);
        ((TextView) findViewById(R.id.tv_detail_info)).setText(movie.year + " · " + movie.quality + " · " + movie.rating);
        ((TextView) findViewById(R.id.tv_detail_description)).setText(movie.description);
        LinearLayout people = findViewById(R.id.lnr_people);
        addPeople(people, "director", movie.director);
        addPeople(people, "star", movie.star);
        // Runs each time a record arrives, so every opening that finds the movie refreshes its
        // history entry.
        mediaDatabase.replaceHistory(historyItem());
        ContentValues[] values = new ContentValues[1];
        // The fourth value inverts tvshow: "0" becomes "1" and any other value becomes "0".
        // values[0] is read right after this call, so fillMovieValues is expected to fill that
        // one-slot array.
        AppUtils.fillMovieValues(movie.alias, movie.cover, movie.backdrop, "0".equals(movie.tvshow) ? "1" : "0", movie.name, movie.rating,
                "0", movie.description, movie.releaseDate, values);
        // Deleting before inserting keeps a single details row per alias, even when the same movie
        // is opened again.
        getContentResolver().delete(MediaContract.MovieDetailsTable.contentUri, "id = ?", new String[]{movie.alias});
        getContentResolver().insert(MediaContract.MovieDetailsTable.contentUri, values[0]);
    }

    /** One button per person; a person opens the grid of their movies. */
    void addPeople(LinearLayout people, final String type, String names) {
        // Names arrive comma separated. For example, "A, B,," yields buttons "A" and "B", and the
        // blank pieces are skipped.
        for (final String name : names.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            // Inflated with attachToRoot false so the text and listener can be set before addView
            // attaches it.
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.bhaktavatsalaya_row_person, people, false);
            view.setText(name.trim());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Bhaktavatsalaya_DetailNewsActivity_BB.this, Bhaktavatsalaya_StarCategoryActivity_BB.class);
                    // The trimmed name serves as both the keyword and the title. type is
                    // "director" or "star", and index is fixed at "10".
                    intent.putExtra("keyword", name.trim());
                    intent.putExtra("title", name.trim());
                    intent.putExtra("type", type);
                    intent.putExtra("index", "10");
                    startActivity(intent);
                }
            });
            people.addView(view);
        }
    }

    /** Checks that the stream answers, then plays it in the video player. */
    void play() {
        // There is nothing to check before the record has loaded.
        if (movie == null) {
            return;
        }
        new AppUtils.UrlCheckTask(new UrlCheck.NewsCallback() {
            @Override
            public void onResult(String result) {
                // Any result other than exactly "true", including null, is treated as a dead
                // stream and only shows a toast.
                if (!"true".equals(result)) {
                    Toast.makeText(Bhaktavatsalaya_DetailNewsActivity_BB.this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Bhaktavatsalaya_DetailNewsActivity_BB.this, Bhaktavatsalaya_VideoPlayerActivity_BB.class);
                // The trailer field is the URL that was just checked, and it is sent under both
                // stream keys.
                intent.putExtra("streaming", movie.trailer);
                intent.putExtra("streaming_cast", movie.trailer);
                intent.putExtra(Bhaktavatsalaya_VideoPlayerActivity_BB.videoTitleKey, movie.name);
                intent.putExtra("movie_name", movie.name);
                intent.putExtra("movieAlias", movie.alias);
                // The player names downloads and wifi shares by movie_id + episode; a movie has no episode.
                intent.putExtra("movie_id", movie.alias);
                intent.putExtra("episode", "");
                intent.putExtra("imdbid", movie.imdb);
                intent.putExtra("cover", movie.cover);
                // isMovie is true only when tvshow is "0".
                intent.putExtra("isMovie", "0".equals(movie.tvshow));
                startActivity(intent);
            }
        }).execute(new String[]{movie.trailer});
    }
}
