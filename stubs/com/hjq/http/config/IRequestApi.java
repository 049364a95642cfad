// Stands in for hjq EasyHttp's IRequestApi (no registry serves EasyHttp).
package com.hjq.http.config;

/**
 * A request: its public fields are what is sent, {@link #getApi()} is its path.
 */
public interface IRequestApi {

    /** The path after the server's host and path. */
    String getApi();
}
