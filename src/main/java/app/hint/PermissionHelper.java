package app.hint;

import com.hjq.toast.ToastUtils;

public final class PermissionHelper {

    /**
     * The view argument is unused; each method forwards only its value to ToastUtils.
     */
    public static void showObject(PermissionView view, Object object) {
        ToastUtils.show(object);
    }
    public static void showText(PermissionView view, CharSequence text) {
        ToastUtils.show(text);
    }
    public static void showInt(PermissionView view, int stringResId) {
        ToastUtils.show(stringResId);
    }
}
