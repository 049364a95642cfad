/*
 * Configures requests to send JSON bodies to one fixed host, with an empty path part; each request
 * class supplies its own API path.
 */
package app.pet.http;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestServer;

/**
 * 基础配置
 */
public class BaseHttpConfig implements IRequestServer {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return "https://api.pet.example/baseapi/";
    }

    @Override
    public String getPath() {
        return "";
    }
}
