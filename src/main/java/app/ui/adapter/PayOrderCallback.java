package app.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;

import app.billing.model.PayOrderResponse;
import app.billing.model.PayOrderResponse.PayOrder;
import app.billing.model.VipPackageListResponse.VipPackage;
import app.pet.request.PayParamRequest;

import androidx.lifecycle.LifecycleOwner;

/**
 * First step of the Alipay flow. Once the trade exists, it requests pay parameters for it with the
 * adapter's payStatus and hands them to AlipayOrderCallback.
 */
public class PayOrderCallback extends k.p.c.j.a<PayOrderResponse> {
    public final VipDetailAdapter adapter;
    public final VipPackage item;

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper and throws if
     * that thread has none. Results posted from PayRunnable's thread are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new PayResultHandler(this);

    public PayOrderCallback(VipDetailAdapter adapter, k.p.c.j.d valueOf, VipPackage item) {
        super(valueOf);
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onSucceed(PayOrderResponse result) {
        PayOrder resultData = result.getData();
        PayParamRequest payParamRequest = new PayParamRequest()
                .setPayTradeId(resultData.getPayTradeId())
                //支付平台类型
                .setPayPlatformType(VipDetailAdapter.getPayStatus(adapter));
        k.p.c.j.a payCallback = new AlipayOrderCallback(PayOrderCallback.this, (k.p.c.j.d) VipDetailAdapter.contextForOrderRequest(adapter));
        k.p.c.c.f((LifecycleOwner) VipDetailAdapter.contextForOrderSubmit(adapter)).a(payParamRequest).n(payCallback);
    }

    public static Handler getHandler(PayOrderCallback payOrderCallback) {
        return payOrderCallback.handler;
    }
}
