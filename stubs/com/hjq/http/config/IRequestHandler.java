// Stands in for hjq EasyHttp's request handler interface (no registry serves EasyHttp). The code never names
// it (only its implementor app.pet.core.http.model.InitCallback), so it keeps a readable name.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 请求处理器：把服务器的回复变成回调要的对象
 */
public interface IRequestHandler {

    /**
     * Turns the reply into an object of {@code type}; runs off the main thread. A thrown exception
     * goes to the listener's onFail.
     */
    Object requestSucceed(Response response, Type type) throws Exception;
}
