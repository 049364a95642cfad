/*
 * Shows the text at once as a short toast; call it on a thread with a Looper, normally the main
 * thread.
 */
package policy.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain toasts for the policy screens.
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
