/*
 * Runs in the background to fetch the titles like a given one from the HD Movie /getMoreLike
 * endpoint, turning each "data" row into a HistoryItem. On the main thread it passes the list to
 * the LoadCallback, or reports a failure. The callback field must be set before execute, since
 * onPostExecute calls it without a null check.
 */
package app.movies.core.data.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HomeActivity_BB;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.database.media.HistoryItem;
import app.movies.core.callback.LoadCallback;
import app.network.MovieLoader;

/** Fetches the titles like a movie: execute(page, title, alias). */
public class LoadMoreLikeTask extends AsyncTask<String, Void, ArrayList<HistoryItem>> {

    public LoadCallback callback;
    public Context context;

    public LoadMoreLikeTask(Context context) {
        this.context = context;
    }

    @Override
    protected ArrayList<HistoryItem> doInBackground(String... params) {
        // The three strings are read as page, title and alias, in that order; this is outside the
        // try, so execute must get at least three strings. The base address and path come from the
        // home activity's static fields at the time the task runs.
        String url = Uri.parse(Bhaktavatsalaya_HomeActivity_BB.baseUrl + Bhaktavatsalaya_HomeActivity_BB.apiPath
                + "/getMoreLike").buildUpon().appendQueryParameter("page", params[0])
                .appendQueryParameter("title", params[1]).appendQueryParameter("alias", params[2]).build().toString();
        try {
            // Any error here ends in null: a failed request, text that is not JSON, or a missing
            // "data" array.
            JSONArray rows = new JSONObject(MovieLoader.get(url)).getJSONArray("data");
            ArrayList<HistoryItem> items = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // Each row must have all six keys as strings; one row without them fails the whole
                // page, not just that row.
                items.add(new HistoryItem(row.getString("alias"), row.getString("tvshow"), row.getString("trakt"),
                        row.getString("season"), row.getString("name"), row.getString("cover")));
            }
            return items;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<HistoryItem> items) {
        // A null list is reported as a movie failure (isTVShow false); an empty "data" array still
        // counts as loaded.
        if (items == null) {
            callback.onFailure(false);
        } else {
            callback.onDataLoaded(items);
        }
    }
}
