/*
 * Records in the download table how an FFmpeg command on a download ended. On success the source
 * file is deleted, and the row gets status "1" and the target path. On failure only its status
 * changes, to "-1". Start, progress and finish events are ignored.
 */
package common.movies.app.player.listener;

import android.content.ContentValues;

import java.io.File;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

import common.movies.app.data.db.DownloadContract;

/** The end of an HLS download's remux: the row of the download gets the mp4 and status 1, or -1. */
public class FfmpegCallback implements FFcommandExecuteResponseHandler {
    private final Bhaktavatsalaya_VideoPlayerActivity_BB activity;
    private final String sourcePath;
    private final String targetPath;

    public FfmpegCallback(Bhaktavatsalaya_VideoPlayerActivity_BB activity, String sourcePath, String targetPath) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    /**
     * The row is matched by id_download equal to movieId and episode joined as strings; for
     * example, "42" and "3" give "423".
     */
    private void update(ContentValues values) {
        activity.getContentResolver().update(DownloadContract.DownloadEntry.CONTENT_URI, values, "id_download = ?",
                new String[]{activity.movieId + activity.episode});
    }

    @Override
    public void onSuccess(String message) {
        // Only a successful run removes the source file; a failed run leaves it on disk.
        new File(sourcePath).delete();
        ContentValues values = new ContentValues();
        // Status and path are written together in a single update.
        values.put("status", "1");
        values.put("file_path", targetPath);
        update(values);
    }

    @Override
    public void onFailure(String message) {
        ContentValues values = new ContentValues();
        values.put("status", "-1");
        update(values);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(String message) {
    }

    @Override
    public void onFinish() {
    }
}
