package k.t.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

/** Stands in for com.loopj.android.http.AsyncHttpClient under its built name. */
public class a extends AsyncHttpClient {

    /** get(context, url, headers, params, handler). */
    public RequestHandle w(Context context, String url, Header[] headers, RequestParams params,
            ResponseHandlerInterface responseHandler) {
        return get(context, url, headers, params, responseHandler);
    }

    /** post(context, url, headers, params, contentType, handler). */
    public RequestHandle c0(Context context, String url, Header[] headers, RequestParams params,
            String contentType, ResponseHandlerInterface responseHandler) {
        return post(context, url, headers, params, contentType, responseHandler);
    }

    /** post(context, url, headers, entity, contentType, handler). */
    public RequestHandle d0(Context context, String url, Header[] headers, HttpEntity entity,
            String contentType, ResponseHandlerInterface responseHandler) {
        return post(context, url, headers, entity, contentType, responseHandler);
    }
}
