package app.database.media;

import android.database.Cursor;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Stores the history the backend returns for the synced ids, and closes the ids' cursor. */
public class SyncSuccessListener implements Response.Listener<String> {

    public final MediaDatabase database;
    public final Cursor cursor;

    public SyncSuccessListener(MediaDatabase database, Cursor cursor) {
        this.database = database;
        this.cursor = cursor;
    }

    @Override
    public void onResponse(String response) {
        cursor.close();
        try {
            JSONArray rows = new JSONObject(response).getJSONArray("history");
            ArrayList<HistoryItem> items = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                items.add(new HistoryItem(row.getString("alias"), row.getString("isShow"), row.getString("traktId"),
                        row.getString("season"), row.getString("title"), row.optString("poster"),
                        row.getString("createAt")));
            }
            if (!items.isEmpty()) {
                database.addHistoryBatch(items);
            }
        } catch (Exception e) {
        }
    }
}
