// Stands in for the YC video player's PlayerUtils (built name k.b0.d.i.c; no registry serves the library).
package k.b0.d.i;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Player view helpers.
 */
public class c {
    /** Removes the view from its parent, if it has one. */
    public static void A(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
