/*
 * Default methods that show a toast of an object, text or string resource, each forwarded through
 * PermissionHelper to ToastUtils.
 */
package app.hint;

import androidx.annotation.StringRes;

public interface PermissionView {
    default void showObject(Object item) {
        PermissionHelper.showObject(this, item);
    }
    default void showText(CharSequence text) {
        PermissionHelper.showText(this, text);
    }
    default void showInt(@StringRes int stringResId) {
        PermissionHelper.showInt(this, stringResId);
    }
}
