/*
 * Reads and writes rows of the history_film, bookmark_film and movie_details tables that
 * DatabaseHelper defines, and posts the ids of flagged movie_details rows to a server. The
 * constructor must run first: it builds the shared static helper and opens the connection that
 * later methods reopen or reuse through getWritableDatabase. History and bookmark rows are matched
 * by alias and by the key from buildTraktKey, and the tables' unique constraints use both to
 * replace duplicates.
 */
package app.database.media;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.volley.Request;

import net.http.queue.RequestManager;

import app.movies.core.config.AppConfig;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class MediaDatabase {


    /**
     * Most methods reassign this from dbHelper.getWritableDatabase(). replaceHistory and
     * deleteMovieDetails close it after each step, and the next getWritableDatabase call opens a
     * new connection.
     */
    public SQLiteDatabase database;
    /**
     * Because this field is static, every instance shares the helper created by the most recent
     * constructor call; it is null until one MediaDatabase has been constructed.
     */
    public static DatabaseHelper dbHelper;




    /**
     * Sends every movie_details id flagged as history or favoured as one comma-separated string
     * with a trailing comma, e.g. ids 12 and 40 give "12,40,". When a request is queued, the open
     * cursor is passed to SyncSuccessListener instead of being closed here; it is closed here only
     * when no id was collected.
     */
    public void syncHistoryWithTrakt(Context context) {
        Cursor res = dbHelper.rawQuery("SELECT * FROM movie_details WHERE history = 1 OR favoured = 1 ;");
        String idLst = "";
        if (res.moveToFirst()) {
            do {
                try {
                    idLst = idLst + res.getString(res.getColumnIndexOrThrow("id")) + ",";
                } catch (Exception e) {
                }
            } while (res.moveToNext());
        }
        // The request is sent whenever at least one id was collected.
        if (idLst.length() > 0) {
            String url = AppConfig.apiPath;

            TraktSyncRequest traktSyncRequest = new TraktSyncRequest(this, Request.Method.POST, AppUtils.buildApiUrl(context) + url + "/" + "getTrakt", new SyncSuccessListener(this, res), new SyncErrorListener(this),
                    idLst, context);
            RequestManager.getRequestQueue(context).add(traktSyncRequest);
        } else {
            res.close();
        }
    }

    /**
     * Removes any history_film row that matches the item's alias or trakt key, then inserts the
     * item afresh with a new _id. traktId must parse as an int: a null or non-numeric value throws
     * NumberFormatException before anything is written. For example, alias "a1", isShow "1",
     * traktId "55" and season "2" give key "1552" and the filter "alias= ? OR trakt_key= ?".
     */
    public boolean replaceHistory(HistoryItem item) {
        boolean success = false;
        String alias = item.alias;
        String key = buildTraktKey(item);

        String orWhr = "";
        ArrayList<String> whereArgs = new ArrayList<>();
        if (alias != null && alias.length() > 1) {

            orWhr = "alias= ?";
            whereArgs.add(item.alias);
        }
        if (Integer.parseInt(item.traktId) > 0) {
            // A length above 5 means the alias clause ("alias= ?", 8 characters) is already
            // present, so the key clause is joined to it with OR.
            if (orWhr.length() > 5) {
                orWhr = orWhr + " OR trakt_key= ?";
            } else {
                orWhr = "trakt_key= ?";
            }
            whereArgs.add(key);
        }
        // an empty filter would delete every row
        if (orWhr.length() > 0) {
            try {
                database = dbHelper.getWritableDatabase();
                database.delete("history_film", orWhr, whereArgs.toArray(new String[0]));
                database.close();
            } catch (Exception catchEx) {
            }
        }

        ContentValues record = new ContentValues();
        record.put("alias", item.alias);
        record.put("trakt_key", key);
        record.put("is_show", item.isShow);
        record.put("trakt_id", item.traktId);
        record.put("season", item.season);
        record.put("title", item.title);
        record.put("poster", item.poster);
        // A createAt of 5 characters or fewer is replaced by the current UTC time in the same
        // ISO-like pattern.
        if (item.createAt != null && item.createAt.length() > 5) {
            try {
                record.put("create_at", item.createAt);
            } catch (Exception e) {
            }
        } else {
            record.put("create_at", currentUtcTime());
        }

        long inserted = 0;
        try {
            database = dbHelper.getWritableDatabase();
            inserted = database.insert("history_film", null, record);
            database.close();
        } catch (Exception catchEx) {
        }
        // insert returns -1 on failure, and the exception path leaves inserted at 0, so only a
        // real row id counts as success.
        if (inserted > 0) {
            success = true;
        }
        return success;
    }

    /** The current time in UTC, in the ISO-like pattern of the stored createAt values. */
    private static String currentUtcTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }

    /**
     * Uses the application context so the helper does not hold the activity. Opening the writable
     * database here runs onCreate or onUpgrade before any other method needs a connection.
     */
    public MediaDatabase(Activity activity) {
        dbHelper = new DatabaseHelper(activity.getApplicationContext());
        database = dbHelper.getWritableDatabase();
    }

    public void deleteMovieDetails(HistoryItem item) {

        String alias = item.alias;
        buildTraktKey(item);


        // an empty filter would delete every row
        if (alias != null && alias.length() > 1) {
            try {
                database = dbHelper.getWritableDatabase();
                database.delete("movie_details", "id= ?", new String[]{item.alias});
                database.close();

            } catch (Exception catchEx) {
            }
        }


    }


    /**
     * Plain concatenation with no separator: isShow "1", traktId "23" and season "4" give "1234",
     * and a null field contributes the text "null".
     */
    public String buildTraktKey(HistoryItem item) {
        return item.isShow + item.traktId + item.season;

    }

    /**
     * A plain insert into bookmark_film, where the (alias, trakt_key) constraint replaces any
     * existing bookmark for the same pair. create_at is not set, so it takes SQLite's default
     * format rather than the ISO-like one used for history.
     */
    public boolean addBookmark(HistoryItem item) {
        boolean success = false;

        String key = buildTraktKey(item);

        ContentValues record = new ContentValues();
        record.put("alias", item.alias);
        record.put("trakt_key", key);
        record.put("is_show", item.isShow);
        record.put("trakt_id", item.traktId);
        record.put("season", item.season);
        record.put("title", item.title);
        record.put("poster", item.poster);
        try {

            database = dbHelper.getWritableDatabase();

            long inserted = database.insert("bookmark_film", null, record);

            if (inserted > 0) {
                success = true;
            }

        } catch (Exception catchEx) {

        }
        return success;
    }


    /**
     * Deletes every history row with the given show flag and returns true only if at least one row
     * was removed; the connection is left open.
     */
    public boolean removeHistoryForShow(String isShow) {
        boolean success = false;
        try {
            database = dbHelper.getWritableDatabase();

            int num = database.delete("history_film", "is_show = ?", new String[]{String.valueOf(isShow)});
            if (num > 0) {
                success = true;
            }

        } catch (Exception catchEx) {

        }
        return success;

    }

    /**
     * Rows come newest first, because create_at values in the same ISO-like pattern sort as text
     * in time order. The cursor is already moved to its first row, which does not exist when the
     * result is empty, and the caller must close it.
     */
    public Cursor getHistoryForShow(String isShow) {
        Cursor res = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM history_film WHERE is_show = ?  ORDER BY create_at DESC ;", new String[]{String.valueOf(isShow)});
        res.moveToFirst();
        return res;
    }


    public boolean clearTraktHistory() {
        boolean success = false;
        try {

            database = dbHelper.getWritableDatabase();

            // Rows with trakt_id 0 stay, so only entries that carry a nonzero trakt id are
            // removed.
            int num = database.delete("history_film", "trakt_id != 0", null);

            if (num > 0) {
                success = true;
            }

        } catch (Exception catchEx) {

        }
        return success;
    }


    /**
     * Inserts all items in one transaction with one compiled statement. If any insert throws,
     * endTransaction rolls back every row and the exception reaches the caller. bindString rejects
     * null, so every field except createAt must be non-null, and an empty list returns false.
     */
    public boolean addHistoryBatch(ArrayList<HistoryItem> items) {
        database = dbHelper.getWritableDatabase();
        SQLiteStatement stmt = database.compileStatement("INSERT INTO history_film(`alias`,`trakt_key`,`is_show`,`trakt_id`,`season`,`title`,`poster`,`create_at`) VALUES(?,?,?,?,?,?,?,?)");
        database.beginTransaction();
        try {
            long inserted = 0;
            for (HistoryItem item : items) {
                String key = buildTraktKey(item);
                String createAtDate = "";
                if (item.createAt != null && item.createAt.length() > 5) {
                    try {
                        createAtDate = item.createAt;
                    } catch (Exception e) {
                    }
                } else {
                    createAtDate = currentUtcTime();
                }


                stmt.clearBindings();


                stmt.bindString(1, item.alias);
                stmt.bindString(2, key);
                stmt.bindString(3, item.isShow);
                stmt.bindString(4, item.traktId);
                stmt.bindString(5, item.season);
                stmt.bindString(6, item.title);
                stmt.bindString(7, item.poster);
                stmt.bindString(8, createAtDate);
                // the result reflects the last insert only
                inserted = stmt.executeInsert();
            }
            database.setTransactionSuccessful();
            return inserted > 0;
        } finally {
            stmt.close();
            database.endTransaction();
        }
    }


}
