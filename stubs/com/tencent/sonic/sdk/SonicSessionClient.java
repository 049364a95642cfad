// Stands in for Tencent VasSonic's SonicSessionClient (no registry serves VasSonic): the WebView side of a
// session; nothing is cached, so the WebView fetches every resource itself.
package com.tencent.sonic.sdk;

/**
 * The WebView side of a session; the app's SonicSessionClientImpl extends it.
 */
public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    /** The bound session, or null. */
    public SonicSession getSession() {
        return session;
    }

    /** Loads url into the WebView. */
    public abstract void loadUrl(String url);

    /** The page finished loading; nothing is cached, so there is nothing to update. */
    public void pageFinish(String url) {
    }

    /** A cached answer for url (a WebResourceResponse); nothing is cached, so null. */
    public Object requestResource(String url) {
        return null;
    }
}
