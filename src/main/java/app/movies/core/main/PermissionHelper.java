package app.movies.core.main;

import android.app.Activity;

/** Holds the activity whose storage permission the splash checks and requests. */
public class PermissionHelper {

    public Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }
}
