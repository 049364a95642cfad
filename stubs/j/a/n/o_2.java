// Stands in for the JSON-to-object helper the code calls j.a.n.o_2 (built name; its library is not known);
// hands on to fastjson, which gives whole numbers back as Integer (Long when too big), as the callers cast them.
package j.a.n;

import com.alibaba.fastjson.JSON;

/**
 * JSON to object.
 */
public class o_2 {
    public static <T> T O(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
