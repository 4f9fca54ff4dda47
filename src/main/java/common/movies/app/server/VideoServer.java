/*
 * Streams one local video file over HTTP and honours a single "bytes=start-end" Range header so a
 * player can seek. Each request reopens the file from the stored path, works out the byte window,
 * and answers 200 for a plain request or 206 with Content-Range for a ranged one. A file that
 * cannot be opened, or a range number that does not parse, gets a plain-text 404.
 */
package common.movies.app.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/** Serves a local video file (video.mp4) with byte ranges, so receivers can seek. */
public class VideoServer extends NanoHTTPD {
    private final String filePath;

    public VideoServer(int port, String filePath) {
        super(port);
        this.filePath = filePath;
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(filePath.startsWith("file://") ? filePath.substring(7) : filePath);
        try {
            long length = file.length();
            long start = 0;
            long end = length - 1;
            String range = session.getHeaders().get("range");
            if (range != null && range.startsWith("bytes=")) {
                // The -1 limit keeps a trailing empty part. For a 1000-byte file, "bytes=200-"
                // splits to "200" and "", leaving end at 999, so the body is 800 bytes and
                // Content-Range reads "bytes 200-999/1000".
                String[] parts = range.substring(6).split("-", -1);
                start = Long.parseLong(parts[0]);
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    end = Math.min(Long.parseLong(parts[1]), length - 1);
                }
            }
            FileInputStream stream = new FileInputStream(file);
            stream.skip(start);
            Response response = newFixedLengthResponse(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT,
                    "video/mp4", stream, end - start + 1);
            response.addHeader("Accept-Ranges", "bytes");
            response.addHeader("Access-Control-Allow-Origin", "*");
            if (range != null) {
                response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
            return response;
        } catch (IOException | NumberFormatException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no video");
        }
    }
}
