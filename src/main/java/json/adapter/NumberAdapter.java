package json.adapter;

import java.io.IOException;

import k.n.b.s_2;

/**
 * json adapter
 *  数字也可以从字符串读取，无法解析时返回 0
 */
public class NumberAdapter extends s_2<Number> {

  @Override
  public Number e(k.n.b.x.a in) throws IOException {
    switch (in.u0()) {
        case NUMBER:
          return in.c0();
        case STRING:
          try {
            // A string that does not parse, such as "abc", becomes 0 instead of failing. A whole
            // number comes back as a Long, so long ids keep every digit; any other as a Double.
            String text = in.p0();
            try {
              return Long.parseLong(text);
            } catch (NumberFormatException notWhole) {
              return Double.parseDouble(text);
            }
          } catch (NumberFormatException ignore) {
            return 0;
          }
        case NULL:
          in.l0();
          return null;
        default:
          // Unlike NULL, any other token type reads as 0.
          in.W0();
          return 0;
    }
  }

  @Override
  public void i(k.n.b.x.c cw, Number number) throws IOException {
    cw.G0(number);
  }

}
