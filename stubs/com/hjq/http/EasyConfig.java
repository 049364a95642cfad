// Stands in for hjq EasyHttp's global config EasyConfig (no registry serves EasyHttp): the OkHttp client, server, reply handler, retry count and headers every request uses.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 网络请求全局配置
 */
public final class EasyConfig {

    private static volatile EasyConfig instance;

    final OkHttpClient client;
    IRequestServer server;
    IRequestHandler handler;
    int retryCount;
    final Map<String, String> headers = new LinkedHashMap<>();

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    /** Starts a config. */
    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    /** How many times a request that failed on the network is sent again. */
    public EasyConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** A header sent with every request. */
    public EasyConfig addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Makes this the config every request uses. */
    public void into() {
        if (client == null || server == null || handler == null) {
            throw new IllegalArgumentException("EasyHttp config needs a client, a server and a handler");
        }
        instance = this;
    }

    public static EasyConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("EasyHttp is not configured yet (EasyConfig.into() was not called)");
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
