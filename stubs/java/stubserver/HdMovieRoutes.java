// Stub server routes of the HD Movie backend (AppConfig.apiPath "/api"), computed from
// stubs/data/hdmovie/movies.json: the category search (Base64 of the encrypted JSON that
// ApiClient.decrypt opens), the search by a field (title, person, alias) and the titles like a movie.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

public class HdMovieRoutes implements StubServer.Route {

    static final int PAGE_SIZE = 4;
    static final String[] FIELDS = {"name", "alias", "cover", "backdrop", "description", "director", "star",
            "tvshow", "rating", "tags", "subtitle", "duration", "releaseDate", "trailer", "quality", "year",
            "episodesCount", "imdb", "trakt", "season"};

    @Override
    public Response serve(StubServer server, IHTTPSession session, String path) throws Exception {
        Map<String, String> params = session.getParms();
        if (path.equals("/api/search") && params.containsKey("CatID")) {
            List<JsonObject> movies = category(movies(server), params.get("CatID"));
            return StubServer.json(StubServer.encryptedBody(page(server, movies, params.get("PageNo"))));
        }
        if (path.equals("/api/search")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject movie : movies(server)) {
                if (matches(movie, params)) {
                    found.add(movie);
                }
            }
            return StubServer.json(page(server, found, params.get("page")));
        }
        if (path.equals("/api/getMoreLike")) {
            return StubServer.json(page(server, moreLike(movies(server), params.get("alias")), params.get("page")));
        }
        return null;
    }

    static List<JsonObject> movies(StubServer server) throws Exception {
        List<JsonObject> movies = new ArrayList<>();
        for (JsonElement element : new JsonParser().parse(server.readData("hdmovie/movies.json")).getAsJsonArray()) {
            movies.add(element.getAsJsonObject());
        }
        return movies;
    }

    /** getPopular / getTrending / getLastUpdate sort every movie by that figure; anything else is a genre. */
    static List<JsonObject> category(List<JsonObject> movies, String category) {
        final String order = category.equals("getPopular") ? "popular" : category.equals("getTrending") ? "trending"
                : category.equals("getLastUpdate") ? "updated" : null;
        if (order != null) {
            movies.sort(new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return b.get(order).getAsInt() - a.get(order).getAsInt();
                }
            });
            return movies;
        }
        List<JsonObject> inGenre = new ArrayList<>();
        for (JsonObject movie : movies) {
            if (listed(movie, "tags", category)) {
                inGenre.add(movie);
            }
        }
        return inGenre;
    }

    /** Every query parameter that names a field must match: alias exactly, a list field by an entry, a title by a part. */
    static boolean matches(JsonObject movie, Map<String, String> params) {
        for (String field : new String[]{"alias", "name", "star", "director", "tags"}) {
            String wanted = params.get(field);
            if (wanted == null) {
                continue;
            }
            String value = text(movie, field);
            boolean ok = field.equals("alias") ? value.equals(wanted)
                    : field.equals("name") ? value.toLowerCase().contains(wanted.toLowerCase().trim())
                    : listed(movie, field, wanted);
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** The other movies sharing a genre with the given one. */
    static List<JsonObject> moreLike(List<JsonObject> movies, String alias) {
        String tags = "";
        for (JsonObject movie : movies) {
            if (text(movie, "alias").equals(alias)) {
                tags = text(movie, "tags");
            }
        }
        List<JsonObject> like = new ArrayList<>();
        for (JsonObject movie : movies) {
            if (text(movie, "alias").equals(alias)) {
                continue;
            }
            for (String tag : tags.split(",")) {
                if (!tag.isEmpty() && listed(movie, "tags", tag)) {
                    like.add(movie);
                    break;
                }
            }
        }
        return like;
    }

    static boolean listed(JsonObject movie, String field, String wanted) {
        for (String entry : text(movie, field).split(",")) {
            if (entry.trim().equalsIgnoreCase(wanted.trim())) {
                return true;
            }
        }
        return false;
    }

    /** One page ({"data":[...]}) of rows with all twenty fields; posters are served under /files/hdmovie, each movie's stream under /files. */
    static String page(StubServer server, List<JsonObject> movies, String pageNo) {
        int page = pageNo == null ? 1 : Integer.parseInt(pageNo);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < movies.size() && i < page * PAGE_SIZE; i++) {
            JsonObject movie = movies.get(i);
            JsonObject row = new JsonObject();
            for (String field : FIELDS) {
                row.addProperty(field, text(movie, field));
            }
            row.addProperty("cover", server.url() + "/files/hdmovie/" + text(movie, "cover"));
            row.addProperty("trailer", server.url() + "/files/" + text(movie, "trailer"));
            row.addProperty("tvshow", movie.has("tvshow") ? text(movie, "tvshow") : "0");
            row.addProperty("season", movie.has("season") ? text(movie, "season") : "0");
            row.addProperty("description", text(movie, "name") + " (" + text(movie, "year") + "), " + text(movie, "tags"));
            data.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer.toString();
    }

    static String text(JsonObject movie, String field) {
        return movie.has(field) ? movie.get(field).getAsString() : "";
    }
}
