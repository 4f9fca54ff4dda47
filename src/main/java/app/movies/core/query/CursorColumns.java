package app.movies.core.query;

/** The download table's columns in the order the downloads screen and DownloadAdapter read them. */
public class CursorColumns {
    public static final String[] PROJECTION = {"_id", "id_download", "title", "file_path", "status",
            "total_bytes", "thumb", "episode_alias", "episode_id", "serial_id", "source", "imdb"};
}
