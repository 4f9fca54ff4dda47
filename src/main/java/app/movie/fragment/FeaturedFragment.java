package app.movie.fragment;

import app.movie.config.ApiEndpoints;

/**
 * The main screen's featured tab: the featured list in the movies tab's grid.
 */
public class FeaturedFragment extends MoviesFragment {

    @Override
    public String listUrl() {
        return ApiEndpoints.featuredUrl;
    }
}
