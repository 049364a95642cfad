// Stand-in for the hjq Toast library's ToastUtils (no registry serves it):
// shows a real android.widget.Toast on the main thread unless the ToastInterceptor swallows it.
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast helper: {@link #init} once, then show from any thread.
 */
public final class ToastUtils {

    private static Application application;
    private static Handler handler;
    private static ToastInterceptor interceptor = new ToastInterceptor();
    /** The toast on screen, cancelled when the next one shows. */
    private static Toast current;

    private ToastUtils() {}

    /** The application the toasts are made with. */
    public static void init(Application app) {
        application = app;
        handler = new Handler(Looper.getMainLooper());
    }

    public static void setToastInterceptor(ToastInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    /** Shows the object's toString(), or "null". */
    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    /** Shows the string, or the number itself when it names no string. */
    public static void show(int id) {
        checkInit();
        CharSequence text;
        try {
            text = application.getResources().getText(id);
        } catch (Resources.NotFoundException e) {
            text = String.valueOf(id);
        }
        show(text);
    }

    /** Shows the text on the main thread, at once when called there. */
    public static void show(CharSequence text) {
        checkInit();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            handler.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        int duration = text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(application, text, duration);
        if (interceptor != null && interceptor.intercept(toast, text)) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = toast;
        toast.show();
    }

    private static void checkInit() {
        if (application == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
    }
}
