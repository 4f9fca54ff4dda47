package app.movies.core.request;

import java.util.HashMap;
import java.util.Map;

/** Collects the parameters of the next HD Movie Retrofit request (ApiService.searchMovies). */
public class ApiRequestHelper {
    private static final Map<String, String> params = new HashMap<>();

    public static void addParam(String key, String value) {
        params.put(key, value);
    }

    public static Map<String, String> getParams() {
        return new HashMap<>(params);
    }
}
