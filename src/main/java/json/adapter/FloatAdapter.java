/*
 * Reads a number through NumberAdapter and narrows it to a Float, keeping null.
 */
package json.adapter;

import java.io.IOException;

import com.google.gson.stream.JsonReader;

/**
 * json adapter
 */
public class FloatAdapter extends NumberAdapter {

  @Override
  public Number read(JsonReader in) throws IOException {
    Number result = super.read(in);
    if (result != null) {
      // Narrowing loses precision, e.g. 16777217 reads as 16777216.
      return result.floatValue();
    } else {
      return null;
    }
  }
}
