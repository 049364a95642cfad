// Stands in for hjq EasyHttp's BodyType (no registry serves EasyHttp): how a POST request sends its fields.
package com.hjq.http.model;

/**
 * 请求体类型
 */
public enum BodyType {

    /** The fields go as one JSON object. */
    JSON
}
