/*
 * Handles the order reply for purchases whose dialog type is not 1. It chooses between a one-off
 * payment and an auto-renewal agreement by the "isAutomaticRenewal" entry of the dialog's params.
 * A second request returns either a pay string, which PayTask.payV2 runs on a new thread, or sign
 * parameters, which OpenAuthTask uses for the agreement. The pay thread posts its result map to
 * the handler field, which shows a VipSuccessDialog when the status is "9000". A confirmed
 * agreement sets the AutoRenewalListConfig status, dismisses the dialog and shows the same success
 * dialog.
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

import java.util.HashMap;
import java.util.Map;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import app.billing.model.PayOrderResponse;
import app.billing.model.WechatPayResponse;
import app.pet.request.AgreementSignRequest;
import app.pet.request.PayParamRequest;

public class RenewalPayCallback extends HttpCallback<PayOrderResponse> {
    public final LuckyTimeClickListener listener;

    public RenewalPayCallback(LuckyTimeClickListener listener, OnHttpListener activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onSucceed(PayOrderResponse response) {
        PayOrderResponse.PayOrder data = response.getData();
        // A pay request with the order's trade id is sent only when order data is present and the
        // flag is 0. Null data or any other flag sends an AgreementSignRequest for the package id
        // with platform type 2 instead. Both entries must be Integers for these int casts.
        IRequestApi params = (data != null && (int) this.listener.dialog.params.get("isAutomaticRenewal") == 0)
            ? new PayParamRequest().setPayTradeId(data.getPayTradeId()).setPayPlatformType(LuckyTimeDialogs.LuckyTimeDialog.getType(this.listener.dialog))
            : new AgreementSignRequest().setResVipPackageId((int) this.listener.dialog.params.get("resVipPackageId")).setPayPlatformType(2);
        EasyHttp.post(((LifecycleOwner) this.listener.context))
            .api(params)
            .request(new HttpCallback<WechatPayResponse>((OnHttpListener) this.listener.context) {
                @Override
                public void onSucceed(WechatPayResponse wpResponse) {
                    // Only a flag of exactly 1 takes the agreement path; any other value runs
                    // payV2 with the returned pay string.
                    if ((int) listener.dialog.params.get("isAutomaticRenewal") == 1) {
                        HashMap<String, String> signParam = new HashMap<>();
                        signParam.put("sign_params", wpResponse.getData().getSignParam());
                        // The sign parameter from the reply is put under the key sign_params and
                        // passed with biz type Deduct; onResult receives the outcome.
                        new OpenAuthTask((Activity)listener.context).execute("exampleapp://", OpenAuthTask.BizType.Deduct, signParam,
                                new OpenAuthTask.Callback() {
                                    @Override
                                    public void onResult(int resultCode, String memo, Bundle bundle) {
                                        // A bundle without this key (cancelled or failed) reads as no agreement.
                                        HashMap<String, String> data = j.a.n.o_2.O(bundle.getString("alipay_user_agreement_page_sign_response", "{}"), HashMap.class);
                                        // Both a resultCode of 9000 and a "status" of NORMAL are
                                        // needed; a missing status counts as false.
                                        boolean status = data.get("status") != null && data.get("status").equals("NORMAL");
                                        if (resultCode == 9000 && status) {
                                            // 更新状态
                                            AutoRenewalListConfig.setStatus(true);
                                            listener.dialog.dismiss();
                                            // 跳转成功界面
                                            new VipSuccessDialog.VipSuccessDialogBuilder(listener.context)
                                                    .setLevelName(LuckyTimeDialogs.LuckyTimeDialog.getTitle(listener.dialog))
                                                    .setDismissMode(1).show();
                                        }
                                    }
                                }, true);
                    } else {
                        // payV2 runs on a worker thread and its result goes back through the
                        // handler, so the success dialog is shown on the handler's thread, not on
                        // this one.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask((Activity) listener.context);
                                Map<String, String> result = alipay.payV2(wpResponse.getData().getPayParam(), true);
                                Message msg = new Message();
                                msg.obj = result;
                                // Uses the handler of the enclosing callback, reached through the
                                // static accessor.
                                getHandler(RenewalPayCallback.this).sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            });
    }

    public static Handler getHandler(RenewalPayCallback renewalPayCallback) {
        return renewalPayCallback.handler;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj is the map from payV2, and PayResult reads the status from it. The level
            // name comes from the "title" entry of params, whereas the agreement path uses the
            // dialog's title field.
            Map<String, String> result = (Map<String, String>) msg.obj;
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();
            if ("9000".equals(resultStatus)) {
                new VipSuccessDialog.VipSuccessDialogBuilder(listener.context)
                        .setLevelName((String) listener.dialog.params.get("title"))
                        .setDismissMode(1).show();
            }
        }
    };
}
