package k.t.a.a;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import l.a.a.a.e;

/**
 * Stands in for com.loopj.android.http.BaseJsonHttpResponseHandler under its built name: M is
 * onFailure, N onSuccess, O parseResponse and D onStart.
 */
public abstract class f<T> extends BaseJsonHttpResponseHandler<T> implements y {

    /** onFailure. */
    public abstract void M(int statusCode, e[] headers, Throwable throwable, String rawJsonData, T errorResponse);

    /** onSuccess. */
    public abstract void N(int statusCode, e[] headers, String rawJsonResponse, T response);

    /** parseResponse: turns the raw body into T. */
    public abstract T O(String rawJsonData, boolean isFailure) throws Throwable;

    /** onStart. */
    public void D() {
    }

    @Override
    public void onStart() {
        D();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, T errorResponse) {
        M(statusCode, headers(headers), throwable, rawJsonData, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, T response) {
        N(statusCode, headers(headers), rawJsonResponse, response);
    }

    @Override
    protected T parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        return O(rawJsonData, isFailure);
    }

    /** The response headers under the built header name (null stays null). */
    private static e[] headers(Header[] headers) {
        if (headers == null) {
            return null;
        }
        e[] result = new e[headers.length];
        for (int i = 0; i < headers.length; i++) {
            result[i] = new e(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }
}
