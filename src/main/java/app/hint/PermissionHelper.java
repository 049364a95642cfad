package app.hint;

import k.p.e.m_2;

public final class PermissionHelper {

    /**
     * The view argument is unused; each method forwards only its value to m_2.
     */
    public static void requestObject(PermissionView permissView, Object permission) {
        m_2.u(permission);
    }
    public static void requestText(PermissionView permissView, CharSequence text) {
        m_2.t(text);
    }
    public static void requestInt(PermissionView permissView, int permissionId) {
        m_2.r(permissionId);
    }
}
