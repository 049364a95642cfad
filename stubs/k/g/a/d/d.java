package k.g.a.d;

import com.blankj.utilcode.util.AppUtils;

/** Stands in for com.blankj.utilcode.util.AppUtils under its built name. */
public final class d {

    private d() {
    }

    /** getAppPackageName. */
    public static String l() {
        return AppUtils.getAppPackageName();
    }

    /** getAppVersionCode. */
    public static int A() {
        return AppUtils.getAppVersionCode();
    }
}
