// Stand-in for hjq TitleBar's light style (built name k.p.a.g.b; no registry serves it):
// a white bar; the back icon comes from the app's subclass.
package k.p.a.g;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Look of the title bars built after {@code TitleBar.b(style)}.
 */
public class b {

    private final Context context;

    public b(Context context) {
        this.context = context;
    }

    /** The left (back) icon; none unless a subclass gives one. */
    public Drawable m() {
        return null;
    }

    /** The bar's background. */
    public Drawable d() {
        return new ColorDrawable(Color.WHITE);
    }

    /** A drawable resource of the style's context. */
    public Drawable t(int id) {
        return context.getDrawable(id);
    }
}
