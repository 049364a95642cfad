/*
 * Unlike AsyncHttpClient, which sends each request to the URL as given, requests here go to the
 * scheme, host and port of pet.server, keeping the URL's own path and query. HttpUrl.get throws if
 * either URL cannot be parsed.
 */
package k.t.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import okhttp3.HttpUrl;

/**
 * Stands in for com.loopj.android.http.AsyncHttpClient under its built name. When the system property
 * pet.server is set, its scheme, host and port replace the URL's (the feedback and shop hosts).
 */
public class a extends AsyncHttpClient {

    @Override
    public RequestHandle get(Context context, String url, Header[] headers, RequestParams params,
            ResponseHandlerInterface responseHandler) {
        return super.get(context, server(url), headers, params, responseHandler);
    }

    @Override
    public RequestHandle post(Context context, String url, Header[] headers, RequestParams params,
            String contentType, ResponseHandlerInterface responseHandler) {
        return super.post(context, server(url), headers, params, contentType, responseHandler);
    }

    @Override
    public RequestHandle post(Context context, String url, Header[] headers, HttpEntity entity,
            String contentType, ResponseHandlerInterface responseHandler) {
        return super.post(context, server(url), headers, entity, contentType, responseHandler);
    }

    /** The URL with scheme, host and port taken from pet.server when it is set. */
    private static String server(String url) {
        String server = System.getProperty("pet.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl to = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }
}
