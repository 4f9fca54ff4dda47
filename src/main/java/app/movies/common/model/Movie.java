package app.movies.common.model;

import app.movies.core.model.MovieItem;

/**
 * A movie as MovieLoader reads it: the backend's MovieItem, with its title, poster image and genre
 * under the names the person grid reads.
 */
public class Movie extends MovieItem {
    public String title;
    public String image;
    public String genre;
}
