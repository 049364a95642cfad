/*
 * Runs the Alipay PayTask on the parameters in the server response, off the thread that received
 * that response. It then forwards the returned result map as a Message to the handler held by the
 * originating PayOrderCallback.
 */
package app.ui.adapter;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import app.billing.model.WechatPayResponse;

public class PayRunnable implements Runnable {
    public final AlipayOrderCallback alipayCallback;
    public final WechatPayResponse result;

    public PayRunnable(AlipayOrderCallback alipayCallback, WechatPayResponse result) {
        this.alipayCallback = alipayCallback;
        this.result = result;
    }

    @Override
    public void run() {
        // The adapter's mContext must be an Activity for PayTask; otherwise the cast throws.
        PayTask alipay = new PayTask((Activity) VipDetailAdapter.contextForPayTask(alipayCallback.callback.adapter));
        Map<String, String> aliresult = alipay.payV2(result.getData().getPayParam(), true);
        Message msg = new Message();
        msg.obj = aliresult;
        // sendMessage hands the result to the handler's looper thread, where the dialogs are
        // shown.
        PayOrderCallback.getHandler(alipayCallback.callback).sendMessage(msg);
    }
}
