package common.movies.app.server;

import fi.iki.elonen.NanoHTTPD;

/** Serves the Wi-Fi share page, for any path, to browsers on the local network. */
public class MessageServer extends NanoHTTPD {
    private final String page;

    public MessageServer(int port, String page) {
        super(port);
        this.page = page;
    }

    @Override
    public Response serve(IHTTPSession session) {
        return newFixedLengthResponse(Response.Status.OK, "text/html", page);
    }
}
