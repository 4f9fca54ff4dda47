// Stub server routes of the shared network layer: the IP lookup (ip-api.com's /json), and the HD Movie
// backend's /api/sharewifi and /api/getTrakt. Answers are computed from stubs/data/net and the request.
package stubserver;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

public class NetRoutes implements StubServer.Route {

    @Override
    public Response serve(StubServer server, IHTTPSession session, String path) throws Exception {
        if (path.equals("/json") || path.startsWith("/json/")) {
            return ipLookup(server, path.equals("/json") ? session.getRemoteIpAddress() : path.substring(6));
        }
        if (path.equals("/api/sharewifi")) {
            return sharePage(session.getParms());
        }
        if (path.equals("/api/getTrakt")) {
            Map<String, String> form = new HashMap<>();
            session.parseBody(form);
            return StubServer.json(traktHistory(server, session.getParms().get("ids")));
        }
        return null;
    }

    /** ip-api.com's answer for an address: the network it falls in (stubs/data/net/networks.json). */
    private Response ipLookup(StubServer server, String ip) throws Exception {
        // ip-api.com answers any public address from its own database, also accepts domain names,
        // and on failure gives other messages such as private range or invalid query. This stub
        // succeeds only for an address that starts with a prefix from networks.json, copying that
        // entry's other fields. It reports every other query, domain names included, as a reserved
        // range.
        JsonArray networks = new JsonParser().parse(server.readData("net/networks.json")).getAsJsonArray();
        for (JsonElement element : networks) {
            JsonObject network = element.getAsJsonObject();
            if (ip.startsWith(network.get("prefix").getAsString())) {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "success");
                for (Map.Entry<String, JsonElement> field : network.entrySet()) {
                    if (!field.getKey().equals("prefix")) {
                        answer.add(field.getKey(), field.getValue());
                    }
                }
                answer.addProperty("query", ip);
                return StubServer.json(answer.toString());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "fail");
        answer.addProperty("message", "reserved range");
        answer.addProperty("query", ip);
        return StubServer.json(answer.toString());
    }

    /** The page a browser opens to watch the shared stream (streamUrl arrives encoded twice). */
    private Response sharePage(Map<String, String> params) throws Exception {
        String title = escape(params.get("movieAlias"));
        String stream = params.get("streamUrl") == null ? "" : URLDecoder.decode(params.get("streamUrl"), "UTF-8");
        String subtitle = params.get("subtitleUrl");
        StringBuilder page = new StringBuilder("<html><head><title>").append(title).append("</title></head><body>\n<h1>")
                .append(title).append("</h1>\n<video controls autoplay src=\"").append(escape(stream)).append("\">");
        if (subtitle != null) {
            page.append("<track kind=\"subtitles\" default src=\"").append(escape(subtitle)).append("\">");
        }
        page.append("</video>\n</body></html>\n");
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/html", page.toString());
    }

    /** The Trakt history entries (stubs/data/net/trakt.json), with their posters, of the movie ids posted as "ids" ("12,345,"). */
    private String traktHistory(StubServer server, String ids) throws Exception {
        List<String> wanted = Arrays.asList((ids == null ? "" : ids).split(","));
        JsonArray history = new JsonArray();
        for (JsonElement element : new JsonParser().parse(server.readData("net/trakt.json")).getAsJsonArray()) {
            JsonObject row = element.getAsJsonObject();
            if (wanted.contains(row.get("id").getAsString())) {
                // the poster is served under /files/hdmovie, as the HD Movie API's covers are
                row.addProperty("poster", server.url() + "/files/hdmovie/" + row.get("poster").getAsString());
                history.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("history", history);
        return answer.toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
