// Stub server routes of OpenSubtitles: the XML-RPC LogIn and SearchSubtitles (POST /xml-rpc) and the
// subtitle downloads they link to (/download/<id>.gz gzipped, /download/subencoding-utf8/<id>.srt plain).
// Answers are computed from stubs/data/subtitles/subtitles.json and stubs/data/files/subtitles/<id>.srt.
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

public class SubtitleXmlRpcRoutes implements StubServer.Route {
    private final Set<String> tokens = new HashSet<>();

    @Override
    public Response serve(StubServer server, IHTTPSession session, String path) throws Exception {
        if (path.equals("/xml-rpc") && session.getMethod() == NanoHTTPD.Method.POST) {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            Document call = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(files.get("postData"))));
            String method = call.getElementsByTagName("methodName").item(0).getTextContent().trim();
            // The service's LogIn checks the username, password and user agent and can refuse
            // them. This stub reads none of its arguments and gives every caller a fresh token,
            // which stays valid for the life of this route object with no session timeout.
            if (method.equals("LogIn")) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                return xml(struct("<member><name>token</name><value><string>" + token + "</string></value></member>\n"
                        + member("status", "200 OK")));
            }
            if (method.equals("SearchSubtitles")) {
                return search(server, session, call);
            }
            return xml("<fault><value><struct>" + member("faultString", "unknown method " + method) + "</struct></value></fault>");
        }
        if (path.startsWith("/download/subencoding-utf8/") && path.endsWith(".srt")) {
            byte[] srt = subtitle(server, path.substring("/download/subencoding-utf8/".length(), path.length() - 4));
            return srt == null ? null : NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/x-subrip",
                    new ByteArrayInputStream(srt), srt.length);
        }
        if (path.startsWith("/download/") && path.endsWith(".gz")) {
            byte[] srt = subtitle(server, path.substring("/download/".length(), path.length() - 3));
            if (srt == null) {
                return null;
            }
            ByteArrayOutputStream gz = new ByteArrayOutputStream();
            GZIPOutputStream out = new GZIPOutputStream(gz);
            out.write(srt);
            out.close();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/x-gzip",
                    new ByteArrayInputStream(gz.toByteArray()), gz.size());
        }
        return null;
    }

    /** SearchSubtitles(token, [{sublanguageid, imdbid}], {limit}): the data file's rows of that movie and languages. */
    private Response search(StubServer server, IHTTPSession session, Document call) throws Exception {
        String token = call.getElementsByTagName("string").item(0).getTextContent().trim();
        if (!tokens.contains(token)) {
            return xml(struct(member("status", "401 Unauthorized")));
        }
        Map<String, String> query = new HashMap<>();
        NodeList members = call.getElementsByTagName("member");
        for (int i = 0; i < members.getLength(); i++) {
            Element member = (Element) members.item(i);
            query.put(member.getElementsByTagName("name").item(0).getTextContent().trim(),
                    member.getElementsByTagName("string").item(0).getTextContent().trim());
        }
        String languages = query.containsKey("sublanguageid") ? query.get("sublanguageid") : "all";
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 500;
        String base = "http://" + session.getHeaders().get("host");
        StringBuilder rows = new StringBuilder();
        int count = 0;
        for (JsonElement element : new JsonParser().parse(server.readData("subtitles/subtitles.json")).getAsJsonArray()) {
            JsonObject row = element.getAsJsonObject();
            String lang = row.get("lang").getAsString();
            // The service also searches by movie hash, file size, query, season, episode and tag.
            // Here a row is kept only when its imdb equals the request's imdbid with a leading tt
            // and leading zeros removed. A criteria struct without imdbid therefore matches only
            // rows whose imdb is empty.
            if (count < limit && row.get("imdb").getAsString().equals(stripZeros(query.get("imdbid")))
                    && (languages.equals("all") || ("," + languages + ",").contains("," + lang + ","))) {
                String id = row.get("id").getAsString();
                rows.append("<value><struct>\n")
                        .append(member("IDSubtitleFile", id))
                        .append(member("SubFileName", row.get("file").getAsString()))
                        .append(member("SubLanguageID", lang))
                        .append(member("LanguageName", row.get("language").getAsString()))
                        .append(member("SubRating", row.get("rating").getAsString()))
                        .append(member("IDMovieImdb", row.get("imdb").getAsString()))
                        .append(member("SubDownloadLink", base + "/download/" + id + ".gz"))
                        .append("</struct></value>\n");
                count++;
            }
        }
        return xml(struct(member("status", "200 OK")
                + "<member><name>data</name><value><array><data>\n" + rows + "</data></array></value></member>\n"));
    }

    private static String stripZeros(String imdb) {
        return imdb == null ? "" : imdb.replaceFirst("^tt", "").replaceFirst("^0+", "");
    }

    private static byte[] subtitle(StubServer server, String id) throws Exception {
        java.io.File file = server.dataFile("files/subtitles/" + id + ".srt");
        return id.matches("\\d+") && file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : null;
    }

    private static String member(String name, String value) {
        return "<member><name>" + name + "</name><value><string>" + value + "</string></value></member>\n";
    }

    private static String struct(String members) {
        return "<params>\n<param><value><struct>\n" + members + "</struct></value></param>\n</params>";
    }

    private static Response xml(String body) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/xml",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<methodResponse>\n" + body + "\n</methodResponse>\n");
    }
}
