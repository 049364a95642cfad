// Stands in for com.alibaba.fastjson.JSON under its built name k.d.a.a; hands on to the real fastjson.
package k.d.a;

import com.alibaba.fastjson.JSON;

/**
 * fastjson's JSON under its built name.
 */
public abstract class a {

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
