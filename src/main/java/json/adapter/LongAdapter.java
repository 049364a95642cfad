package json.adapter;

import java.io.IOException;

/**
 * json adapter
 */
public class LongAdapter extends NumberAdapter {

  @Override
  public Number e(k.n.b.x.a in) throws IOException {
    // longValue truncates toward zero, so -3.7 reads as -3. Null stays null.
    Number result = super.e(in);
    if (result != null) {
      return result.longValue();
    } else {
      return null;
    }
  }
}
