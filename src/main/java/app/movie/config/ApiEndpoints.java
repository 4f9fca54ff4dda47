package app.movie.config;

import app.movies.core.config.AppConfig;

/**
 * The MovieWD "GONOZI" JSON addresses (one class for app.movie.config, app.movies.core.main.api,
 * com.movies.app.main.api and i.o.a.n.f). Paths on the server: /gonozi/home, /gonozi/featured,
 * /gonozi/search?q=<query>, /gonozi/new, /gonozi/requests; images under /files/mm/.
 * AppConfig.setServer moves them all.
 */
public class ApiEndpoints {
    public static String homeUrl;
    public static String imageBaseUrl;
    public static String featuredUrl;
    public static String searchUrl;
    public static String newMoviesUrl;
    public static String channelsUrl;

    static {
        setServer(AppConfig.defaultServer);
    }

    public static void setServer(String server) {
        String api = server + "/gonozi";
        homeUrl = api + "/home";
        featuredUrl = api + "/featured";
        searchUrl = api + "/search?q=";
        newMoviesUrl = api + "/new";
        channelsUrl = api + "/requests";
        imageBaseUrl = server + "/files/mm/";
    }
}
