/*
 * Continues the retry payment after the prepaid order is created. It first requests either payment
 * parameters or an agreement-sign parameter, then either opens Alipay agreement signing or runs an
 * Alipay payment. Both paths end in VipSuccessDialog on success, with the builder's orderParams as
 * the level name. All state comes from ExperienceClickListener's builder, and the second request
 * fills orderInfo before the payment thread reads it.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.hjq.http.EasyHttp;
import com.ralvifen.pet.common.config.AutoRenewalListConfig;
import com.ralvifen.pet.util.PayResult;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import app.billing.model.PayOrderResponse;
import app.billing.model.WechatPayResponse;
import app.pet.request.AgreementSignRequest;
import app.pet.request.PayParamRequest;

import java.util.HashMap;
import java.util.Map;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * 创建订单回调函数
 */
public class PayOrderCallback extends HttpCallback<PayOrderResponse> {
    /**
     * Source of builder, context and dismissListener; context must be an Activity, a
     * LifecycleOwner and an OnHttpListener for the casts below.
     */
    public final ExperienceClickListener experienceListener;


    //Alipay
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PayResult payResult = new PayResult((Map<String,String>)msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 查看是否支付成功
            if("9000".equals(resultStatus)){
                // Only status "9000" shows the success dialog; any other status ends without
                // feedback.
                new VipSuccessDialog.VipSuccessDialogBuilder(experienceListener.context)
                        .setLevelName(PayFailedDialog.PayFailedDialogBuilder.getOrderParams(experienceListener.builder))
                        .setPayInfo(experienceListener.dismissListener)
                        .show();
            }
        }
    };

    //订单支付参数
    public WechatPayResponse.WechatPayParams orderInfo;




    public PayOrderCallback(ExperienceClickListener experienceListener, OnHttpListener lifecycle) {
        super(lifecycle);
        this.experienceListener = experienceListener;
    }

    @Override
    public void onSucceed(PayOrderResponse result) {

        PayOrderResponse.PayOrder res = result.getData();

        IRequestApi payParamRequest;

        // The pay-param request needs a trade id, so it is used only when there is data and
        // payMode is 0. Otherwise an agreement-sign request for the package is sent, with platform
        // type 2.
        if (res != null && experienceListener.builder.payMode == 0) {
            payParamRequest = new PayParamRequest()
                    .setPayTradeId(res.getPayTradeId())
                    .setPayPlatformType(PayFailedDialog.PayFailedDialogBuilder.getType(experienceListener.builder));
        } else{
            payParamRequest = new AgreementSignRequest()
                    .setPayPlatformType(2)
                    .setResVipPackageId(experienceListener.builder.payType);

        }


        // Handles the response to either request; its data supplies the sign parameter or the pay
        // parameter.
        HttpCallback<WechatPayResponse> wechatCallback = new HttpCallback<WechatPayResponse>((OnHttpListener) experienceListener.context) {


            @Override
            public void onSucceed(WechatPayResponse result) {

                // Stored in the field before the payment thread starts, because the thread reads
                // it from there.
                orderInfo =  result.getData();

            // 路由支付渠道
            //是否支付宝签约代扣
            if (PayOrderCallback.this.experienceListener.builder.payMode == 1){
                HashMap<String, String> requestMap = new HashMap<>();
                requestMap.put("sign_params",result.getData().getSignParam());
                new OpenAuthTask((Activity) experienceListener.context)
                        .execute("exampleapp://", OpenAuthTask.BizType.Deduct, requestMap, new OpenAuthTask.Callback() {
                            @Override
                            public void onResult(int resultCode, String memo, Bundle bundle) {
                                HashMap map = j.a.n.o_2.O(bundle.getString("alipay_user_agreement_page_sign_response", "{}"),
                                        HashMap.class);
                                // isNormal needs a non-null "status" entry equal to "NORMAL".
                                // Together with resultCode 9000 it turns auto-renewal on, closes
                                // the failed dialog and shows success; otherwise nothing changes.
                                boolean isNormal = map.get("status") != null && map.get("status").equals("NORMAL");
                                if (resultCode == 9000 && isNormal) {
                                    AutoRenewalListConfig.setStatus(true);
                                    experienceListener.builder.dismiss();

                                    new VipSuccessDialog.VipSuccessDialogBuilder(experienceListener.context)
                                            .setLevelName(PayFailedDialog.PayFailedDialogBuilder.getOrderParams(experienceListener.builder))
                                            .setPayInfo(experienceListener.dismissListener)
                                            .show();
                                }
                            }
                        }, true);

            }else {
                // payV2 runs on a new thread, and its result map is passed back through payHandler
                // as msg.obj.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        PayTask alipay = new PayTask((Activity) experienceListener.context);
                        Map<String, String> result = alipay.payV2(orderInfo.getPayParam(),true);
                        Message msg = new Message();
                        msg.obj = result;
                        getPayHandler(PayOrderCallback.this).sendMessage(msg);
                    }
                };

                Thread thread = new Thread(runnable);
                thread.start();
            }

            }

        };

        EasyHttp.post(((LifecycleOwner)experienceListener.context)).api(payParamRequest).request(wechatCallback);
    }

    /**
     * Static accessor used from the Runnable to reach this callback's handler.
     */
    public static Handler getPayHandler(PayOrderCallback payOrderCallback){
        return payOrderCallback.payHandler;
    }




}
