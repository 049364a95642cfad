// Stand-in for hjq TitleBar's OnTitleBarListener (built name k.p.a.c; no registry serves it).
package k.p.a;

import android.view.View;

/**
 * Clicks on a {@link com.hjq.bar.TitleBar}'s three parts.
 */
public interface c {

    void onLeftClick(View view);

    /** onTitleClick. */
    void a(View view);

    void onRightClick(View view);
}
