// Stands in for JD Kepler's KeplerApiManager (vendor shopping SDK no machine here reaches): init keeps the
// key; every open-app call answers "JD app not installed".
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.IOaidCallBck;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import org.json.JSONException;

/**
 * Kepler SDK entry.
 */
public class KeplerApiManager {

    /** Open-app status: the JD app is not installed. */
    private static final int STATUS_NO_JD_APP = 3;

    private static final WebViewService WEB_VIEW_SERVICE = new WebViewService();

    protected KeplerApiManager() {
    }

    /** Starts the SDK: an app key and secret are needed; the listener hears at once. */
    public static void asyncInitSdk(Application application, String appKey, String keySecret, String androidId,
                                    IOaidCallBck oaidCallBck, AsyncInitListener listener) {
        // The stub never calls oaidCallBck and never uses androidId or application; the Kepler SDK
        // takes these as device details and asks the callback for the OAID.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(keySecret)) {
            listener.onFailure();
        } else {
            Log.i("Kepler", "init appKey=" + appKey);
            listener.onSuccess();
        }
    }

    public static WebViewService getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    /** Opens pages in the JD app. */
    public static final class WebViewService {

        private WebViewService() {
        }

        /** Opens url in the JD app: there is none here, so the action hears STATUS_NO_JD_APP. */
        public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                       OpenAppAction action, int mode, OpenSchemeCallback schemeCallback)
                throws JSONException {
            action.onStatus(STATUS_NO_JD_APP, url);
        }
    }
}
