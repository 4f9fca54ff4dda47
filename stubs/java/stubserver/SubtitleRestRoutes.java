// Stub server routes standing in for the OpenSubtitles REST API: the search (by query and language,
// answered from stubs/data/opensubtitles/subtitles.json) and the gzipped SRT download of a result.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import fi.iki.elonen.NanoHTTPD;

public class SubtitleRestRoutes implements StubServer.Route {
    /** Where AppConfig.setServer points AppConfig.openSubtitlesRestUrl (server.url() + "/rest"). */
    public static final String PREFIX = "/rest/";

    @Override
    public NanoHTTPD.Response serve(StubServer server, NanoHTTPD.IHTTPSession session, String path) throws Exception {
        // The REST API also takes criteria such as imdbid, moviehash and season, and it expects a
        // user agent header. This stub ignores headers and every segment except query and
        // sublanguageid. It keeps a row when the lowercased query is a substring of its MovieName
        // and SubFileName joined by a space.
        if (path.startsWith(PREFIX + "search/")) {
            // Segments as the REST API takes them: /query-<text>/sublanguageid-<id>, in any order.
            Map<String, String> criteria = new HashMap<>();
            for (String segment : path.substring((PREFIX + "search/").length()).split("/")) {
                int dash = segment.indexOf('-');
                if (dash > 0) {
                    criteria.put(segment.substring(0, dash), segment.substring(dash + 1).toLowerCase());
                }
            }
            String query = criteria.get("query");
            String language = criteria.get("sublanguageid");
            JsonArray found = new JsonArray();
            for (JsonElement element : subtitles(server)) {
                JsonObject subtitle = element.getAsJsonObject().deepCopy();
                String text = (subtitle.get("MovieName").getAsString() + " " + subtitle.get("SubFileName").getAsString()).toLowerCase();
                if ((query == null || text.contains(query))
                        && (language == null || language.equals("all") || language.equals(subtitle.get("SubLanguageID").getAsString()))) {
                    subtitle.addProperty("SubDownloadLink", server.url() + PREFIX + "download/" + subtitle.get("IDSubtitleFile").getAsString() + ".gz");
                    found.add(subtitle);
                }
            }
            return StubServer.json(found.toString());
        }
        if (path.startsWith(PREFIX + "download/") && path.endsWith(".gz")) {
            String id = path.substring((PREFIX + "download/").length(), path.length() - 3);
            for (JsonElement element : subtitles(server)) {
                if (element.getAsJsonObject().get("IDSubtitleFile").getAsString().equals(id)) {
                    ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
                    try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
                        out.write(server.readData("opensubtitles/" + id + ".srt").getBytes("UTF-8"));
                    }
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/x-gzip",
                            new ByteArrayInputStream(gzipped.toByteArray()), gzipped.size());
                }
            }
        }
        return null;
    }

    private static JsonArray subtitles(StubServer server) throws Exception {
        return new JsonParser().parse(server.readData("opensubtitles/subtitles.json")).getAsJsonArray();
    }
}
