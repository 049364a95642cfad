/*
 * Returns the width or height in pixels from the DisplayMetrics of the activity's resources.
 */
package app.cps.shop;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, for placing the floating shop button.
 */
public class ScreenUtils {

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /**
     * Read on every call with no caching, so each call reflects the metrics at that moment.
     */
    private static DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
