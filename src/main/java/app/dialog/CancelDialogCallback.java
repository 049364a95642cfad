/*
 * Handles the server reply to the cancel request posted by CancelDialogClickListener. A body code
 * of 200 dismisses the cancel dialog and opens the cancelled notice, passing the static product
 * name and the dialog's payType as the list position. Any other code only shows a toast with the
 * code, message and data.
 */
package app.dialog;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import app.billing.model.SubscriptionResult;

public class  CancelDialogCallback extends HttpCallback<SubscriptionResult>

    {
        public final  CancelDialogClickListener clickListener;

        public   CancelDialogCallback(CancelDialogClickListener clickListener, OnHttpListener context)
        { super(context);
        this.clickListener = clickListener;  }

        @Override
        public   void   onSucceed(SubscriptionResult  result)
        {if (result.getCode() == 200) {
            // The product name is set before bindCanceledView, which reads it when filling the
            // title and introduction.
            clickListener .dialog.dismiss();
            new AutoRenewalCanceledDialogs
                    .AutoRenewalCanceledDialog(clickListener.dialog.context)
                    .setRenewalName(AutoRenewalCancelDialogs.AutoRenewalCancelDialog.getProductName())
                    .setPosition(clickListener.dialog.payType)
                    .bindCanceledView()
                    .show();
        } else {
            ToastUtils.show("状态码：" + result.getCode() + "返回内容：" + result.getMsg() + "数据对象：" + result.getData());
        }
        }
    }
