// Stand-in for hjq XXPermissions' Permission constants (built name k.p.d.c; no registry serves it).
package k.p.d;

import android.Manifest;

/**
 * Permission names.
 */
public final class c {

    private c() {}

    /** Permission groups. */
    public static final class a {

        private a() {}

        /** Storage: read and write external storage. */
        public static final String[] d = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
