// Stand-in for hjq XXPermissions' OnPermissionCallback (no registry serves it).
package com.hjq.permissions;

import java.util.List;

/**
 * Answer to a {@link XXPermissions} request.
 */
public interface OnPermissionCallback {

    /** The granted permissions; all = every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The refused permissions; never = refused for good (the system will not ask again). */
    void onDenied(List<String> permissions, boolean never);
}
