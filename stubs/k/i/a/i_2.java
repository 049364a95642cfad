// Stands in for ByteDance AppLog's logger callback (built name k.i.a.i_2): the code's own applog.api.ErrorCallback
// under its built member name a(message, throwable).
package k.i.a;

import applog.api.ErrorCallback;

/**
 * Logger: hears a message and an optional throwable.
 */
public interface i_2 extends ErrorCallback {
    void a(String message, Throwable throwable);

    @Override
    default void onError(String message, Throwable throwable) {
        a(message, throwable);
    }
}
