/*
 * Reads arbitrary JSON into plain Java values: lists, HashMaps, strings, numbers, booleans and
 * null. It recurses for nested arrays and objects. JsonParser.parseMapAt registers it to read map
 * types. Writing is a no-op, so it only supports reading.
 */
package app.cps.shop;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.TypeAdapter;

public class UntypedJsonAdapter extends TypeAdapter<Object> {
    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new HashMap<String, Object>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // Every number is read as double, then narrowed. Integral values in int range
                // become Integer, other integral values up to Long.MAX_VALUE become Long, and
                // fractions or larger values stay Double. Examples: 3 gives Integer, 3000000000
                // gives Long, 2.5 gives Double.
                double dbl = in.nextDouble();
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
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Only value tokens are expected at this position; an end or name token here means
                // the reader was positioned incorrectly.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // 仅用于反序列化
    }
}
