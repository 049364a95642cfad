package json.adapter;

import java.io.IOException;

import k.n.b.s_2;

/**
 * json adapter
 *  字符串也可以从数字或布尔值读取
 */
public class StringAdapter extends s_2<String> {

  @Override
  public String e(k.n.b.x.a in) throws IOException {
    switch (in.u0()) {
        case STRING:
        case NUMBER:
          // Numbers come back as their text and booleans as "true" or "false". Every other token
          // type reads as null.
          return in.p0();
        case BOOLEAN:
          return Boolean.toString(in.T());
        case NULL:
          in.l0();
          return null;
        default:
          in.W0();
          return null;
    }
  }

  @Override
  public void i(k.n.b.x.c cw, String s) throws IOException {
    cw.H0(s);
  }
}
