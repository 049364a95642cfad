/*
 * Handles the reply to the order request for type-1 purchases. It takes the pay trade id from the
 * returned order and posts a second request for pay parameters, tagged with the dialog's type. It
 * then passes the returned fields, with a callback, to c on the object that b.a returns. The
 * callback's b() shows a VipSuccessDialog. The listener's context is cast to LifecycleOwner,
 * OnHttpListener and Activity, so it must be all three.
 */
package app.dialog;

import android.app.Activity;

import app.billing.model.PayOrderResponse;
import app.billing.model.WechatPayResponse;
import app.pet.request.PayParamRequest;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import k.r.a.b;

import androidx.lifecycle.LifecycleOwner;

public class CreateOrderCallback extends HttpCallback<PayOrderResponse> {
    public final LuckyTimeClickListener listener;

    public CreateOrderCallback(LuckyTimeClickListener listener, OnHttpListener activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onSucceed(PayOrderResponse response) {
        PayOrderResponse.PayOrder data = response.getData();
        // The platform type is read through the static getter; onClick sends requests here only
        // when that type was 1.
        PayParamRequest params = new PayParamRequest().setPayTradeId(data.getPayTradeId()).setPayPlatformType(LuckyTimeDialogs.LuckyTimeDialog.getType(this.listener.dialog));
        // The second request is bound to the listener's context as its lifecycle owner, and its
        // callback reports through the same context as an OnHttpListener.
        EasyHttp.post(((LifecycleOwner) this.listener.context))
                .api(params)
                .request(new HttpCallback<WechatPayResponse>((OnHttpListener) this.listener.context) {
                    @Override
                    public void onSucceed(WechatPayResponse response) {
                        WechatPayResponse.WechatPayParams data = response.getData();
                        b.a callback = new b.a() {
                            @Override
                            public void a() {
                            }
                            @Override
                            public void b() {
                                // The level name comes from the "title" key of params, which
                                // loadFromDatabase replaces on every click, not from the dialog's
                                // title field.
                                new VipSuccessDialog.VipSuccessDialogBuilder(listener.context)
                                        .setLevelName((String) listener.dialog.params.get("title"))
                                        .setDismissMode(1).show();
                            }
                            @Override
                            public void c(int code, String errorMessage) {
                            }
                        };
                        // The six fields of the pay response are passed in this order, followed by
                        // the callback.
                        b.a((Activity)listener.context).c(data.getAppid(),
                                data.getPartnerid(),
                                data.getPrepayid(),
                                data.getNoncestr(),
                                data.getTimestamp(),
                                data.getSign(),
                                callback
                        );
                    }
                });
    }
}
