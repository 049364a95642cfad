package k.g.a.d;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;

/** Stands in for com.blankj.utilcode.util.ActivityUtils under its built name. */
public final class a {

    private a() {
    }

    /** startActivity(Class). */
    public static void I0(Class<? extends Activity> clz) {
        ActivityUtils.startActivity(clz);
    }

    /** startActivity(Intent): false when nothing can handle the intent. */
    public static boolean O0(Intent intent) {
        return ActivityUtils.startActivity(intent);
    }
}
