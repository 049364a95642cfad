package app.pet.http;

import com.hjq.http.model.BodyType;

import k.p.c.i.h_2;

/**
 * 基础配置
 */
public class BaseHttpConfig implements h_2 {

    @Override
    public BodyType d() {
        return BodyType.JSON;
    }

    /**
     * JsonHttpConfig repeats this URL, so change both together.
     */
    @Override
    public String a() {
        return "https://api.pet.example/baseapi/";
    }

    @Override
    public String getPath() {
        return "";
    }
}
