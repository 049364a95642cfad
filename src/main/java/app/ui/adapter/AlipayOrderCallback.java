/*
 * Receives the payment-parameter response of the Alipay path, keeps the package title as the
 * pending order title, and runs PayRunnable on a new thread, whose result returns through
 * PayOrderCallback's handler.
 */
package app.ui.adapter;

import app.billing.model.WechatPayResponse;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class AlipayOrderCallback extends HttpCallback<WechatPayResponse> {
    public final PayOrderCallback callback;

    public AlipayOrderCallback(PayOrderCallback callback, OnHttpListener valueOf) {
        super(valueOf);
        this.callback = callback;
    }

    @Override
    public void onSucceed(WechatPayResponse result) {
        VipDetailAdapter.setPendingTitle(callback.item.getTitle());
        PayRunnable payRunnable = new PayRunnable(this, result);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
