/*
 * Builds the dialog shown after a failed payment. It offers a retry through
 * ExperienceClickListener, can run a discount countdown, and carries the order settings that the
 * retry callbacks read back. The setters must be called before the button is tapped, because the
 * listener reads type, payType, payMode and orderParams at click time.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvifen.pet.R;

import app.cps.kepler.callback.DismissListener;
import app.message.DiscountCountdownTimer;

import com.hjq.base.BaseDialog;

/**
 * 支付失败弹出dialog
 */
public class PayFailedDialog {


    public final static class PayFailedDialogBuilder extends BaseDialog.Builder<PayFailedDialogBuilder> {

        public final TextView discountView;
        public final TextView experienceView;
        public final ImageView closeIcon;
        public Context context;

        /**
         * Package id, sent as resVipPackageId in the retry order.
         */
        public int payType;
        public String orderParams;
        /**
         * 0 pays by trade id when the order response has data; 1 goes through Alipay agreement
         * signing in PayOrderCallback.
         */
        public int payMode;
        public int type;
        /**
         * Static, so every builder shares it and the most recent constructor call sets it.
         */
        public static DismissListener payInfo = null;
        public PayFailedDialogBuilder(Context context, DismissListener dismissListener) {
            super(context);
            this.context = context;
            setContentView(R.layout.pay_failed_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            discountView = findViewById(R.id.tv_vip_discount);
            experienceView = findViewById(R.id.tv_experience_vip);
            closeIcon = findViewById(R.id.img_close_dialog);
            payInfo = dismissListener;
            experienceView.setOnClickListener(new ExperienceClickListener(PayFailedDialogBuilder.this, context, dismissListener));

            closeIcon.setOnClickListener(v -> {
                dismiss();
            });

        }


        public PayFailedDialogBuilder startCountdown(long endTime){

         // An endTime of 0 means no countdown.
         if (endTime != 0){
             // The offer lasts 30 minutes (1,800,000 ms) from endTime. With endTime 10 minutes
             // ago, time is 1,800,000 - 600,000 = 1,200,000 ms, ticking each second. Once 30
             // minutes have passed, nothing starts. context must be an Activity.
             long time = 1000*60*30 - (System.currentTimeMillis() - endTime);
             if (time > 0){
                 new DiscountCountdownTimer(this, (Activity) context, discountView,time, 1000L).start();

             }
         }
            return this;
        }


        public PayFailedDialogBuilder setType(int type){
            this.type = type;
            return this;

        }
        public PayFailedDialogBuilder setPayType(int payType){
            this.payType = payType;
            return this;

        }

        public PayFailedDialogBuilder setPayMode(int payMode){
            this.payMode = payMode;
            return this;

        }
        public PayFailedDialogBuilder setOrderParams(String orderParams){
            this.orderParams = orderParams;
            return this;

        }

        public static int getType(PayFailedDialogBuilder builder){
            return builder.type;
        }

        public static String getOrderParams(PayFailedDialogBuilder builder){
            return builder.orderParams;
        }


    }
}
