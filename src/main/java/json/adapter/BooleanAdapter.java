package json.adapter;

import java.io.IOException;

import k.n.b.s_2;

/**
 * json adapter
 *  布尔值也可以从字符串或数字（1 为 true）读取
 */
public class BooleanAdapter extends s_2<Boolean> {

  @Override
  public Boolean e(k.n.b.x.a in) throws IOException {
    // Strings go through Boolean.parseBoolean, so only "true" in any case gives true. Numbers give
    // true only when exactly 1.
    switch (in.u0()) {
        case BOOLEAN:
          return in.T();
        case STRING:
          return Boolean.parseBoolean(in.p0());
        case NUMBER:
          return in.f0() == 1;
        case NULL:
          in.l0();
          return null;
        default:
          // Any other token type reads as null.
          in.W0();
          return null;
    }
  }

  @Override
  public void i(k.n.b.x.c cw, Boolean aBoolean) throws IOException {
      cw.F0(aBoolean);
  }
}
