// Stand-in for hjq TitleBar's light style (no registry serves it):
// a white bar; the back icon comes from the app's subclass.
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Look of the title bars built after {@code TitleBar.initStyle(style)}.
 */
public class TitleBarLightStyle {

    private final Context context;

    public TitleBarLightStyle(Context context) {
        this.context = context;
    }

    /** The left (back) icon; none unless a subclass gives one. */
    public Drawable getBackIcon() {
        // Null in this stub; TitleBar's light style returns a dark back-arrow drawable.
        return null;
    }

    /** The bar's background. */
    public Drawable getBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    /** A drawable resource of the style's context. */
    public Drawable getDrawable(int id) {
        return context.getDrawable(id);
    }
}
