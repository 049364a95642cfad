/*
 * Click handler for the pay-failed dialog's experience button that posts a prepaid order for the
 * package held in the builder and passes the response to a callback chosen by the builder's type.
 * Both callbacks receive this listener and read builder, context and dismissListener from its
 * public fields to continue the payment.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.cps.kepler.callback.DismissListener;
import app.dialog.PayFailedDialog.PayFailedDialogBuilder;
import app.pet.request.PrepaidPayTradeRequest;
import app.pet.core.aop.SingleClick;

import com.hjq.http.listener.OnHttpListener;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;

/**
 * 去开通监听器
 */
public class ExperienceClickListener implements View.OnClickListener{
    /**
     * Source of type, payType, payMode and orderParams, read at click time for the order and by
     * the callbacks that follow it.
     */
    public final PayFailedDialogBuilder builder;

    public final Context context;
    /**
     * Handed on to the success dialog, which calls onDismiss on it once its refresh completes.
     */
    public final DismissListener dismissListener;

    public ExperienceClickListener(PayFailedDialogBuilder builder, Context context, DismissListener dismissListener){
        this.builder = builder;
        this.context = context;
        this.dismissListener = dismissListener;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Type 1 goes through CreateOrderCallback and other types through PayOrderCallback. Both
        // first create an order for the package held in builder.payType. context must implement
        // both OnHttpListener and LifecycleOwner.
        if (PayFailedDialogBuilder.getType(builder) == 1){

            //创建会员订单
            PrepaidPayTradeRequest payTradeRequest = new PrepaidPayTradeRequest()
                    .setResVipPackageId(builder.payType);

            // Type 1 uses RetryWechatOrderCallback; both branches build the same request and
            // differ only in the callback that receives the response.
            RetryWechatOrderCallback payOrderCallback = new RetryWechatOrderCallback(this, ((OnHttpListener) context));
            EasyHttp.post(((LifecycleOwner)context)).api(payTradeRequest).request(payOrderCallback);

        }else{
            PrepaidPayTradeRequest payTradeRequest = new PrepaidPayTradeRequest()
                    .setResVipPackageId(builder.payType);

            PayOrderCallback payOrderCallback = new PayOrderCallback(this, ((OnHttpListener) context));
            EasyHttp.post(((LifecycleOwner)context)).api(payTradeRequest).request(payOrderCallback);

        }
    }
}
