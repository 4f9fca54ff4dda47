/*
 * Turns ContentResolver requests under the com.beldaFen.oneMoviess authority into SQLite
 * statements on the database that a DatabaseHelper opens. A request URI is first reduced to an
 * integer by the shared static uriMatcher. Each method then picks a table name from that integer
 * and, for name/segment URIs, a fixed key clause bound to the last path segment. onCreate creates
 * the helper, and query, insert, bulkInsert, delete and update ask it for a readable or writable
 * database on each call; shutdown closes it. Reads register the request URI on the returned
 * cursor, and writes call notifyChange on the URI they were given, so observers of that URI hear
 * about changes made through it.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_FetchData_BB.Bhaktavatsalaya_Database_BB;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import app.database.media.MediaContract;
import app.database.media.DatabaseHelper;

/**
 * Content provider that maps URIs under the com.beldaFen.oneMoviess authority onto tables of
 * the database opened by DatabaseHelper. Every operation dispatches on the integer code from
 * uriMatcher, so the codes used in the methods must match the ones registered in the static block.
 */
public class Bhaktavatsalaya_MovieProvider extends ContentProvider {

    // The URIMatcher will help us figure out what some URI mean
    public static final UriMatcher uriMatcher;
    static {
        // Passing NO_MATCH as the root code makes match() return -1 for any URI no pattern fits,
        // including a wrong authority or an extra path segment such as movies/42/x. -1 has no case
        // in any switch, so it falls to the default branch of each method.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "movies", 100);
        // Each item code is its collection code plus one (101 for 100, 2501 for 2500, 3701 for
        // 3700). Every switch below lists both numbers explicitly, so a new table needs a case in
        // each method that should support it.
        uriMatcher.addURI("com.beldaFen.oneMoviess", "movies/*", 101);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "videos", 200);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "videos/*", 201);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "reviews", 300);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "reviews/*", 301);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "genres", 400);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "genres/*", 401);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "favourites_movies", 500);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "favourites_movies/*", 501);
        // The URI path is casts, but codes 800 and 801 read and write the SQL table cast. URI
        // names and table names are chosen separately per case and do not have to match.
        uriMatcher.addURI("com.beldaFen.oneMoviess", "casts", 800);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "casts/*", 801);
        // As with casts, the path is crews but the table that codes 1000 and 1001 touch is crew.
        uriMatcher.addURI("com.beldaFen.oneMoviess", "crews", 1000);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "crews/*", 1001);
        // Registration order does not affect matching here because each first path segment is a
        // distinct literal. Code 700 can therefore sit after 1000 without changing what either URI
        // resolves to.
        uriMatcher.addURI("com.beldaFen.oneMoviess", "similar_movies", 700);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "similar_movies/*", 701);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "movie_details", 1100);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "movie_details/*", 1101);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "people", 900);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "people/*", 901);
        // tv and its item form 601 are keyed by id. Most of the tv_ tables registered after it are
        // keyed by tv_id instead.
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv", 600);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv/*", 601);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "favourites_tv", 1200);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "favourites_tv/*", 1201);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_details", 1300);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_details/*", 1301);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_creator", 1400);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_creator/*", 1401);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_episode_runtime", 1500);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_episode_runtime/*", 1501);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_genres", 1600);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_genres/*", 1601);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_networks", 1700);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_networks/*", 1701);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_seasons", 1800);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_seasons/*", 1801);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_videos", 1900);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_videos/*", 1901);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_cast", 2000);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_cast/*", 2001);
        // The path tv_similar maps to codes 2100 and 2101, but every method that handles them uses
        // the table similar_tv. getType builds its MIME string from the path name tv_similar.
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_similar", 2100);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_similar/*", 2101);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_episode_crew", 2200);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_episode_crew/*", 2201);
        // tv_episode_crew and tv_episode_guest_star item URIs select by episode_id, not by a tv or
        // row id.
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_episode_guest_star", 2300);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_episode_guest_star/*", 2301);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_episode", 2400);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_episode/*", 2401);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_season_details", 2500);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "tv_season_details/*", 2501);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "servers", 3400);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "servers/*", 3401);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "episode", 3500);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "episode/*", 3501);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "download", 3600);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "download/*", 3601);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "stream", 3700);
        uriMatcher.addURI("com.beldaFen.oneMoviess", "stream/*", 3701);
        // subtitleoffline has only a collection pattern (3800) and no item form. getType, insert
        // and bulkInsert handle it, while query, delete and update have no 3800 case and throw.
        uriMatcher.addURI("com.beldaFen.oneMoviess", "subtitleoffline", 3800);
    }
    /**
     * Assigned once in onCreate and read by every data method and by shutdown. No method keeps a
     * database reference between calls; each one asks the helper again, so all requests share
     * whatever the helper has opened.
     */
    public DatabaseHelper openHelper;

    @Override
    public boolean onCreate() {
        // Only the helper is created here. The database itself is requested lazily through
        // getReadableDatabase or getWritableDatabase inside each operation.
        openHelper = new DatabaseHelper(getContext());
        // Returning true tells the framework the provider loaded, so later requests are routed to
        // it.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Try to match uri with a constant in url matcher
        Cursor cursor;
        // Collection codes pass the caller's projection, selection, selectionArgs and sortOrder
        // straight to SQLiteDatabase.query. Item codes keep projection and sortOrder but replace
        // the selection with a fixed "column = ?" bound to the URI's last segment, so a selection
        // sent with an item URI is ignored. groupBy and having are null in every case.
        switch (uriMatcher.match(uri)) {
            case 100:
                cursor = openHelper.getReadableDatabase().query("movies", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 101:
                // movies/42 becomes SELECT ... FROM movies WHERE id = ? with the argument "42"
                // from getLastPathSegment. Because the value is bound, a segment containing quotes
                // cannot change the statement text.
                cursor = openHelper.getReadableDatabase().query("movies", projection,
                                                                "id = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null,
                                                                sortOrder);
                break;
            case 200:
                // The caller's selection is used as given. A null selection returns all videos
                // rows, and a selection with placeholders needs one selectionArgs entry per "?".
                cursor = openHelper.getReadableDatabase().query("videos", projection,
                                                                selection, selectionArgs,
                                                                null, null,
                                                                sortOrder);
                break;
            case 201:
                // Unlike movies, the videos item URI filters on movie_id. videos/42 therefore
                // returns every videos row whose movie_id is 42: none, one or several.
                cursor = openHelper.getReadableDatabase().query("videos", projection,
                                                                "movie_id = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null,
                                                                sortOrder);
                break;
            case 300:
                cursor = openHelper.getReadableDatabase().query("reviews", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 301:
                // reviews/42 uses the same movie_id filter as videos, so all review rows stored
                // for that key come back in one cursor.
                cursor = openHelper.getReadableDatabase().query("reviews", projection,
                                                                "movie_id = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null,
                                                                sortOrder);
                break;
            case 400:
                cursor = openHelper.getReadableDatabase().query("genres", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 401:
                // genres/42 also filters on movie_id, so the cursor holds one row per genres row
                // stored with that key, not one genre by its own id.
                cursor = openHelper.getReadableDatabase().query("genres", projection,
                                                                "movie_id = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null,
                                                                sortOrder);
                break;
            case 500:
                cursor = openHelper.getReadableDatabase().query("favourites_movies", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 501:
                // favourites_movies is looked up by its own id column, so favourites_movies/42
                // yields at most the rows whose id is 42. An empty cursor is returned when none
                // match.
                cursor = openHelper.getReadableDatabase().query("favourites_movies", projection,
                                                                "id = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null,
                                                                sortOrder);
                break;
            case 600:
                cursor = openHelper.getReadableDatabase().query("tv", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 601:
                // tv/7 filters the tv table on id, mirroring the movies item case for TV rows.
                cursor = openHelper.getReadableDatabase().query("tv", projection,
                                                                "id = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null,
                                                                sortOrder);
                break;
            case 700:
                cursor = openHelper.getReadableDatabase().query("similar_movies", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 701:
                // similar_movies is keyed by id_old rather than id. similar_movies/42 returns
                // every row whose id_old equals 42, typically several.
                cursor = openHelper.getReadableDatabase().query("similar_movies", projection,
                                                                "id_old = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null, sortOrder);
                break;
            case 800:
                // Code 800 comes from the path casts but reads the cast table. The caller's
                // selection and arguments are used unchanged.
                cursor = openHelper.getReadableDatabase().query("cast", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 801:
                // casts/42 returns all cast rows whose movie_id is 42.
                cursor = openHelper.getReadableDatabase().query("cast", projection,
                                                                "movie_id = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null,
                                                                sortOrder);
                break;
            case 900:
                // people is queried with the caller's selection. Its item form 901 uses the id
                // column instead.
                cursor = openHelper.getReadableDatabase().query("people", projection,
                                                                selection, selectionArgs,
                                                                null, null,
                                                                sortOrder);
                break;
            case 901:
                cursor = openHelper.getReadableDatabase().query("people", projection,
                                                                "id = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null,
                                                                sortOrder);
                break;
            case 1000:
                // Code 1000 comes from the path crews and reads the crew table. Its item form 1001
                // filters crew on movie_id.
                cursor = openHelper.getReadableDatabase().query("crew", projection,
                                                                selection, selectionArgs,
                                                                null, null,
                                                                sortOrder);
                break;
            case 1001:
                cursor = openHelper.getReadableDatabase().query("crew", projection,
                                                                "movie_id = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null,
                                                                sortOrder);
                break;
            case 1100:
                cursor = openHelper.getReadableDatabase().query("movie_details", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 1101:
                // movie_details/42 selects by id. Repeated inserts with the same id would all come
                // back here if the table allows duplicates.
                cursor = openHelper.getReadableDatabase().query("movie_details", projection,
                                                                "id = ?",
                                                                new String[] { uri.getLastPathSegment() },
                                                                null, null,
                                                                sortOrder);
                break;
            case 1200:
                cursor = openHelper.getReadableDatabase().query("favourites_tv", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 1201:
                // favourites_tv/7 filters on id, in the same way as the favourites_movies item
                // case.
                cursor = openHelper.getReadableDatabase().query("favourites_tv", projection,
                        "id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 1300:
                cursor = openHelper.getReadableDatabase().query("tv_details", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 1301:
                // tv_details/7 filters tv_details on id.
                cursor = openHelper.getReadableDatabase().query("tv_details", projection,
                        "id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 1400:
                cursor = openHelper.getReadableDatabase().query("tv_creator", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 1401:
                // From tv_creator through tv_cast (item codes 1401 to 2001), the item URI filters
                // on tv_id. tv_creator/7 therefore returns every creator row stored for key 7.
                cursor = openHelper.getReadableDatabase().query("tv_creator", projection,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 1500:
                cursor = openHelper.getReadableDatabase().query("tv_episode_runtime", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 1501:
                // tv_episode_runtime/7 can yield several rows, one for each runtime row whose
                // tv_id is 7.
                cursor = openHelper.getReadableDatabase().query("tv_episode_runtime", projection,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 1600:
                cursor = openHelper.getReadableDatabase().query("tv_genres", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 1601:
                cursor = openHelper.getReadableDatabase().query("tv_genres", projection,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 1700:
                cursor = openHelper.getReadableDatabase().query("tv_networks", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 1701:
                cursor = openHelper.getReadableDatabase().query("tv_networks", projection,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 1800:
                cursor = openHelper.getReadableDatabase().query("tv_seasons", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 1801:
                // tv_seasons/7 returns every season row whose tv_id is 7, not a single season.
                // Single-season lookups go through tv_season_details by season_id.
                cursor = openHelper.getReadableDatabase().query("tv_seasons", projection,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 1900:
                cursor = openHelper.getReadableDatabase().query("tv_videos", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 1901:
                // tv_videos/7 filters on tv_id, in the same way as tv_seasons.
                cursor = openHelper.getReadableDatabase().query("tv_videos", projection,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 2000:
                cursor = openHelper.getReadableDatabase().query("tv_cast", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2001:
                cursor = openHelper.getReadableDatabase().query("tv_cast", projection,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 2100:
                // Code 2100 reads the similar_tv table even though its URI path is tv_similar. Its
                // item form 2101 uses id_old, as similar_movies does.
                cursor = openHelper.getReadableDatabase().query("similar_tv", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2101:
                cursor = openHelper.getReadableDatabase().query("similar_tv", projection,
                        "id_old = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null, sortOrder);
                break;
            case 2200:
                cursor = openHelper.getReadableDatabase().query("tv_episode_crew", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2201:
                // tv_episode_crew/99 and tv_episode_guest_star/99 filter on episode_id. Each
                // returns every row attached to episode key 99.
                cursor = openHelper.getReadableDatabase().query("tv_episode_crew", projection,
                        "episode_id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 2300:
                cursor = openHelper.getReadableDatabase().query("tv_episode_guest_star", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2301:
                cursor = openHelper.getReadableDatabase().query("tv_episode_guest_star", projection,
                        "episode_id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 2400:
                cursor = openHelper.getReadableDatabase().query("tv_episode", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2401:
                // tv_episode/99 filters on id, so it selects the episode rows with that id rather
                // than rows that belong to it.
                cursor = openHelper.getReadableDatabase().query("tv_episode", projection,
                        "id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            case 2500:
                cursor = openHelper.getReadableDatabase().query("tv_season_details", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2501:
                // tv_season_details is keyed by season_id. tv_season_details/3 returns the rows
                // whose season_id is 3.
                cursor = openHelper.getReadableDatabase().query("tv_season_details", projection,
                        "season_id = ?",
                        new String[] { uri.getLastPathSegment() },
                        null, null,
                        sortOrder);
                break;
            // servers, episode, download and stream can be queried only in collection form. Their
            // item codes 3401, 3501, 3601 and 3701, and subtitleoffline's 3800, have no case here
            // and throw from default.
            case 3400:
                cursor = openHelper.getReadableDatabase().query("servers", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 3500:
                cursor = openHelper.getReadableDatabase().query("episode", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 3600:
                cursor = openHelper.getReadableDatabase().query("download",
                                                                projection,
                                                                selection,
                                                                selectionArgs,
                                                                null,
                                                                null,
                                                                sortOrder);
                break;
            case 3700:
                cursor = openHelper.getReadableDatabase().query("stream",
                                                                projection,
                                                                selection,
                                                                selectionArgs,
                                                                null,
                                                                null,
                                                                sortOrder);
                break;
            default:
                // Any code without a case, including -1, throws before a cursor exists. The lines
                // below therefore run only after one of the cases has assigned cursor.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Registering the request URI means a later notifyChange from insert, bulkInsert, delete
        // or update on that same URI marks this cursor's data as changed for anyone observing it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Collection codes get a vnd.android.cursor.dir/ prefix and item codes get
        // vnd.android.cursor.item/. Both are followed by the authority and the URI path name
        // rather than the SQL table name, so code 800 reports casts, not cast.
        switch (uriMatcher.match(uri)) {
            case 100:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/movies";
            case 101:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/movies";
            case 200:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/videos";
            case 201:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/videos";
            case 300:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/reviews";
            case 301:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/reviews";
            case 400:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/genres";
            case 401:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/genres";
            case 500:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/favourites_movies";
            case 501:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/favourites_movies";
            case 600:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv";
            case 601:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv";
            case 700:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/similar_movies";
            case 701:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/similar_movies";
            case 800:
                // The type uses the path name casts, while the rows live in the cast table.
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/casts";
            case 801:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/casts";
            case 900:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/people";
            case 901:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/people";
            case 1000:
                // The type uses the path name crews, while query and the write methods use the
                // table crew.
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/crews";
            case 1001:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/crews";
            case 1100:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/movie_details";
            case 1101:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/movie_details";
            case 1200:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/favourites_tv";
            case 1201:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/favourites_tv";
            case 1300:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_details";
            case 1301:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_details";
            case 1400:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_creator";
            case 1401:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_creator";
            case 1500:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_episode_runtime";
            case 1501:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_episode_runtime";
            case 1600:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_genres";
            case 1601:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_genres";
            case 1700:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_networks";
            case 1701:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_networks";
            case 1800:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_seasons";
            case 1801:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_seasons";
            case 1900:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_videos";
            case 1901:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_videos";
            case 2000:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_cast";
            case 2001:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_cast";
            case 2100:
                // tv_similar is the URI path name, so these types do not mention the similar_tv
                // table the rows are stored in.
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_similar";
            case 2101:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_similar";
            case 2200:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_episode_crew";
            case 2201:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_episode_crew";
            case 2300:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_episode_guest_star";
            case 2301:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_episode_guest_star";
            case 2400:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_episode";
            case 2401:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_episode";
            case 2500:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/tv_season_details";
            case 2501:
                return "vnd.android.cursor.item/com.beldaFen.oneMoviess/tv_season_details";
            case 3400:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/servers";
            case 3500:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/episode";
            case 3600:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/download";
            case 3700:
            // 3800 has no return of its own and falls through to the next line. subtitleoffline
            // URIs therefore report the same stream MIME type as code 3700.
            case 3800:
                return "vnd.android.cursor.dir/com.beldaFen.oneMoviess/stream";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert handles only collection codes. The caller's ContentValues become one row via
        // SQLiteDatabase.insert, and the new rowid is appended to the matching MediaContract
        // table's contentUri to form the result. Item URIs such as movies/42 have no case and
        // throw UnsupportedOperationException.
        Uri result;
        long id;
        // The writable database is requested before the URI is checked, so even an unknown URI
        // opens it before the default branch throws.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 100:
                // The null second argument is the nullColumnHack. The caller's values are inserted
                // exactly as given, with no columns added.
                id = db.insert("movies", null, values);
                // SQLiteDatabase.insert returns -1 when the row is rejected, and this test also
                // treats a rowid of 0 as failure. Either way an android.database.SQLException is
                // thrown, so insert never returns null and failed inserts send no notification.
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.MoviesTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 200:
                // A videos row that gets rowid 15 comes back as VideosTable.contentUri with the
                // segment 15 appended.
                id = db.insert("videos", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.VideosTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 300:
                id = db.insert("reviews", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.ReviewsTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 400:
                id = db.insert("genres", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.GenresTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 500:
                // The returned URI is built from FavouriteMoviesTable.contentUri, so its id is the
                // new rowid of favourites_movies, whatever id column the values carried.
                id = db.insert("favourites_movies", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.FavouriteMoviesTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 600:
                id = db.insert("tv", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 700:
                id = db.insert("similar_movies", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.SimilarMoviesTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 800:
                // Code 800 writes the cast table and returns an id appended to
                // CastsTable.contentUri.
                id = db.insert("cast", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.CastsTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 900:
                id = db.insert("people", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.PeopleTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 1000:
                // Code 1000 writes the crew table, and the result is built from
                // CrewsTable.contentUri.
                id = db.insert("crew", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.CrewsTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 1100:
                id = db.insert("movie_details", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.MovieDetailsTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 1200:
                id = db.insert("favourites_tv", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.FavouriteTvTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 1300:
                id = db.insert("tv_details", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvDetailsTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 1400:
                id = db.insert("tv_creator", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvCreatorTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 1500:
                id = db.insert("tv_episode_runtime", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvEpisodeRuntimeTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 1600:
                id = db.insert("tv_genres", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvGenresTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 1700:
                id = db.insert("tv_networks", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvNetworksTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 1800:
                id = db.insert("tv_seasons", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvSeasonsTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 1900:
                id = db.insert("tv_videos", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvVideosTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 2000:
                id = db.insert("tv_cast", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvCastTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 2100:
                // Code 2100 writes similar_tv and returns a URI based on
                // TvSimilarTable.contentUri.
                id = db.insert("similar_tv", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvSimilarTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 2200:
                id = db.insert("tv_episode_crew", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvEpisodeCrewTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 2300:
                id = db.insert("tv_episode_guest_star", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvEpisodeGuestStarTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 2400:
                id = db.insert("tv_episode", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvEpisodeTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 2500:
                id = db.insert("tv_season_details", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.TvSeasonDetailsTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 3400:
                id = db.insert("servers", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.ServersTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 3500:
                id = db.insert("episode", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.EpisodeTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 3600:
                id = db.insert("download", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.DownloadTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 3700:
                // stream returns StreamTable.contentUri plus the rowid, not the alias. delete and
                // update address single stream rows by alias, so a caller that needs one of those
                // must keep the alias itself.
                id = db.insert("stream", null, values);
                if (id > 0)
                    result = ContentUris.withAppendedId(MediaContract.StreamTable.contentUri, id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            case 3800:
                // subtitleoffline is the one insert whose result carries no rowid. On success it
                // returns SubtitleOfflineTable.contentUri, rebuilt unchanged by
                // buildUpon().build().
                id = db.insert("subtitleoffline", null, values);
                if (id > 0)
                    result = MediaContract.SubtitleOfflineTable.contentUri.buildUpon().build();
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Reached only after a case has set result, because every failure path throws. The
        // notification goes to the URI the caller used, for example the movies collection URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // result counts the rows whose insert succeeded across the whole array, and id holds the
        // rowid of the latest attempt only.
        int result = 0;
        long id;
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // Each handled code runs its whole loop inside one transaction, so the batch is committed
        // once at endTransaction rather than once per row.
        switch (uriMatcher.match(uri)) {
            case 100:
                //MOVIES
                // Begins SQLite transaction
                db.beginTransaction();
                // The finally block makes endTransaction run even when an exception leaves the
                // loop. If setTransactionSuccessful has not been reached by then, endTransaction
                // rolls back every row of this batch.
                try {
                    // For each ContentValues...
                    for (ContentValues cv : values) {
                        // Try and add it to the database and check if it was successful.
                        id = db.insert("movies", null, cv);
                        // A rejected row is skipped rather than aborting the batch, because insert
                        // reports failure as -1 instead of throwing. With three values where the
                        // second breaks a constraint, result ends at 2 and the first and third
                        // rows are committed.
                        if (id != -1) {
                            result++;
                        }
                    }
                    // Completes the transaction
                    db.setTransactionSuccessful();
                    // Notify the resolver that the data has been changed.
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    // Ends SQLite transactions
                    db.endTransaction();
                }
                // Return the number of successfully inserted records.
                break;
            case 200:
                //VIDEOS
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("videos", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    // setTransactionSuccessful must come after the loop and before the finally
                    // runs. Calling it earlier would commit rows from a loop that later threw.
                    db.setTransactionSuccessful();
                    // The change is announced even when result is 0, for example for an empty
                    // values array, because this call sits after the loop with no count check,
                    // unlike in delete and update.
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 300:
                //REVIEWS
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("reviews", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 400:
                //GENRES
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("genres", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 500:
                //FAVOURITE_MOVIES
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("favourites_movies", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 600:
                //TV
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 800:
                //CASTS
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        // Code 800 bulk-writes the cast table, matching the table that query and
                        // delete use for the same code.
                        id = db.insert("cast", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 900:
                //People
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("people", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 1000:
                //Crews
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        // Code 1000 bulk-writes crew, the same table that the single-row insert
                        // uses for this code.
                        id = db.insert("crew", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            // The case order in this switch differs from the other methods, but switch dispatch is
            // by value, so 700 placed after 1000 behaves the same.
            case 700:
                //SIMILAR_MOVIES
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("similar_movies", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 1100:
                //MOVIE_DETAILS
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("movie_details", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 1200:
                //FAVOURITE_TV_SHOW
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("favourites_tv", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 1300:
                //TV_DETAILS
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_details", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 1400:
                //TV_CREATOR
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_creator", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 1500:
                //TV_EPISODE_RUNTIME
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_episode_runtime", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 1600:
                //TV_GENRES
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_genres", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 1700:
                //TV_NETWORKS;
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_networks", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 1800:
                //TV_SEASONS
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_seasons", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 1900:
                //TV_VIDEOS
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_videos", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 2000:
                //TV_CAST
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_cast", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 2100:
                //SIMILAR_TV_SHOW
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        // Code 2100 bulk-writes similar_tv, the table that query and delete read
                        // for the tv_similar path.
                        id = db.insert("similar_tv", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 2200:
                //TV_EPISODE_CREW
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_episode_crew", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 2300:
                //TV_EPISODE_GUEST_STAR
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_episode_guest_star", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 2400:
                //TV_EPISODE
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_episode", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 2500:
                //TV_SEASONS_DETAILS
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("tv_season_details", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;

            case 3400:
                //SERVERS
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        // servers rows can be loaded in bulk here, in one transaction like every
                        // other table in this method.
                        id = db.insert("servers", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 3500:
                //EPISODE
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("episode", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 3600:
                //DOWNLOAD
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("download", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 3700:
                //STREAM
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        // stream rows are committed together. Because each insert that fails is
                        // skipped, a batch with some duplicate rows still commits the others.
                        id = db.insert("stream", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 3802:
                //FAVOURITE_MOVIES
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        id = db.insert("favourites_movies", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            case 3800:
                //SUBTITLE_OFFLINE
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        // subtitleoffline supports bulk insertion and returns the count of rows
                        // added, unlike the single-row insert, which returns only the table URI.
                        id = db.insert("subtitleoffline", null, cv);
                        if (id != -1) {
                            result++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                break;
            default:
                // Codes without a case, including item URIs and -1, go to the base
                // ContentProvider.bulkInsert, which calls this class's insert once per value.
                // insert handles the same collection codes as this switch, so those calls throw
                // UnsupportedOperationException on the first value; an empty array returns 0
                // without calling insert.
                return super.bulkInsert(uri, values);
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result;
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // Passing "1" instead of null makes the WHERE clause always true. A collection delete with
        // no selection then removes every row and SQLiteDatabase.delete reports the real count,
        // which decides the notification at the end. Item cases do not use whereClause.
        String whereClause = (selection == null) ? "1" : selection;
        switch (uriMatcher.match(uri)) {
            case 100:
                // With a null selection this becomes DELETE FROM movies WHERE 1. For a 20-row
                // table it returns 20, and observers of the movies URI are notified.
                result = db.delete("movies", whereClause, selectionArgs);
                break;
            case 101:
                // Item deletes ignore the caller's selection and selectionArgs entirely and use
                // the same key column that query uses for the same code.
                result = db.delete("movies", "id = ?", new String[] { uri.getLastPathSegment() });
                break;
            case 200:
                result = db.delete("videos", whereClause, selectionArgs);
                break;
            case 201:
                // videos/42 removes every videos row whose movie_id is 42, not a single video.
                result = db.delete("videos",
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 300:
                result = db.delete("reviews", whereClause, selectionArgs);
                break;
            case 301:
                result = db.delete("reviews",
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 400:
                result = db.delete("genres", whereClause, selectionArgs);
                break;
            case 401:
                result = db.delete("genres",
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 500:
                result = db.delete("favourites_movies", whereClause, selectionArgs);
                break;
            case 501:
                result = db.delete("favourites_movies",
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 600:
                result = db.delete("tv", whereClause, selectionArgs);
                break;
            case 601:
                result = db.delete("tv",
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 700:
                result = db.delete("similar_movies", whereClause, selectionArgs);
                break;
            case 701:
                // similar_movies/42 removes all rows whose id_old is 42, the same set that query
                // returns for that URI.
                result = db.delete("similar_movies",
                        "id_old = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 800:
                // Code 800 deletes from the cast table even though its path is casts.
                result = db.delete("cast", whereClause, selectionArgs);
                break;
            case 801:
                result = db.delete("cast",
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 900:
                result = db.delete("people", whereClause, selectionArgs);
                break;
            case 901:
                result = db.delete("people",
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1000:
                result = db.delete("crew", whereClause, selectionArgs);
                break;
            case 1001:
                result = db.delete("crew",
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1100:
                result = db.delete("movie_details", whereClause, selectionArgs);
                break;
            case 1101:
                result = db.delete("movie_details",
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1200:
                result = db.delete("favourites_tv", whereClause, selectionArgs);
                break;
            case 1201:
                result = db.delete("favourites_tv",
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1300:
                result = db.delete("tv_details", whereClause, selectionArgs);
                break;
            case 1301:
                result = db.delete("tv_details",
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1400:
                result = db.delete("tv_creator", whereClause, selectionArgs);
                break;
            case 1401:
                // For the tv_creator through tv_cast item codes, deletion is by tv_id, so
                // tv_genres/7 clears every genre row stored for key 7.
                result = db.delete("tv_creator",
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1500:
                result = db.delete("tv_episode_runtime", whereClause, selectionArgs);
                break;
            case 1501:
                result = db.delete("tv_episode_runtime",
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1600:
                result = db.delete("tv_genres", whereClause, selectionArgs);
                break;
            case 1601:
                result = db.delete("tv_genres",
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1700:
                result = db.delete("tv_networks", whereClause, selectionArgs);
                break;
            case 1701:
                result = db.delete("tv_networks",
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1800:
                result = db.delete("tv_seasons", whereClause, selectionArgs);
                break;
            case 1801:
                result = db.delete("tv_seasons",
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1900:
                result = db.delete("tv_videos", whereClause, selectionArgs);
                break;
            case 1901:
                result = db.delete("tv_videos",
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2000:
                result = db.delete("tv_cast", whereClause, selectionArgs);
                break;
            case 2001:
                result = db.delete("tv_cast",
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2100:
                // Code 2100 deletes from similar_tv, and its item form 2101 filters on id_old.
                result = db.delete("similar_tv", whereClause, selectionArgs);
                break;
            case 2101:
                result = db.delete("similar_tv",
                        "id_old = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2200:
                result = db.delete("tv_episode_crew", whereClause, selectionArgs);
                break;
            case 2201:
                // Episode crew and guest-star item deletes remove all rows with the given
                // episode_id.
                result = db.delete("tv_episode_crew",
                        "episode_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2300:
                result = db.delete("tv_episode_guest_star", whereClause, selectionArgs);
                break;
            case 2301:
                result = db.delete("tv_episode_guest_star",
                        "episode_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2400:
                result = db.delete("tv_episode", whereClause, selectionArgs);
                break;
            case 2401:
                result = db.delete("tv_episode",
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2500:
                result = db.delete("tv_season_details", whereClause, selectionArgs);
                break;
            case 2501:
                // tv_season_details/3 deletes by season_id.
                result = db.delete("tv_season_details",
                        "season_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;

            // servers and episode are the only tables whose item code is handled by delete alone
            // among all the switches.
            case 3400:
                result = db.delete("servers", whereClause, selectionArgs);
                break;
            // servers/42 removes the servers rows whose movie_id is 42, which allows clearing
            // everything stored for one key without passing a selection.
            case 3401:
                result = db.delete("servers",
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 3500:
                result = db.delete("episode", whereClause, selectionArgs);
                break;
            case 3501:
                // episode/42 also filters on movie_id, even though the table is named episode.
                result = db.delete("episode",
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 3600:
                result = db.delete("download",
                                   whereClause,
                                   selectionArgs);
                break;
            case 3601:
                // download items are keyed by id_download. download/5 removes rows whose
                // id_download is 5.
                result = db.delete("download",
                        "id_download = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 3700:
                result = db.delete("stream",
                                   whereClause,
                                   selectionArgs);
                break;
            case 3701:
                // stream items are keyed by the alias column. stream/abc removes the rows whose
                // alias is abc, since the wildcard pattern accepts text segments.
                result = db.delete("stream",
                        "alias = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            default:
                // subtitleoffline (3800), unmatched URIs and any code without a case throw here,
                // after the writable database has already been requested.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Notify the data has changed if at least one line has been deleted.
        if (result != 0) {
            // Skipping the notification when nothing was removed keeps observers from reloading
            // after a no-op. A delete of movies/999 with no such row returns 0 and stays silent.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result;
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // Unlike delete, collection updates pass the caller's selection unchanged, so a null
        // selection reaches SQLiteDatabase.update as is and updates every row. Item cases again
        // ignore the caller's selection.
        switch (uriMatcher.match(uri)) {
            case 100:
                // For example, values {title="x"} with selection "id = ?" and args {"42"} rewrite
                // the title of each movies row with id 42, and result is the number of rows
                // changed.
                result = db.update("movies", values, selection, selectionArgs);
                break;
            case 101:
                // movies/42 updates only the rows whose id is 42. The values may even change id
                // itself, after which the same URI no longer finds the row.
                result = db.update("movies",
                                   values,
                                   "id = ?",
                                   new String[] { uri.getLastPathSegment() });
                break;
            case 200:
                result = db.update("videos", values, selection, selectionArgs);
                break;
            case 201:
                // videos/42 applies the same values to every videos row whose movie_id is 42.
                result = db.update("videos",
                                   values,
                                   "movie_id = ?",
                                   new String[] { uri.getLastPathSegment() });
                break;
            case 300:
                result = db.update("reviews", values, selection, selectionArgs);
                break;
            case 301:
                result = db.update("reviews",
                        values,
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 400:
                result = db.update("genres", values, selection, selectionArgs);
                break;
            case 401:
                result = db.update("genres",
                        values,
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 500:
                result = db.update("favourites_movies", values, selection, selectionArgs);
                break;
            case 501:
                result = db.update("favourites_movies",
                        values,
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 600:
                result = db.update("tv", values, selection, selectionArgs);
                break;
            case 601:
                result = db.update("tv",
                        values,
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 700:
                result = db.update("similar_movies", values, selection, selectionArgs);
                break;
            case 701:
                // similar_movies/42 updates all rows with id_old 42 in one statement.
                result = db.update("similar_movies",
                        values,
                        "id_old = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 800:
                // Code 800 updates the cast table, and its item form 801 filters on movie_id.
                result = db.update("cast", values, selection, selectionArgs);
                break;
            case 801:
                result = db.update("cast",
                        values,
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 900:
                result = db.update("people", values, selection, selectionArgs);
                break;
            case 901:
                result = db.update("people",
                        values,
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1000:
                // Code 1000 updates the crew table.
                result = db.update("crew", values, selection, selectionArgs);
                break;
            case 1001:
                result = db.update("crew",
                        values,
                        "movie_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1100:
                result = db.update("movie_details", values, selection, selectionArgs);
                break;
            case 1101:
                result = db.update("movie_details",
                        values,
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1200:
                result = db.update("favourites_tv", values, selection, selectionArgs);
                break;
            case 1201:
                result = db.update("favourites_tv",
                        values,
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1300:
                result = db.update("tv_details", values, selection, selectionArgs);
                break;
            case 1301:
                result = db.update("tv_details",
                        values,
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1400:
                result = db.update("tv_creator", values, selection, selectionArgs);
                break;
            case 1401:
                // tv_creator/7 updates every row with tv_id 7, and the same tv_id rule holds for
                // the tv_ item codes up to 2001.
                result = db.update("tv_creator",
                        values,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1500:
                result = db.update("tv_episode_runtime", values, selection, selectionArgs);
                break;
            case 1501:
                result = db.update("tv_episode_runtime",
                        values,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1600:
                result = db.update("tv_genres", values, selection, selectionArgs);
                break;
            case 1601:
                result = db.update("tv_genres",
                        values,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1700:
                result = db.update("tv_networks", values, selection, selectionArgs);
                break;
            case 1701:
                result = db.update("tv_networks",
                        values,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1800:
                result = db.update("tv_seasons", values, selection, selectionArgs);
                break;
            case 1801:
                result = db.update("tv_seasons",
                        values,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 1900:
                result = db.update("tv_videos", values, selection, selectionArgs);
                break;
            case 1901:
                result = db.update("tv_videos",
                        values,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2000:
                result = db.update("tv_cast", values, selection, selectionArgs);
                break;
            case 2001:
                result = db.update("tv_cast",
                        values,
                        "tv_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2100:
                // Code 2100 updates similar_tv, with 2101 keyed by id_old.
                result = db.update("similar_tv", values, selection, selectionArgs);
                break;
            case 2101:
                result = db.update("similar_tv",
                        values,
                        "id_old = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2200:
                result = db.update("tv_episode_crew", values, selection, selectionArgs);
                break;
            case 2201:
                // Episode crew and guest-star item updates change every row that shares the given
                // episode_id.
                result = db.update("tv_episode_crew",
                        values,
                        "episode_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2300:
                result = db.update("tv_episode_guest_star", values, selection, selectionArgs);
                break;
            case 2301:
                result = db.update("tv_episode_guest_star",
                        values,
                        "episode_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2400:
                result = db.update("tv_episode", values, selection, selectionArgs);
                break;
            case 2401:
                result = db.update("tv_episode",
                        values,
                        "id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 2500:
                result = db.update("tv_season_details", values, selection, selectionArgs);
                break;
            case 2501:
                // tv_season_details/3 updates rows by season_id.
                result = db.update("tv_season_details",
                        values,
                        "season_id = ?",
                        new String[] { uri.getLastPathSegment() });
                break;

            // servers (3400), episode (3500) and subtitleoffline (3800) have no update case and
            // throw from default, while download and stream accept both collection and item
            // updates.
            case 3600:
                result = db.update("download",
                                   values,
                                   selection,
                                   selectionArgs);
                break;
            case 3601:
                // download/5 updates the rows whose id_download is 5.
                result = db.update("download",
                        values,
                        "id_download = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            case 3700:
                result = db.update("stream",
                                   values,
                                   selection,
                                   selectionArgs);
                break;
            case 3701:
                // stream/abc updates the rows whose alias is abc. If the values change alias,
                // later stream/abc requests will not find the row.
                result = db.update("stream",
                        values,
                        "alias = ?",
                        new String[] { uri.getLastPathSegment() });
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Notify the data has changed if at least one line has been updated.
        if (result != 0) {
            // result is the number of rows SQLite reports as changed. An item update for a missing
            // key returns 0 and sends no notification, in the same way as delete.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return result;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void shutdown() {
        // Closing the helper releases the databases it opened for this provider. The helper is
        // closed before the base class's shutdown runs.
        openHelper.close();
        super.shutdown();
    }
}
