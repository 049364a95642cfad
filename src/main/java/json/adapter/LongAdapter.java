/*
 * Reads a number through NumberAdapter and returns it as a Long, keeping null.
 */
package json.adapter;

import java.io.IOException;

import com.google.gson.stream.JsonReader;

/**
 * json adapter
 */
public class LongAdapter extends NumberAdapter {

  @Override
  public Number read(JsonReader in) throws IOException {
    Number result = super.read(in);
    if (result != null) {
      // Number tokens arrive as Double, so digits beyond 2^53 are lost; quoted whole numbers keep
      // them.
      return result.longValue();
    } else {
      return null;
    }
  }
}
