// Stand-in for the hjq Toast library's ToastInterceptor (built name k.p.e.k_2; no registry serves it).
package k.p.e;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Sees every toast before it shows.
 */
public class k_2 {

    /** intercept: true swallows the toast; by default an empty text is swallowed. */
    public boolean a(Toast toast, CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
