package json.adapter;

import java.io.IOException;

/**
 * json adapter
 */
public class IntegerAdapter extends NumberAdapter {

  @Override
  public Number e(k.n.b.x.a in) throws IOException {
    // intValue truncates, so "2.9" reads as 2. Null stays null.
    Number result = super.e(in);
    if (result != null) {
      return result.intValue();
    } else {
      return null;
    }
  }
}
