// Stand-in for Glide's com.bumptech.glide.Glide under its built name k.h.a.c: the static entry points
// hand on to the real Glide; an instance carries the real Glide to the app's Glide glue.
package k.h.a;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Glide under its built name.
 */
public final class c {

    final Glide glide;

    public c(Glide glide) {
        this.glide = glide;
    }

    /** Glide.with(Activity): every request manager Glide makes here is a {@link j_2}. */
    public static j_2 B(Activity activity) {
        return (j_2) Glide.with(activity);
    }

    /** Glide.with(Context). */
    public static j_2 D(Context context) {
        return (j_2) Glide.with(context);
    }
}
