// Stands in for Tencent VasSonic's SonicSession (no registry serves VasSonic): one URL; once its client is ready
// the client loads the URL itself.
package com.tencent.sonic.sdk;

/**
 * A session for one URL.
 */
public class SonicSession {

    private final String url;
    private SonicSessionClient client;

    SonicSession(String url) {
        this.url = url;
    }

    /** Binds the client; false when one is bound already. */
    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    /** Ends the session: it lets go of its client (and the client's WebView). */
    public void destroy() {
        client = null;
    }

    /** The client is ready: it loads the session's URL. */
    public void onClientReady() {
        if (client != null) {
            // VasSonic may load cached or prefetched page data here instead; this stub always
            // loads the plain URL.
            client.loadUrl(url);
        }
    }
}
