package k.o.a;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Stands in for com.gyf.immersionbar.ImmersionBar under its built name. The real class is final,
 * so this holds one and hands each call on to it.
 */
public final class h_2 {

    private final ImmersionBar bar;

    private h_2(ImmersionBar bar) {
        this.bar = bar;
    }

    /** with(activity). */
    public static h_2 Y2(Activity activity) {
        return new h_2(ImmersionBar.with(activity));
    }

    /** statusBarDarkFont(dark). */
    public h_2 C2(boolean isDarkFont) {
        bar.statusBarDarkFont(isDarkFont);
        return this;
    }

    /** init(). */
    public void P0() {
        bar.init();
    }

    /** setTitleBar(activity, view). */
    public static void a2(Activity activity, View view) {
        ImmersionBar.setTitleBar(activity, view);
    }
}
