package app.network;

import com.google.gson.JsonArray;

import app.movies.core.main.response.CategoryListResponse;
import app.movies.core.main.response.ChannelListResponse;
import app.movies.core.main.response.StartupResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The TheaterPlus API (base: AppConfig.theaterPlusUrl, i.e. {server}/theaterplus/). */
public interface ApiInterface {

    @GET("startup")
    Call<StartupResponse> getStartupData();

    /** [{"name":..}, ...] */
    @GET("genres")
    Call<JsonArray> getGenreList();

    /** [{"releaseyear":..}, ...] of the TV show categories */
    @GET("category_years")
    Call<JsonArray> getCategoryYearList();

    /** [{"releaseyear":..}, ...] of the movies */
    @GET("movie_years")
    Call<JsonArray> getMovieYearList();

    @GET("channels")
    Call<ChannelListResponse> getCategoryChannels(@Query("key") String categoryKey, @Query("id") String categoryId);

    @GET("search")
    Call<ChannelListResponse> searchChannels(@Query("q") String query);

    @GET("recent")
    Call<ChannelListResponse> getRecentChannels(@Query("page") int page);

    /** the one channel with this id (countTotal 1), or none */
    @GET("channel")
    Call<ChannelListResponse> getChannel(@Query("id") String channelId);

    /** type "tv" or "movie"; genre and year may be empty (no filter). */
    @GET("categories")
    Call<CategoryListResponse> getCategories(@Query("type") String type, @Query("genre") String genre, @Query("year") String year);
}
