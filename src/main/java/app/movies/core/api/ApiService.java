package app.movies.core.api;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The HD Movie API (base: AppConfig.defaultServer + AppConfig.apiPath). */
public interface ApiService {

    /** GET {server}/api/search?CatID=..&PageNo=..: Base64 of the encrypted JSON {"data":[...]}. */
    @GET("search")
    Call<ResponseBody> searchMovies(@QueryMap Map<String, String> params);
}
