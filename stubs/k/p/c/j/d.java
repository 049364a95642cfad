// Stands in for hjq EasyHttp's OnHttpListener (no registry serves EasyHttp), under the built name k.p.c.j.d.
package k.p.c.j;

import okhttp3.Call;

/**
 * Hears how a request goes; every method is called on the main thread.
 */
public interface d<T> {

    void onStart(Call call);

    void onSucceed(T result);

    void onFail(Exception e);

    void onEnd(Call call);
}
