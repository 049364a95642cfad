/*
 * Handles the trade created for an Alipay purchase. On success it asks the server for payment
 * parameters for that trade, and it passes itself to AlipayOrderCallback so later stages can reach
 * the adapter, the package and the result handler.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;

import app.billing.model.PayOrderResponse;
import app.billing.model.PayOrderResponse.PayOrder;
import app.billing.model.VipPackageListResponse.VipPackage;
import app.pet.request.PayParamRequest;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class PayOrderCallback extends HttpCallback<PayOrderResponse> {
    public final VipDetailAdapter adapter;
    public final VipPackage item;

    /**
     * Created while this callback is constructed, so it is bound to the looper of the thread that
     * builds the callback; PayRunnable delivers its result there through getHandler.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new PayResultHandler(this);

    public PayOrderCallback(VipDetailAdapter adapter, OnHttpListener valueOf, VipPackage item) {
        super(valueOf);
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onSucceed(PayOrderResponse result) {
        PayOrder resultData = result.getData();
        // payStatus is read when this response arrives, not when the trade request was sent; the
        // Alipay button sets it to 2 before starting the chain.
        PayParamRequest payParamRequest = new PayParamRequest()
                .setPayTradeId(resultData.getPayTradeId())
                //支付平台类型
                .setPayPlatformType(VipDetailAdapter.getPayStatus(adapter));
        HttpCallback payCallback = new AlipayOrderCallback(PayOrderCallback.this, (OnHttpListener) VipDetailAdapter.contextForOrderRequest(adapter));
        EasyHttp.post((LifecycleOwner) VipDetailAdapter.contextForOrderSubmit(adapter)).api(payParamRequest).request(payCallback);
    }

    public static Handler getHandler(PayOrderCallback payOrderCallback) {
        return payOrderCallback.handler;
    }
}
