/*
 * Runs a blocking HTTP GET on a new thread, parses the JSON object's "data" array into Movie rows,
 * then switches to the activity's UI thread. There it either reports the error or appends the rows
 * to the caller's list and passes that whole list to the callback. The caller's list is touched
 * only on the UI thread.
 */
package app.network;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.movies.common.callback.MovieListCallback;
import app.movies.common.model.Movie;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Loads a page of movies from the backend's search: the "data" rows are appended to the given list,
 * which is handed back to the callback on the main thread.
 */
public class MovieLoader {

    /**
     * One client is shared by every get call.
     */
    static final OkHttpClient client = new OkHttpClient();

    /** A blocking GET of the body text, or null on any failure. */
    public static String get(String url) {
        try {
            // The body is read before the status check, so a non-2xx answer still downloads its
            // body and then yields null.
            okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            String body = response.body().string();
            return response.isSuccessful() ? body : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void load(final Activity activity, final ArrayList<Movie> target, final String url,
                            final MovieListCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The rows are collected in a local list first, so the caller's list never changes
                // on this worker thread.
                final ArrayList<Movie> page = new ArrayList<>();
                String error = null;
                try {
                    String body = get(url);
                    if (body == null) {
                        throw new Exception("no answer from " + url);
                    }
                    // The body must be a JSON object with a "data" array; one bad row aborts the
                    // whole page, and nothing from it is added.
                    JSONArray rows = new JSONObject(body).getJSONArray("data");
                    for (int i = 0; i < rows.length(); i++) {
                        page.add(parse(rows.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", so error is
                    // non-null whenever anything threw and the error branch is taken.
                    error = String.valueOf(e.getMessage());
                }
                final String failure = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onError(failure);
                        } else {
                            // The page is appended to the caller's list, and the callback gets the
                            // whole grown list, not just the new rows.
                            target.addAll(page);
                            callback.onSuccess(target);
                        }
                    }
                });
            }
        }).start();
    }

    static Movie parse(JSONObject row) {
        Movie movie = new Movie();
        // optString returns an empty string for a missing key. Title copies name, image copies
        // cover, and genre copies tags.
        movie.name = row.optString("name");
        movie.title = movie.name;
        movie.alias = row.optString("alias");
        movie.cover = row.optString("cover");
        movie.image = movie.cover;
        movie.backdrop = row.optString("backdrop");
        movie.description = row.optString("description");
        movie.director = row.optString("director");
        movie.star = row.optString("star");
        movie.tvshow = row.optString("tvshow");
        movie.rating = row.optString("rating");
        movie.tags = row.optString("tags");
        movie.genre = movie.tags;
        movie.subtitle = row.optString("subtitle");
        movie.duration = row.optString("duration");
        movie.releaseDate = row.optString("releaseDate");
        movie.trailer = row.optString("trailer");
        movie.quality = row.optString("quality");
        movie.year = row.optString("year");
        movie.episodesCount = row.optString("episodesCount");
        movie.imdb = row.optString("imdb");
        movie.trakt = row.optString("trakt");
        movie.season = row.optString("season");
        return movie;
    }
}
