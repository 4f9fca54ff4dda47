// Replacement for open-subtitles-android's OpenSubtitlesService (not served): the REST search, and the
// download of a result's gzipped SRT into a Uri. Both block; callers choose the thread.
package com.masterwok.opensubtitlesandroid.services;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class OpenSubtitlesService {
    public static final String TemporaryUserAgent = "TemporaryUserAgent";

    /** GETs a search address made by OpenSubtitlesUrlBuilder and parses the JSON array it answers. */
    public OpenSubtitleItem[] search(String userAgent, String url) throws IOException {
        HttpURLConnection connection = open(url, userAgent);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            return new Gson().fromJson(body.toString("UTF-8"), OpenSubtitleItem[].class);
        } finally {
            connection.disconnect();
        }
    }

    /** Fetches the item's gzipped subtitle and writes it, unpacked, to destination. */
    public void downloadSubtitle(Context context, OpenSubtitleItem item, Uri destination) throws IOException {
        HttpURLConnection connection = open(item.getSubDownloadLink(), null);
        try (InputStream in = new GZIPInputStream(connection.getInputStream());
             OutputStream out = "file".equals(destination.getScheme())
                     ? new FileOutputStream(destination.getPath())
                     : context.getContentResolver().openOutputStream(destination)) {
            copy(in, out);
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url, String userAgent) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (userAgent != null) {
            // The REST API identifies its client by this header.
            connection.setRequestProperty("X-User-Agent", userAgent);
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
