package i.j.q;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Stands in for androidx.core.view.ViewCompat under its built name. */
public final class f0 {

    private f0() {
    }

    /** getMinimumHeight. */
    public static int b0(View view) {
        return ViewCompat.getMinimumHeight(view);
    }

    /** getMinimumWidth. */
    public static int c0(View view) {
        return ViewCompat.getMinimumWidth(view);
    }
}
