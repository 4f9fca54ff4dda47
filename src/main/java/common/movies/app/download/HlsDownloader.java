package common.movies.app.download;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads an HLS stream: reads the playlist (the first variant of a master playlist) and writes
 * its segments one after another into Download/&lt;file name&gt; on external storage.
 */
public class HlsDownloader {

    public interface Listener {
        /** Progress in percent; 99 is reported once, when every segment is written. */
        void onDownloadProgress(int progress);

        void onDownloadMessage(String message);
    }

    private final String playlistUrl;
    private final Listener listener;

    public HlsDownloader(String playlistUrl, Listener listener) {
        this.playlistUrl = playlistUrl;
        this.listener = listener;
    }

    static byte[] fetch(URL url) throws IOException {
        InputStream input = url.openStream();
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
            return output.toByteArray();
        } finally {
            input.close();
        }
    }

    /** The segment addresses of a media playlist, resolved against it; a master playlist is followed to its first variant. */
    static List<URL> segments(URL playlist) throws IOException {
        List<URL> result = new ArrayList<>();
        boolean variant = false;
        for (String line : new String(fetch(playlist), "UTF-8").split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                if (variant) {
                    return segments(new URL(playlist, line));
                }
                result.add(new URL(playlist, line));
            }
        }
        return result;
    }

    /** Parameters: the file name under Download/, and an unused second value. */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            File directory = new File(Environment.getExternalStorageDirectory(), "Download");
            directory.mkdirs();
            try {
                List<URL> parts = segments(new URL(playlistUrl));
                OutputStream output = new FileOutputStream(new File(directory, params[0]));
                try {
                    for (int index = 0; index < parts.size(); index++) {
                        output.write(fetch(parts.get(index)));
                        publishProgress(Math.min(98, (index + 1) * 100 / parts.size()));
                    }
                } finally {
                    output.close();
                }
                publishProgress(99);
                return params[0] + " downloaded";
            } catch (IOException e) {
                return "Download failed: " + e.getMessage();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            listener.onDownloadProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String message) {
            listener.onDownloadMessage(message);
        }
    }
}
