package app.config;

import app.movies.core.config.AppConfig;

/** The HD Movie server's address, key and fallback country (AppUtils.buildApiUrl). */
public class Constants {
    public static String URL = AppConfig.defaultServer;
    public static String API_KEY = "hdmovie-api-key";
    public static String DEFAULT_COUNTRY = "US";
}
