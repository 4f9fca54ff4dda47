// Stands in for the MovieWD "GONOZI" JSON server: /gonozi/home, /featured, /search?q=, /new,
// /requests, /genres and /genre?id=, each computed from stubs/data/moviewd (channels.json, site.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import fi.iki.elonen.NanoHTTPD;

public class MovieWdRoutes implements StubServer.Route {

    interface Filter {
        boolean keep(JsonObject channel);
    }

    @Override
    public NanoHTTPD.Response serve(StubServer server, NanoHTTPD.IHTTPSession session, String path) throws Exception {
        if (!path.startsWith("/gonozi/")) {
            return null;
        }
        JsonArray channels = new JsonParser().parse(server.readData("moviewd/channels.json")).getAsJsonArray();
        JsonObject site = new JsonParser().parse(server.readData("moviewd/site.json")).getAsJsonObject();
        final String query = param(session, "q");
        final String genre = param(session, "id");
        JsonElement answer;
        switch (path) {
            case "/gonozi/home":
                answer = home(server, channels, site);
                break;
            case "/gonozi/featured":
                answer = list(server, channels, flag("featured"));
                break;
            case "/gonozi/requests":
                answer = list(server, channels, flag("request"));
                break;
            case "/gonozi/new":
                answer = newest(list(server, channels, null));
                break;
            case "/gonozi/search":
                answer = list(server, channels, new Filter() {
                    public boolean keep(JsonObject c) {
                        return query != null && c.has("channel_title")
                                && c.get("channel_title").getAsString().toLowerCase().contains(query.toLowerCase());
                    }
                });
                break;
            case "/gonozi/genre":
                answer = list(server, channels, new Filter() {
                    public boolean keep(JsonObject c) {
                        return c.has("cat_id") && c.get("cat_id").getAsString().equals(genre);
                    }
                });
                break;
            case "/gonozi/genres":
                answer = site.get("genres");
                break;
            default:
                return null;
        }
        JsonObject body = new JsonObject();
        body.add("GONOZI", answer);
        return StubServer.json(body.toString());
    }

    private static JsonObject home(StubServer server, JsonArray channels, JsonObject site) {
        JsonObject home = new JsonObject();
        home.add("update_list", site.get("update_list"));
        home.add("request_channels", list(server, channels, flag("request")));
        home.add("latest_channels", first(newest(list(server, channels, null)), 6));
        home.add("featured_channels", list(server, channels, flag("featured")));
        List<JsonElement> shuffled = new ArrayList<>();
        for (JsonElement c : list(server, channels, null)) {
            shuffled.add(c);
        }
        Collections.shuffle(shuffled, new Random(channels.size()));
        JsonArray random = new JsonArray();
        for (JsonElement c : shuffled.subList(0, Math.min(4, shuffled.size()))) {
            random.add(c);
        }
        home.add("random_channels", random);
        for (JsonElement g : site.getAsJsonArray("genres")) {
            final String catId = g.getAsJsonObject().get("cat_id").getAsString();
            home.add(g.getAsJsonObject().get("home_row").getAsString(), list(server, channels, new Filter() {
                public boolean keep(JsonObject c) {
                    return c.has("cat_id") && c.get("cat_id").getAsString().equals(catId);
                }
            }));
        }
        home.add("app", site.get("app"));
        return home;
    }

    private static Filter flag(final String name) {
        return new Filter() {
            public boolean keep(JsonObject c) {
                return c.has(name) && c.get(name).getAsBoolean();
            }
        };
    }

    /** The channels the filter keeps, as the app receives them: no flags, paths made absolute. */
    private static JsonArray list(StubServer server, JsonArray channels, Filter filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : channels) {
            JsonObject c = e.getAsJsonObject();
            if (filter == null || filter.keep(c)) {
                JsonObject copy = c.deepCopy();
                copy.remove("featured");
                copy.remove("request");
                for (String key : new String[]{"channel_thumbnail", "channel_url", "channel_subtitle"}) {
                    if (copy.has(key) && copy.get(key).getAsString().startsWith("/")) {
                        copy.addProperty(key, server.url() + copy.get(key).getAsString());
                    }
                }
                out.add(copy);
            }
        }
        return out;
    }

    /** Highest id (the latest added) first. */
    private static JsonArray newest(JsonArray channels) {
        List<JsonElement> sorted = new ArrayList<>();
        for (JsonElement c : channels) {
            sorted.add(c);
        }
        Collections.sort(sorted, new Comparator<JsonElement>() {
            public int compare(JsonElement a, JsonElement b) {
                return id(b) - id(a);
            }
        });
        JsonArray out = new JsonArray();
        for (JsonElement c : sorted) {
            out.add(c);
        }
        return out;
    }

    private static int id(JsonElement c) {
        return c.getAsJsonObject().has("id") ? c.getAsJsonObject().get("id").getAsInt() : 0;
    }

    private static JsonArray first(JsonArray channels, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, channels.size()); i++) {
            out.add(channels.get(i));
        }
        return out;
    }

    private static String param(NanoHTTPD.IHTTPSession session, String name) {
        List<String> values = session.getParameters().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
