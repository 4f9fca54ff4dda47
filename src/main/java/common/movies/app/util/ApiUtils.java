package common.movies.app.util;

import app.util.NetworkUtils;

/** The video player's name for NetworkUtils. */
public class ApiUtils extends NetworkUtils {
}
