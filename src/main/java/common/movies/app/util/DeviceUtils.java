package common.movies.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.cast.framework.CastContext;

/** Screen size and whether casting can be offered. */
public class DeviceUtils {

    /** True when the Cast framework can be had on this device. */
    public static boolean isCastAvailable(Context context) {
        try {
            return CastContext.getSharedInstance(context) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static int getScreenHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }
}
