package app.hint;

import i.b.r0;

/**
 * Each default forwards its value to PermissionHelper, which ignores the view itself.
 */
public interface PermissionView {
    default void showObject(Object item) {
        PermissionHelper.requestObject(this, item);
    }
    default void showText(CharSequence text) {
        PermissionHelper.requestText(this, text);
    }
    default void showInt(@r0 int permissionResId) {
        PermissionHelper.requestInt(this, permissionResId);
    }
}
