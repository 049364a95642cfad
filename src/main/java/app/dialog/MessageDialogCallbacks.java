/*
 * Default behaviour for MessageDialogListener: every input passes validation, and cancelling does
 * nothing.
 */
package app.dialog;

import com.hjq.base.BaseDialog;

public final class MessageDialogCallbacks {

    public static boolean validateInput(MessageDialog.MessageDialogListener listener, String text) {
        return true;
    }

    public static void onCancel(MessageDialog.MessageDialogListener listener, BaseDialog dialog) {
    }

}
