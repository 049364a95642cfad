// Stand-in for the hjq Toast library's ToastUtils (built name k.p.e.m_2; no registry serves it):
// shows a real android.widget.Toast on the main thread unless the interceptor k_2 swallows it.
package k.p.e;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast helper: {@link #i} once, then show from any thread.
 */
public final class m_2 {

    private static Application application;
    private static Handler handler;
    private static k_2 interceptor = new k_2();
    /** The toast on screen, cancelled when the next one shows. */
    private static Toast current;

    private m_2() {}

    /** init: the application the toasts are made with. */
    public static void i(Application app) {
        application = app;
        handler = new Handler(Looper.getMainLooper());
    }

    /** setToastInterceptor. */
    public static void n(k_2 toastInterceptor) {
        interceptor = toastInterceptor;
    }

    /** show(Object): its toString(), or "null". */
    public static void u(Object object) {
        t(object != null ? object.toString() : "null");
    }

    /** show(@StringRes int): the string, or the number itself when it names no string. */
    public static void r(int id) {
        checkInit();
        CharSequence text;
        try {
            text = application.getResources().getText(id);
        } catch (Resources.NotFoundException e) {
            text = String.valueOf(id);
        }
        t(text);
    }

    /** show(CharSequence): on the main thread, at once when called there. */
    public static void t(CharSequence text) {
        checkInit();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            handler.post(() -> show(text));
        }
    }

    private static void show(CharSequence text) {
        int duration = text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(application, text, duration);
        if (interceptor != null && interceptor.a(toast, text)) {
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
            throw new IllegalStateException("m_2.i(Application) has not been called");
        }
    }
}
