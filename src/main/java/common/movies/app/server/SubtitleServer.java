package common.movies.app.server;

import fi.iki.elonen.NanoHTTPD;

/** Serves the current subtitle as WebVTT (subtitle.vtt) to cast receivers and browsers. */
public class SubtitleServer extends NanoHTTPD {
    private final String vtt;

    public SubtitleServer(int port, String vtt) {
        super(port);
        this.vtt = vtt;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response = newFixedLengthResponse(Response.Status.OK, "text/vtt", vtt);
        // Cast receivers fetch text tracks across origins.
        response.addHeader("Access-Control-Allow-Origin", "*");
        return response;
    }
}
