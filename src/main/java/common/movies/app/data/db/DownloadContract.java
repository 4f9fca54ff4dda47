package common.movies.app.data.db;

import android.net.Uri;

import app.database.media.MediaContract;

/** The video player's name for the download table of MediaContract. */
public class DownloadContract {
    public static final class DownloadEntry {
        public static final Uri CONTENT_URI = MediaContract.DownloadTable.contentUri;
    }
}
