package json.adapter;

import java.io.IOException;

/**
 * json adapter
 */
public class FloatAdapter extends NumberAdapter {

  @Override
  public Number e(k.n.b.x.a in) throws IOException {
    // Null from the parent stays null. Any other result, including the 0 fallback, is narrowed to
    // float.
    Number result = super.e(in);
    if (result != null) {
      return result.floatValue();
    } else {
      return null;
    }
  }
}
