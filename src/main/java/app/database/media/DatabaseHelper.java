/*
 * Defines and opens the app's local SQLite media database. The helper names the file and the
 * schema version, creates the tables when a new file is opened, and patches older files on
 * upgrade. SQLiteOpenHelper decides whether onCreate or onUpgrade runs, and it does so the first
 * time getReadableDatabase or getWritableDatabase is called. Nothing in this class runs until a
 * caller asks for a connection. The two wrappers, rawQuery and execSql, run arbitrary SQL text and
 * swallow every exception, so callers see a failure only as a null cursor or as a missing effect.
 */
package app.database.media;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The version number is what triggers onUpgrade: opening a file stored with a lower version
     * runs onUpgrade, so a schema change made in onCreate needs a matching step there and a higher
     * number here.
     */
    public DatabaseHelper(Context context) {
        super(context, "dbmedia_2.db", null, 32);
    }


    /**
     * Opens a readable connection and runs the text as given, with no bind arguments, so any
     * values must already be escaped inside the string. Any exception, including bad SQL or a
     * failed open, is dropped and null is returned; on success the caller owns the cursor and must
     * close it.
     */
    public Cursor rawQuery(String qry) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            return db.rawQuery(qry, null);
        } catch (Exception catchEx) {
        }
        return null;
    }

    /**
     * Runs one write statement on a writable connection and returns nothing; a syntax error or
     * constraint failure is swallowed, so the caller cannot tell whether the statement took
     * effect.
     */
    public void execSql(String qry) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(qry);
        } catch (Exception catchEx) {
        }

    }


    /**
     * Runs only when the database file does not yet exist, so tables added here reach existing
     * installs only through onUpgrade. A UNIQUE ... ON CONFLICT REPLACE clause means that
     * inserting a row whose key already exists deletes the old row and inserts the new one with a
     * fresh _id, instead of failing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Almost every data column is TEXT, so numbers such as popularity or vote_average are
        // stored as text and sort as strings in ORDER BY: "9.1" sorts after "10.0". The three flag
        // columns are integers that default to 0.
        db.execSQL("CREATE TABLE movies (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "page  TEXT," +
                "poster_path  TEXT," +
                "adult  TEXT," +
                "overview  TEXT," +
                "release_date  TEXT," +
                "id  TEXT," +
                "original_title  TEXT," +
                "original_language  TEXT," +
                "title  TEXT," +
                "backdrop_path  TEXT," +
                "popularity  TEXT," +
                "vote_count  TEXT," +
                "vote_average  TEXT," +
                "favoured INTEGER NOT NULL DEFAULT 0," +
                "shown INTEGER NOT NULL DEFAULT 0," +
                "downloaded INTEGER NOT NULL DEFAULT 0," +
                "mode TEXT," +
                "pref_lang TEXT," +
                "pref_adult TEXT," +
                "pref_region TEXT," +
                "is_movie  TEXT," +
                "UNIQUE (id) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE favourites_movies (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id  TEXT," +
                "is_movie INTEGER NOT NULL DEFAULT 0," +
                "traktid INTEGER NOT NULL DEFAULT 0," +
                "season INTEGER NOT NULL DEFAULT 0," +
                "title  TEXT," +
                "poster_path  TEXT," +
                "UNIQUE (id) ON CONFLICT REPLACE)");

        // Genres are keyed per movie: the pair (movie_id, id_genres) is unique, so the same genre
        // can appear once for each movie.
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name  TEXT," +
                "alias  TEXT," +
                "image  TEXT," +
                "id_genres  TEXT," +
                "movie_id  TEXT ," +
                "UNIQUE (movie_id , id_genres) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE servers (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "server_id  TEXT," +
                "server_name  TEXT," +
                "is_master  TEXT," +
                "movie_id  TEXT ," +
                "UNIQUE (movie_id , server_id) ON CONFLICT REPLACE)");

        // syncHistoryWithTrakt in MediaDatabase reads the history and favoured flags here to
        // choose which ids to send; onUpgrade also adds history, so older files gain that column
        // too.
        db.execSQL("CREATE TABLE movie_details (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id  TEXT," +
                "imdb_id  TEXT," +
                "adult  TEXT," +
                "backdrop_path  TEXT," +
                "budget  TEXT," +
                "homepage  TEXT," +
                "original_language  TEXT," +
                "original_title  TEXT," +
                "overview  TEXT," +
                "popularity  TEXT," +
                "poster_path  TEXT," +
                "release_date  TEXT," +
                "revenue  TEXT," +
                "runtime  TEXT," +
                "status  TEXT," +
                "tagline  TEXT," +
                "title  TEXT," +
                "vote_average  TEXT," +
                "vote_count  TEXT," +
                "favoured INTEGER NOT NULL DEFAULT 0," +
                "history INTEGER NOT NULL DEFAULT 0," +
                "shown INTEGER NOT NULL DEFAULT 0," +
                "downloaded INTEGER NOT NULL DEFAULT 0," +
                "is_movie  TEXT," +
                "traktid" + " INTEGER NOT NULL DEFAULT 0, " +
                "season" + " INTEGER NOT NULL DEFAULT 0, " +
                "UNIQUE (id) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE crew (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "credit_id  TEXT," +
                "department  TEXT," +
                "id  TEXT," +
                "job  TEXT," +
                "name  TEXT," +
                "profile_path  TEXT," +
                "movie_id  TEXT," +
                "UNIQUE (credit_id , movie_id) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "adult  TEXT," +
                "biography  TEXT," +
                "birthday  TEXT," +
                "deathday  TEXT," +
                "gender  TEXT," +
                "homepage  TEXT," +
                "id  TEXT," +
                "name  TEXT," +
                "place_of_birth  TEXT," +
                "popularity  TEXT," +
                "profile_path  TEXT," +
                "UNIQUE (id) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE tv (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "page  TEXT," +
                "poster_path  TEXT," +
                "overview  TEXT," +
                "first_air_date  TEXT," +
                "id  TEXT," +
                "original_name  TEXT," +
                "original_language  TEXT," +
                "name  TEXT," +
                "backdrop_path  TEXT," +
                "popularity  TEXT," +
                "vote_count  TEXT," +
                "vote_average  TEXT," +
                "favoured INTEGER NOT NULL DEFAULT 0," +
                "shown INTEGER NOT NULL DEFAULT 0," +
                "downloaded INTEGER NOT NULL DEFAULT 0," +
                "mode TEXT," +
                "pref_lang TEXT," +
                "pref_adult TEXT," +
                "pref_region TEXT," +
                "UNIQUE (id) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE favourites_tv (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id  TEXT," +
                "UNIQUE (id) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE episode (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "episode_id  TEXT," +
                "episode_image  TEXT," +
                "episode_name  TEXT," +
                "server_name  TEXT," +
                "is_web  TEXT," +
                "server_alias  TEXT," +
                "did  TEXT," +
                "streaming  TEXT," +
                "movie_id  TEXT," +
                "imdb  TEXT," +
                "UNIQUE (episode_id , movie_id) ON CONFLICT REPLACE)");

        // Uniqueness is on id_download, so a download record is replaced whenever the same
        // download id is written again.
        db.execSQL("CREATE TABLE download (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id_download  TEXT," +
                "status  TEXT," +
                "total_bytes  TEXT," +
                "file_path  TEXT," +
                "title  TEXT," +
                "thumb  TEXT," +
                "serial_id  TEXT," +
                "source  TEXT," +
                "episode_alias  TEXT," +
                "episode_id  TEXT," +
                "imdb  TEXT," +
                "UNIQUE (id_download) ON CONFLICT REPLACE)");


        // Uniqueness is on id_old rather than id, so one row is kept per id_old value: a later row
        // with the same id_old replaces the earlier one, whatever its own id.
        db.execSQL("CREATE TABLE similar_movies (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id_old  TEXT," +
                "page  TEXT," +
                "poster_path  TEXT," +
                "adult  TEXT," +
                "overview  TEXT," +
                "release_date  TEXT," +
                "id  TEXT," +
                "original_title  TEXT," +
                "original_language  TEXT," +
                "title  TEXT," +
                "backdrop_path  TEXT," +
                "popularity  TEXT," +
                "vote_count  TEXT," +
                "vote_average  TEXT," +
                "favoured INTEGER NOT NULL DEFAULT 0," +
                "shown INTEGER NOT NULL DEFAULT 0," +
                "downloaded INTEGER NOT NULL DEFAULT 0," +
                "UNIQUE (id_old) ON CONFLICT REPLACE)");
        // Unlike the other tables, a duplicate idsubfile is ignored: the existing subtitle row is
        // kept, the new insert is silently skipped and insert() reports -1.
        db.execSQL("CREATE TABLE subtitleoffline (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "language  TEXT," +
                "subtitlename  TEXT," +
                "rating  TEXT," +
                "subtitleid  TEXT," +
                "alias" + "  TEXT," +
                "filename  TEXT," +
                "idsubfile  TEXT," +
                "UNIQUE (idsubfile) ON CONFLICT IGNORE)");

        db.execSQL("CREATE TABLE history_movies (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id  TEXT," +
                "UNIQUE (id) ON CONFLICT REPLACE)");
        db.execSQL("DROP TABLE IF EXISTS bookmark_film");
        // Rows are unique on the pair (alias, trakt_key); SQLite treats NULLs as distinct in
        // UNIQUE constraints, so rows with a null alias never replace one another. When create_at
        // is not supplied, SQLite fills it with the current UTC time as "YYYY-MM-DD HH:MM:SS".
        db.execSQL("CREATE TABLE bookmark_film (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "alias  TEXT," +
                "trakt_key  TEXT," +
                "is_show INTEGER NOT NULL DEFAULT 0," +
                "trakt_id INTEGER NOT NULL DEFAULT 0," +
                "season INTEGER NOT NULL DEFAULT 0," +
                "title  TEXT," +
                "poster  TEXT," +
                "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ," +
                "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");
        db.execSQL("DROP TABLE IF EXISTS history_film");
        // Same layout as bookmark_film. MediaDatabase always supplies create_at for these rows in
        // an ISO-like pattern, which differs from the format of the column default.
        db.execSQL("CREATE TABLE history_film (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "alias  TEXT," +
                "trakt_key  TEXT," +
                "is_show INTEGER NOT NULL DEFAULT 0," +
                "trakt_id INTEGER NOT NULL DEFAULT 0," +
                "season INTEGER NOT NULL DEFAULT 0," +
                "title  TEXT," +
                "poster  TEXT," +
                "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ," +
                "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

        db.execSQL("DROP TABLE IF EXISTS poster_film");
        db.execSQL("CREATE TABLE poster_film (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "alias  TEXT," +
                "trakt_key  TEXT," +
                "poster  TEXT," +
                "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ," +
                "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

    }

    /**
     * SQLiteOpenHelper calls this when the stored version is below the one passed to the
     * constructor. The whole block runs on every upgrade, whatever oldVersion is, so each step
     * must cope with a database that already has the change; that is why each one sits in its own
     * try with its error discarded.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            try {
                // Adding a NOT NULL column is accepted only because it has a default, and existing
                // rows get 0. If the column already exists, the statement fails and the failure is
                // ignored.
                db.execSQL("ALTER TABLE movie_details ADD COLUMN history INTEGER NOT NULL DEFAULT 0 ");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE download ADD COLUMN imdb TEXT ");
            } catch (Exception e) {
            }

            try {
                // Dropping and recreating the table discards every stored subtitle row on each
                // upgrade.
                db.execSQL("DROP TABLE IF EXISTS subtitleoffline");
                db.execSQL("CREATE TABLE subtitleoffline (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "language  TEXT," +
                        "subtitlename  TEXT," +
                        "rating  TEXT," +
                        "subtitleid  TEXT," +
                        "alias" + "  TEXT," +
                        "filename  TEXT," +
                        "idsubfile  TEXT," +
                        "UNIQUE (idsubfile) ON CONFLICT IGNORE)");
            } catch (Exception e) {
            }

            try {
                // The three CREATE statements share one try, so if bookmark_film already exists
                // its CREATE fails and the history_film and poster_film statements after it are
                // skipped as well.
                db.execSQL("CREATE TABLE bookmark_film (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "alias  TEXT," +
                        "trakt_key  TEXT," +
                        "is_show INTEGER NOT NULL DEFAULT 0," +
                        "trakt_id INTEGER NOT NULL DEFAULT 0," +
                        "season INTEGER NOT NULL DEFAULT 0," +
                        "title  TEXT," +
                        "poster  TEXT," +
                        "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ," +
                        "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

                db.execSQL("CREATE TABLE history_film (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "alias  TEXT," +
                        "trakt_key  TEXT," +
                        "is_show INTEGER NOT NULL DEFAULT 0," +
                        "trakt_id INTEGER NOT NULL DEFAULT 0," +
                        "season INTEGER NOT NULL DEFAULT 0," +
                        "title  TEXT," +
                        "poster  TEXT," +
                        "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ," +
                        "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

                db.execSQL("CREATE TABLE poster_film (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "alias  TEXT," +
                        "trakt_key  TEXT," +
                        "poster  TEXT," +
                        "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ," +
                        "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");


            } catch (Exception e) {
            }


        }


    }


}
