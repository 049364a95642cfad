// Stands in for the YC video player's render view factory (built name k.b0.d.h.c; no registry serves the
// library). The app's VideoRenderFactory extends it.
package k.b0.d.h;

import android.content.Context;

/**
 * Makes the render view of a player.
 */
public abstract class c {
    public abstract a a(Context context);
}
