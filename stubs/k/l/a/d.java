// Stands in for the built-name class k.l.a.d of an unidentified library: its g(Activity) is the "about" entry of
// the Me tab, here a dialog with the app's name and version.
package k.l.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * About dialog.
 */
public class d {
    /** Shows the app's name and version over the activity. */
    public static void g(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        PackageManager pm = activity.getPackageManager();
        CharSequence name = activity.getApplicationInfo().loadLabel(pm);
        String version;
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setMessage("版本 " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
