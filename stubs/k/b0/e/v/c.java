// Stands in for the YC video cache's cache manager (built name k.b0.e.v.c; no registry serves the library).
package k.b0.e.v;

import android.content.Context;

/**
 * Video cache clean-up. The preload manager keeps no files, only its task list, which is what is cleared.
 */
public class c {
    public static void a(Context context) {
        k.b0.e.v.a.b(context).f();
    }
}
