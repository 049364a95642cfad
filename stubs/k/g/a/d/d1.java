package k.g.a.d;

import com.blankj.utilcode.util.StringUtils;

/** Stands in for com.blankj.utilcode.util.StringUtils under its built name. */
public final class d1 {

    private d1() {
    }

    /** isEmpty: null or length 0. */
    public static boolean g(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    /** isTrimEmpty: null or only blanks. */
    public static boolean i(String s) {
        return StringUtils.isTrimEmpty(s);
    }
}
