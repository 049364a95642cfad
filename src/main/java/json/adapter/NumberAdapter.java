package json.adapter;

import java.io.IOException;

import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * json adapter
 *  数字也可以从字符串读取，无法解析时返回 0
 */
public class NumberAdapter extends TypeAdapter<Number> {

  @Override
  public Number read(JsonReader in) throws IOException {
    switch (in.peek()) {
        case NUMBER:
          return in.nextDouble();
        case STRING:
          try {
            // A string that does not parse, such as "abc", becomes 0 instead of failing. A whole
            // number comes back as a Long, so long ids keep every digit; any other as a Double.
            String text = in.nextString();
            try {
              return Long.parseLong(text);
            } catch (NumberFormatException notWhole) {
              return Double.parseDouble(text);
            }
          } catch (NumberFormatException ignore) {
            return 0;
          }
        case NULL:
          in.nextNull();
          return null;
        default:
          // Unlike NULL, any other token type reads as 0.
          in.skipValue();
          return 0;
    }
  }

  @Override
  public void write(JsonWriter out, Number number) throws IOException {
    out.value(number);
  }

}
