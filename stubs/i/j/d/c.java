package i.j.d;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Stands in for androidx.core.content.ContextCompat under its built name. */
public final class c {

    private c() {
    }

    /** checkSelfPermission. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** getColor. */
    public static int e(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** getDrawable. */
    public static Drawable h(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** getSystemService by class. */
    public static <T> T n(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
