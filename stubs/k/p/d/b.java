// Stand-in for hjq XXPermissions' OnPermissionCallback (built name k.p.d.b; no registry serves it).
package k.p.d;

import java.util.List;

/**
 * Answer to a {@link g} request.
 */
public interface b {

    /** onGranted: the granted permissions; all = every asked permission is granted. */
    void b(List<String> permissions, boolean all);

    /** onDenied: the refused permissions; never = refused for good (the system will not ask again). */
    void a(List<String> permissions, boolean never);
}
