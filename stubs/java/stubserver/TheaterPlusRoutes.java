// Stub server routes of the TheaterPlus API (/theaterplus/...): start-up, genres, year lists, the TV
// show and movie categories (filtered by genre and year), their channels, recent channels (paged),
// search and one channel. Every answer is computed from stubs/data/theaterplus.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

public class TheaterPlusRoutes implements StubServer.Route {

    static final int PAGE_SIZE = 6;

    @Override
    public Response serve(StubServer server, IHTTPSession session, String path) throws Exception {
        if (!path.startsWith("/theaterplus/")) {
            return null;
        }
        Map<String, String> q = session.getParms();
        JsonArray categories = absolute(server, read(server, "categories.json"), "categoryImage");
        JsonArray channels = absolute(server, read(server, "channels.json"), "channelImage", "channelUrl");
        switch (path.substring("/theaterplus/".length())) {
            case "startup":
                return StubServer.json(server.readData("theaterplus/startup.json"));
            case "genres":
                return StubServer.json(distinct(categories, null, "genre", "name").toString());
            case "category_years":
                return StubServer.json(distinct(categories, "tv", "releaseyear", "releaseyear").toString());
            case "movie_years":
                return StubServer.json(distinct(categories, "movie", "releaseyear", "releaseyear").toString());
            case "categories": {
                JsonArray found = new JsonArray();
                for (JsonElement c : categories) {
                    JsonObject o = c.getAsJsonObject();
                    if (text(o, "categoryKey").equals(q.get("type")) && matches(o, "genre", q.get("genre"))
                            && matches(o, "releaseyear", q.get("year"))) {
                        found.add(o);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "ok");
                answer.add("categories", found);
                return StubServer.json(answer.toString());
            }
            case "channels": {
                for (JsonElement c : categories) {
                    JsonObject o = c.getAsJsonObject();
                    if (text(o, "categoryId").equals(q.get("id")) && text(o, "categoryKey").equals(q.get("key"))) {
                        return channelList(categories, channels, "categoryId", q.get("id"), 1, Integer.MAX_VALUE);
                    }
                }
                return StubServer.json("{\"status\":\"failed\",\"message\":\"no such category\"}");
            }
            case "channel":
                return channelList(categories, channels, "channelId", q.get("id"), 1, Integer.MAX_VALUE);
            case "search":
                return channelList(categories, channels, "channelName", q.get("q"), 1, Integer.MAX_VALUE);
            case "recent":
                return channelList(categories, channels, null, null, Integer.parseInt(q.get("page")), PAGE_SIZE);
            default:
                return null;
        }
    }

    /**
     * Channels where field equals value (channelName: contains it, any case; null field: all, newest
     * first), one page of them, with the total count and each one's category name.
     */
    private static Response channelList(JsonArray categories, JsonArray channels, String field, String value, int page, int size) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : channels) {
            JsonObject o = c.getAsJsonObject();
            String have = field == null ? "" : text(o, field);
            if (field == null || ("channelName".equals(field) ? have.toLowerCase().contains(value.toLowerCase()) : have.equals(value))) {
                for (JsonElement category : categories) {
                    if (text(category.getAsJsonObject(), "categoryId").equals(text(o, "categoryId"))) {
                        o.addProperty("categoryName", text(category.getAsJsonObject(), "categoryName"));
                    }
                }
                found.add(field == null ? 0 : found.size(), o);
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < (long) page * size; i++) {
            pageItems.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("countTotal", found.size());
        answer.add("channels", pageItems);
        return StubServer.json(answer.toString());
    }

    /** [{name: value}] for the distinct values of field among the categories of one kind (null: all). */
    private static JsonArray distinct(JsonArray categories, String kind, String field, String name) {
        TreeSet<String> values = new TreeSet<>();
        for (JsonElement c : categories) {
            JsonObject o = c.getAsJsonObject();
            if (kind == null || kind.equals(text(o, "categoryKey"))) {
                values.add(text(o, field));
            }
        }
        JsonArray list = new JsonArray();
        for (String value : values.descendingSet()) {
            JsonObject item = new JsonObject();
            item.addProperty(name, value);
            list.add(item);
        }
        return list;
    }

    private static boolean matches(JsonObject o, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(text(o, field));
    }

    /** A field as text; JSON null gives "null", as the app's year lists carry it. */
    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "null" : e.getAsString();
    }

    private static JsonArray read(StubServer server, String name) throws Exception {
        return new JsonParser().parse(server.readData("theaterplus/" + name)).getAsJsonArray();
    }

    /** Makes the data's relative file addresses absolute on this server. */
    private static JsonArray absolute(StubServer server, JsonArray items, String... fields) {
        for (JsonElement e : items) {
            for (String field : fields) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && !o.get(field).isJsonNull()) {
                    o.addProperty(field, server.url() + "/" + o.get(field).getAsString());
                }
            }
        }
        return items;
    }
}
