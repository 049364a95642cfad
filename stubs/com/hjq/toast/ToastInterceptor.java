// Stand-in for the hjq Toast library's ToastInterceptor (no registry serves it).
package com.hjq.toast;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Sees every toast before it shows.
 */
public class ToastInterceptor {

    /** True swallows the toast; by default an empty text is swallowed. */
    public boolean intercept(Toast toast, CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
