// The stub server: stands in, on loopback, for every outside server the app calls (its backends,
// OpenSubtitles, the IP lookup, the media they point to). Each answer is computed from the data files
// under stubs/data by the Route of its area; nothing is canned.
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

public class StubServer extends NanoHTTPD {

    /** One area's paths: answers a request, or returns null when the path is not its own. */
    public interface Route {
        Response serve(StubServer server, IHTTPSession session, String path) throws Exception;
    }

    /** Every area's routes, asked in this order. */
    static List<Route> routes() {
        List<Route> routes = new ArrayList<>();
        routes.add(new NetRoutes());
        routes.add(new HdMovieRoutes());
        routes.add(new TheaterPlusRoutes());
        routes.add(new SubtitleXmlRpcRoutes());
        routes.add(new SubtitleRestRoutes());
        routes.add(new MovieWdRoutes());
        return routes;
    }

    private final File dataDir;
    private final List<Route> routes = routes();

    public StubServer(int port, File dataDir) {
        super("127.0.0.1", port);
        this.dataDir = dataDir;
    }

    /** Starts a server on a free loopback port, reading stubs/data (or -Dstub.data). */
    public static StubServer startOnFreePort() throws IOException {
        StubServer server = new StubServer(0, new File(System.getProperty("stub.data", "stubs/data")));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    /** The base address, without a trailing slash, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    public File dataFile(String relativePath) {
        return new File(dataDir, relativePath);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        try {
            for (Route route : routes) {
                Response response = route.serve(this, session, path);
                if (response != null) {
                    return response;
                }
            }
            // Anything else under /files/ is a static file from stubs/data/files (posters, media, subtitles).
            if (path.startsWith("/files/") && !path.contains("..")) {
                File file = dataFile(path.substring(1));
                if (file.isFile()) {
                    return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                            new FileInputStream(file), file.length());
                }
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found: " + path);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    /** Reads a whole data file as UTF-8 text. */
    public String readData(String relativePath) throws IOException {
        return new String(java.nio.file.Files.readAllBytes(dataFile(relativePath).toPath()), "UTF-8");
    }

    /** The HD Movie API's data key (the app's AppConfig.decryptKey). */
    public static String dataKey = "hdmovie-data-key";

    /**
     * An HD Movie API body: Base64 of the text that ApiClient.decrypt(text, AppConfig.decryptKey)
     * opens, i.e. Base64 of a random IV and the AES/CBC/PKCS5 cipher text of the JSON under SHA-256(key).
     */
    public static String encryptedBody(String json) throws Exception {
        byte[] iv = new byte[16];
        new java.security.SecureRandom().nextBytes(iv);
        byte[] key = java.security.MessageDigest.getInstance("SHA-256").digest(dataKey.getBytes("UTF-8"));
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                new javax.crypto.spec.IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(json.getBytes("UTF-8"));
        byte[] data = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, data, 0, 16);
        System.arraycopy(sealed, 0, data, 16, sealed.length);
        java.util.Base64.Encoder base64 = java.util.Base64.getEncoder();
        return base64.encodeToString(base64.encode(data));
    }

    public static Response json(String body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", body);
    }

    /** Runs the server in the foreground: java ... stubserver.StubServer [port] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = new StubServer(port, new File(System.getProperty("stub.data", "stubs/data")));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("stub server on " + server.url());
    }
}
