/*
 * Static hook that PayDialogListener's default onCancel calls with the listener and dialog.
 */
package app.dialog;

import com.hjq.base.BaseDialog;

/**
 * 弹窗监听器帮助类
 */
public final class PayDialogHelper {
    public PayDialogHelper(){}
    public static void bindListener(PayDialog.PayDialogListener listener, BaseDialog dialog){
    }
}
