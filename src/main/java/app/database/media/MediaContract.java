/*
 * Builds the content URIs that name the app's media data sets: a base URI, plus one nested class
 * per data set whose URI adds a single path segment to it. The nested classes implement
 * BaseColumns, whose _ID constant "_id" matches the autoincrement key column of the tables that
 * DatabaseHelper creates. Each nested class initializes on first use, and its constant reads the
 * outer base URI, which Java initializes first.
 */
package app.database.media;

import android.net.Uri;
import android.provider.BaseColumns;

public class MediaContract {


    /**
     * Uri.parse does not validate its input, so a malformed value would surface only when the URI
     * is resolved, not here.
     */
    public static final Uri contentUri = Uri.parse("content://com.beldaFen.oneMoviess");

    /**
     * Implementing BaseColumns adds no behaviour; it only gives the class the _ID and _COUNT
     * constants.
     */
    public static final class MoviesTable implements BaseColumns {
        /**
         * buildUpon copies the base and appendPath adds one encoded segment, so the result is the
         * base URI followed by "/movies" and the base itself is left unchanged.
         */
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("movies").build();
    }

    public static final class CastsTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("casts").build();
    }

    public static final class CrewsTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("crews").build();
    }

    public static final class GenresTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("genres").build();
    }

    public static final class ServersTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("servers").build();
    }

    public static final class EpisodeTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("episode").build();
    }

    public static final class SimilarMoviesTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("similar_movies").build();
    }

    public static final class MovieDetailsTable implements BaseColumns {
        /**
         * This segment equals the movie_details table name in DatabaseHelper. The segments for
         * movies, genres, servers, episode, similar_movies, favourites_movies, favourites_tv,
         * download, people, tv and subtitleoffline match their table names in the same way.
         */
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("movie_details").build();
    }

    public static final class FavouriteMoviesTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("favourites_movies").build();
    }

    public static final class FavouriteTvTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("favourites_tv").build();
    }

    /**
     * This is the only table class with a helper method; its URI, like the others, is fixed when
     * the class is first loaded.
     */
    public static final class DownloadTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("download").build();

        /**
         * Rebuilds the download URI through a fresh builder without changing it, so the returned
         * Uri equals contentUri, path included.
         */
        public static Uri copyUri() {
            return contentUri.buildUpon().build();
        }

    }

    public static final class PeopleTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("people").build();
    }


    public static final class TvTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv").build();
    }

    public static final class SubtitleOfflineTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("subtitleoffline").build();
    }

    public static final class TvDetailsTable implements BaseColumns {
        /**
         * Each tv_ class adds its segment directly under the base, not under tv, so tv_details is
         * a sibling path of tv rather than a child of it.
         */
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_details").build();
    }


    public static final class TvEpisodeTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_episode").build();
    }

    public static final class TvSeasonDetailsTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_season_details").build();
    }

    public static final class TvSeasonsTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_seasons").build();
    }

    public static final class TvCastTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_cast").build();
    }

    public static final class TvEpisodeCrewTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_episode_crew").build();
    }

    public static final class TvEpisodeGuestStarTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_episode_guest_star").build();
    }

    public static final class TvEpisodeRuntimeTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_episode_runtime").build();
    }

    public static final class TvGenresTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_genres").build();
    }

    public static final class TvNetworksTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_networks").build();
    }

    public static final class TvSimilarTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_similar").build();
    }


    public static final class TvVideosTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_videos").build();
    }

    public static final class TvCreatorTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("tv_creator").build();
    }

    public static final class ReviewsTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("reviews").build();
    }

    public static final class VideosTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("videos").build();
    }

    public static final class StreamTable implements BaseColumns {
        public static final Uri contentUri = MediaContract.contentUri.buildUpon().appendPath("stream").build();
    }
}
