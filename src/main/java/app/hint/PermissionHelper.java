package app.hint;

import k.p.e.m_2;

public final class PermissionHelper {

    /**
     * The view argument is unused; each method forwards only its value to m_2.
     */
    public static void showObject(PermissionView view, Object object) {
        m_2.u(object);
    }
    public static void showText(PermissionView view, CharSequence text) {
        m_2.t(text);
    }
    public static void showInt(PermissionView view, int stringResId) {
        m_2.r(stringResId);
    }
}
