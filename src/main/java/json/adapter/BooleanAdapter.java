/*
 * Gson adapter that reads booleans leniently from boolean, string or number tokens.
 */
package json.adapter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * json adapter
 *  布尔值也可以从字符串或数字（1 为 true）读取
 */
public class BooleanAdapter extends TypeAdapter<Boolean> {

  @Override
  public Boolean read(JsonReader in) throws IOException {
    switch (in.peek()) {
        case BOOLEAN:
          return in.nextBoolean();
        case STRING:
          // Only "true", in any letter case, gives true; "1" or "yes" give false.
          return Boolean.parseBoolean(in.nextString());
        case NUMBER:
          // 0 and 2 both give false; a non-integer such as 1.5 makes nextInt throw.
          return in.nextInt() == 1;
        case NULL:
          in.nextNull();
          return null;
        default:
          in.skipValue();
          return null;
    }
  }

  @Override
  public void write(JsonWriter out, Boolean value) throws IOException {
      out.value(value);
  }
}
