/*
 * Bridges a Sonic session to one WebView: bindWebView sets the target, clientReady tells the
 * session that the client can load, and the session then calls loadUrl. Until a WebView is bound,
 * loadUrl does nothing.
 */
package com.ralvifen.pet.util;

import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Sonic session client that loads into a WebView.
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    /** The WebView is set up: the session may load its URL. */
    public void clientReady() {
        SonicSession session = getSession();
        // When no session is bound, the ready signal is dropped.
        if (session != null) {
            session.onClientReady();
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
