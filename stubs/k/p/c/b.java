// Stands in for hjq EasyHttp's global config EasyConfig (no registry serves EasyHttp), under the built name
// k.p.c.b: the OkHttp client, server, reply handler, retry count and headers every request uses.
package k.p.c;

import com.hjq.http.config.IRequestHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import k.p.c.i.h_2;

import okhttp3.OkHttpClient;

/**
 * 网络请求全局配置
 */
public final class b {

    private static volatile b instance;

    final OkHttpClient client;
    h_2 server;
    IRequestHandler handler;
    int retryCount;
    final Map<String, String> headers = new LinkedHashMap<>();

    private b(OkHttpClient client) {
        this.client = client;
    }

    /** with(client): starts a config. */
    public static b y(OkHttpClient client) {
        return new b(client);
    }

    /** setServer. */
    public b w(h_2 server) {
        this.server = server;
        return this;
    }

    /** setHandler. */
    public b o(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    /** setRetryCount: how many times a request that failed on the network is sent again. */
    public b v(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** addHeader: sent with every request. */
    public b a(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** into(): makes this the config every request uses. */
    public void l() {
        if (client == null || server == null || handler == null) {
            throw new IllegalArgumentException("EasyHttp config needs a client, a server and a handler");
        }
        instance = this;
    }

    /** getInstance(). */
    public static b f() {
        if (instance == null) {
            throw new IllegalStateException("EasyHttp is not configured yet (k.p.c.b.l() was not called)");
        }
        return instance;
    }

    /** getClient(). */
    public OkHttpClient c() {
        return client;
    }
}
