// Stands in for hjq EasyHttp's IRequestServer (no registry serves EasyHttp).
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 * The server every request goes to.
 */
public interface IRequestServer {

    /** The host, e.g. {@code https://host/base/}. */
    String getHost();

    /** Path put between the host and each request's path. */
    String getPath();

    /** How POST requests send their fields. */
    BodyType getType();
}
