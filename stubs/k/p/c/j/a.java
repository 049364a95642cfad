// Stands in for hjq EasyHttp's HttpCallback (no registry serves EasyHttp), under the built name k.p.c.j.a.
package k.p.c.j;

import okhttp3.Call;

/**
 * A listener whose type argument T is what the reply is parsed into; each event is handed on to the
 * wrapped listener (when there is one).
 */
public class a<T> implements d<T> {

    private final d listener;

    public a(d listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (listener != null) {
            listener.onStart(call);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(T result) {
        if (listener != null) {
            listener.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (listener != null) {
            listener.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (listener != null) {
            listener.onEnd(call);
        }
    }
}
