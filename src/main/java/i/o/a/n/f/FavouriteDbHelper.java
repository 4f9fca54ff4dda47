/*
 * Stores favourite channels in a local SQLite table keyed by channel id. Adding and removing go
 * through one toggle that tries a delete first. Loading reads every row back into ChannelItem
 * objects with the same field-to-column pairing the toggle writes, so the two methods must change
 * together.
 */
package i.o.a.n.f;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.movie.item.ChannelItem;

/**
 * The MovieWD favourites: one row per channel, its columns named after the channel's JSON keys.
 */
public class FavouriteDbHelper extends SQLiteOpenHelper {

    public FavouriteDbHelper(Context context) {
        // Database file favourite.db at schema version 1; onCreate runs only when that file does
        // not yet exist.
        super(context, "favourite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite (id INTEGER PRIMARY KEY, channel_title TEXT, channel_quality TEXT,"
                + " channel_thumbnail TEXT, channel_url TEXT, channel_subtitle TEXT, channel_desc TEXT,"
                + " channel_director TEXT, year TEXT, category_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the channel to the favourites, or removes it when it is there already; true when added. */
    public boolean toggleFavorite(ChannelItem item) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete doubles as the membership test. With id 5 stored, it removes one row and
        // returns false; with id 5 absent, it removes none and the row is inserted, returning
        // true.
        if (db.delete("favourite", "id = ?", new String[]{String.valueOf(item.id)}) > 0) {
            return false;
        }
        ContentValues row = new ContentValues();
        // The id is the table's primary key, so a channel can have at most one row.
        row.put("id", item.id);
        row.put("channel_title", item.title);
        row.put("channel_quality", item.quality);
        row.put("channel_thumbnail", item.thumbnail);
        row.put("channel_url", item.url);
        row.put("channel_subtitle", item.subtitle);
        row.put("channel_desc", item.description);
        row.put("channel_director", item.director);
        row.put("year", item.year);
        row.put("category_name", item.categoryName);
        db.insert("favourite", null, row);
        return true;
    }

    /** Every stored favourite. */
    public ArrayList<ChannelItem> loadFavorites() {
        ArrayList<ChannelItem> favorites = new ArrayList<>();
        // The query has no filter and no sort order, so rows come back in whatever order SQLite
        // returns them; an empty table gives an empty list.
        Cursor cursor = getReadableDatabase().query("favourite", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ChannelItem item = new ChannelItem();
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column
                // instead of returning -1.
                item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                item.title = cursor.getString(cursor.getColumnIndexOrThrow("channel_title"));
                item.quality = cursor.getString(cursor.getColumnIndexOrThrow("channel_quality"));
                item.thumbnail = cursor.getString(cursor.getColumnIndexOrThrow("channel_thumbnail"));
                item.url = cursor.getString(cursor.getColumnIndexOrThrow("channel_url"));
                item.subtitle = cursor.getString(cursor.getColumnIndexOrThrow("channel_subtitle"));
                item.description = cursor.getString(cursor.getColumnIndexOrThrow("channel_desc"));
                item.director = cursor.getString(cursor.getColumnIndexOrThrow("channel_director"));
                item.year = cursor.getString(cursor.getColumnIndexOrThrow("year"));
                item.categoryName = cursor.getString(cursor.getColumnIndexOrThrow("category_name"));
                favorites.add(item);
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            cursor.close();
        }
        return favorites;
    }
}
