package i.o.a.n.f;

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

    /** Every stored favourite. */
    public ArrayList<ChannelItem> loadFavorites() {
        ArrayList<ChannelItem> favorites = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("favourite", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ChannelItem item = new ChannelItem();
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
            cursor.close();
        }
        return favorites;
    }
}
