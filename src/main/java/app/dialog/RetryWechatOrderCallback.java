/*
 * Chains two requests. onSucceed takes the created trade's payTradeId, adds the platform type read
 * from the listener's builder, and posts a PayParamRequest. The inner callback then passes the
 * reply's six WeChat fields and an anonymous b.a to b.a(...).c(...). All state comes from
 * experienceListener: its context, its builder and its dismissListener.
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

/**
 * WeChat retry from the pay-failed dialog (CreateOrderCallback does the same for the lucky-time
 * offer). Second step after the order is created: this requests payment parameters for that trade,
 * then hands them over with payCallback. context must be an Activity that also implements OnHttpListener and
 * LifecycleOwner.
 */
public class RetryWechatOrderCallback extends HttpCallback<PayOrderResponse> {

    public final ExperienceClickListener experienceListener;

    /**
     * lifecycle receives this outer request's HTTP events, while the inner request reports to the
     * context instead.
     */
    public RetryWechatOrderCallback(ExperienceClickListener experienceListener, OnHttpListener lifecycle) {
        super(lifecycle);
        this.experienceListener = experienceListener;
    }

    @Override
    public void onSucceed(PayOrderResponse result) {

        PayOrderResponse.PayOrder res = result.getData();

        // The platform type is read from the builder when the trade reply arrives, not when the
        // dialog opened.
        PayParamRequest wechatRequest = new PayParamRequest()
                .setPayTradeId(res.getPayTradeId())
                .setPayPlatformType(PayFailedDialog.PayFailedDialogBuilder.getType(experienceListener.builder));

        HttpCallback<WechatPayResponse> wechatCallback = new HttpCallback<WechatPayResponse>((OnHttpListener) experienceListener.context) {

            @Override
            public void onSucceed(WechatPayResponse result) {

                WechatPayResponse.WechatPayParams payParams = result.getData();
                // Only b() reacts, opening the success dialog with the order's level name. a() and
                // c() ignore their results.
                b.a payCallback = new b.a() {
                    @Override
                    public void b() {
                        new VipSuccessDialog.VipSuccessDialogBuilder(experienceListener.context)
                                .setLevelName(PayFailedDialog.PayFailedDialogBuilder.getOrderParams(experienceListener.builder))
                                .setPayInfo(experienceListener.dismissListener)
                                .show();
                    }

                    @Override
                    public void a() {
                    }
                    @Override
                    public void c(int i, String s) {

                    }

                };

                b.a((Activity) experienceListener.context).c(payParams.getAppid(),
                        payParams.getPartnerid(),
                        payParams.getPrepayid(),
                        payParams.getNoncestr(),
                        payParams.getTimestamp(),
                        payParams.getSign(),
                        payCallback);

            }

        };
        // The context is cast to LifecycleOwner to bind the request; a context that is not one
        // throws ClassCastException here.
        EasyHttp.post(((LifecycleOwner)experienceListener.context)).api(wechatRequest).request(wechatCallback);
    }
}
