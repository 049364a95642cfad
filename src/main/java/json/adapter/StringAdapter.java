/*
 * Gson adapter that reads strings leniently, turning number and boolean tokens into their text
 * form.
 */
package json.adapter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * json adapter
 *  字符串也可以从数字或布尔值读取
 */
public class StringAdapter extends TypeAdapter<String> {

  @Override
  public String read(JsonReader in) throws IOException {
    switch (in.peek()) {
        case STRING:
        case NUMBER:
          // Numbers keep their literal text, e.g. 12.50 stays "12.50" rather than "12.5".
          return in.nextString();
        case BOOLEAN:
          return Boolean.toString(in.nextBoolean());
        case NULL:
          in.nextNull();
          return null;
        default:
          // Arrays and objects are skipped whole and read as null.
          in.skipValue();
          return null;
    }
  }

  @Override
  public void write(JsonWriter out, String value) throws IOException {
    out.value(value);
  }
}
