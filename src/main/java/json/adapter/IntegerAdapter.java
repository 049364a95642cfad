/*
 * Reads a number through NumberAdapter and narrows it to an Integer, keeping null.
 */
package json.adapter;

import java.io.IOException;

import com.google.gson.stream.JsonReader;

/**
 * json adapter
 */
public class IntegerAdapter extends NumberAdapter {

  @Override
  public Number read(JsonReader in) throws IOException {
    Number result = super.read(in);
    if (result != null) {
      // Truncates toward zero, so 2.9 gives 2.
      return result.intValue();
    } else {
      return null;
    }
  }
}
