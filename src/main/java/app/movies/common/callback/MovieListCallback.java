/*
 * Reports a movie list load: the movies on success, else an error text.
 */
package app.movies.common.callback;

import app.movies.common.model.Movie;

import java.util.ArrayList;

public interface MovieListCallback {
    void onSuccess(ArrayList<Movie> movies);

    void onError(String error);
}
