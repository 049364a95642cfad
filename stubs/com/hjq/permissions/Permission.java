// Stand-in for hjq XXPermissions' Permission constants (no registry serves it).
package com.hjq.permissions;

import android.Manifest;

/**
 * Permission names.
 */
public final class Permission {

    private Permission() {}

    /** Permission groups. */
    public static final class Group {

        private Group() {}

        /** Storage: read and write external storage. */
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
