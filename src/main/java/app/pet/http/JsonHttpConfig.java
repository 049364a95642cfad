/*
 * Overrides both getters with the same body type and host its parent already returns, and inherits
 * the empty path.
 */
package app.pet.http;

import com.hjq.http.model.BodyType;

/**
 * 基础配置
 */
public class JsonHttpConfig extends BaseHttpConfig {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return "https://api.pet.example/baseapi/";
    }

}
