/*
 * A row of the HD Movie "data" array, with every field kept as a string. Movie extends it.
 */
package app.movies.core.model;

/** One movie or show of the HD Movie backend, with the twenty fields of its "data" rows. */
public class MovieItem {
    /**
     * Every field is a String, numbers such as rating, year and episodesCount included; a missing
     * value stays null.
     */
    public String name, alias, cover, backdrop, description, director, star, tvshow, rating, tags,
            subtitle, duration, releaseDate, trailer, quality, year, episodesCount, imdb, trakt, season;

    /**
     * Leaves every field null; used where the fields are filled one by one.
     */
    public MovieItem() {
    }

    /**
     * The parameters follow the field order. All twenty are Strings, so swapping two arguments
     * still compiles and silently stores values in the wrong fields.
     */
    public MovieItem(String name, String alias, String cover, String backdrop, String description,
                     String director, String star, String tvshow, String rating, String tags,
                     String subtitle, String duration, String releaseDate, String trailer,
                     String quality, String year, String episodesCount, String imdb, String trakt,
                     String season) {
        this.name = name;
        this.alias = alias;
        this.cover = cover;
        this.backdrop = backdrop;
        this.description = description;
        this.director = director;
        this.star = star;
        this.tvshow = tvshow;
        this.rating = rating;
        this.tags = tags;
        this.subtitle = subtitle;
        this.duration = duration;
        this.releaseDate = releaseDate;
        this.trailer = trailer;
        this.quality = quality;
        this.year = year;
        this.episodesCount = episodesCount;
        this.imdb = imdb;
        this.trakt = trakt;
        this.season = season;
    }
}
