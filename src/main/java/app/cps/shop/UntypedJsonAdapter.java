package app.cps.shop;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.n.b.s_2;

/**
 * Reads arbitrary JSON into plain values: a List for arrays, a HashMap for objects, and numbers
 * narrowed to the smallest fitting type. Writing does nothing.
 */
public class UntypedJsonAdapter extends s_2<Object> {
    @Override
    public Object e(k.n.b.x.a in) throws IOException {
        JsonToken token = in.u0();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();
                in.a();
                while (in.C()) {
                    list.add(e(in));
                }
                in.s();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new HashMap<String, Object>();
                in.b();
                while (in.C()) {
                    map.put(in.h0(), e(in));
                }
                in.v();
                return map;
            case STRING:
                return in.p0();
            case NUMBER:
                // Whole numbers become Integer when they fit and Long otherwise. Everything else
                // stays Double. For example: 3 gives Integer 3, 3000000000 gives Long, 2.5 and
                // 1e20 stay Double.
                double dbl = in.c0();
                if (dbl > Long.MAX_VALUE) {
                    return dbl;
                }
                long lng = (long) dbl;
                if (dbl == lng) {
                	// 超出 int 范围时保留 long
                	if (lng > Integer.MAX_VALUE || lng < Integer.MIN_VALUE) {
                		return lng;
                	}
                    return (int) lng;
                }
                return dbl;
            case BOOLEAN:
                return in.T();
            case NULL:
                in.l0();
                return null;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void i(k.n.b.x.c out, Object value) throws IOException {
        // 仅用于反序列化
    }
}
