// Stands in for hjq EasyHttp's OnHttpListener (no registry serves EasyHttp).
package com.hjq.http.listener;

import okhttp3.Call;

/**
 * Hears how a request goes; every method is called on the main thread.
 */
public interface OnHttpListener<T> {

    void onStart(Call call);

    void onSucceed(T result);

    void onFail(Exception e);

    void onEnd(Call call);
}
