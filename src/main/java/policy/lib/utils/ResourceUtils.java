/*
 * Resolves a resource id from a type, such as "layout", and a name through getIdentifier in the
 * app's own package. The static context must be set before the first call.
 */
package policy.lib.utils;

import android.content.Context;

/**
 * Looks up the app's resources by type and name (the policy screens find their layouts and views this way).
 */
public class ResourceUtils {
    /** The app context; the launcher screens set it. */
    public static Context context;

    public static int getResourceId(String type, String name) {
        // getIdentifier returns 0 when no such resource exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
