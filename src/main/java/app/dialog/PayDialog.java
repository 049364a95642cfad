/*
 * Builds the payment-method dialog. It shows the package name, price and renewal rule, lets the
 * user pick WeChat Pay or Alipay, and calls PayDialogListener with the picked method when the pay
 * button is tapped. selectPayType decides which methods are offered and which is selected first,
 * and taps on the method rows change payType afterwards. The price must be set before create(),
 * and the constructor turns the agreement text in the layout into two tappable links.
 */
package app.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.policylib.SplashActivity;
import com.ralvifen.pet.R;
import com.ralvifen.pet.util.NoLineClickSpan;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

/**
 * 选择支付方式dialog
 */
public final class PayDialog {
    /**
     * Codes that selectPayType looks for in its payment string: ALIPAY for Alipay, and WXPAY below
     * for WeChat Pay.
     */
    private final static String ALIPAY = "2";

    private final static String WXPAY = "1";
    /**
     * Callbacks from the dialog; each receives the dialog, which the builder has already dismissed
     * when cancelable is true.
     */
    public interface PayDialogListener {


        /**
         * 微信支付
         */
        void onWechatPay(BaseDialog dialog);

        /**
         * 支付宝支付
         */
        void onAlipayPay(BaseDialog dialog);

        /**
         * 取消支付
         */
        default void onCancel(BaseDialog dialog) {
            // Default cancel handling only passes the listener and dialog on to
            // PayDialogHelper.bindListener.
            PayDialogHelper.bindListener(this, dialog);
        }


    }

    public static class PayDialogBuilder extends BaseDialog.Builder<PayDialogBuilder> {

        public final TextView mealNameView;
        public final TextView priceTextView;
        public final ImageView paymentButton;
        public final ImageView cancelIcon;
        public final ImageView ruleIcon;
        public final TextView privacyTextView;
        public final TextView ruleTextView;
        public final View zfbPayLayout;
        public final View wxPayLayout;
        public Context context;


        /**
         * When false, pay and cancel clicks leave the dialog open; the listener is still called.
         */
        public boolean cancelable = true;


        public PayDialogListener listener;
        /**
         * Selected method: 1 is WeChat Pay and 2 is Alipay; the pay button's handler routes on
         * this value.
         */
        public int payType = 1;

        public PayDialogBuilder(Context context) {
            super(context);
            this.context = context;
            setContentView(R.layout.pay_dialog);
            setAnimStyle(AnimAction.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(false);

            //套餐名字
            mealNameView = findViewById(R.id.tv_meal_name);
            //规则文字
            ruleTextView = findViewById(R.id.tv_rule_text);
            //价格
            priceTextView = findViewById(R.id.tv_price_title);
            //取消按钮
            cancelIcon = findViewById(R.id.iv_ui_cancel);
            //规则按钮
            ruleIcon = findViewById(R.id.iv_rule);
            //会员
            privacyTextView = findViewById(R.id.tv_member_privacy);
            //支付按钮
            paymentButton = findViewById(R.id.iv_payment);

            //微信支付
            wxPayLayout = findViewById(R.id.ll_wx_pay);
            //支付宝
            zfbPayLayout = findViewById(R.id.ll_zfb_pay);

            // The layout's agreement text must contain 《会员协议》 and 《隐私政策》. Each span starts at the
            // phrase's index and covers its 6 characters; a missing phrase gives indexOf -1 and a
            // negative span start.
            SpannableString spannableString = new SpannableString(privacyTextView.getText());
            //会员服务
            NoLineClickSpan noLineClickSpan = new NoLineClickSpan(SplashActivity.vipUrl, "#FFFF8646");

            NoLineClickSpan noLineClickSpan2 = new NoLineClickSpan(SplashActivity.policyUrl, "#FFFF8646");

            spannableString.setSpan(noLineClickSpan, spannableString.toString().indexOf("《会员协议》"), spannableString.toString().indexOf("《会员协议》") + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(noLineClickSpan2, spannableString.toString().indexOf("《隐私政策》"), spannableString.toString().indexOf("《隐私政策》") + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // Taps on each span open the matching rule page through SplashActivity, using the
            // builder's context.
            noLineClickSpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openVipRule(context);
                }
            });

            noLineClickSpan2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openPrivateRule(context);
                }
            });

            privacyTextView.setText(spannableString);
            // LinkMovementMethod is what lets the spans receive taps inside the TextView.
            privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // Routes these five views to onClick below.
            setOnClickListener(R.id.ll_wx_pay, R.id.ll_zfb_pay,R.id.iv_payment, R.id.iv_ui_cancel,R.id.iv_rule);
        }


        /**
         * 如果可以的话就关闭对话框
         */
        public void dismissIfCancelable() {

            if (cancelable) {
                dismiss();
            }
        }


        /**
         * Stores the flag read by dismissIfCancelable and returns the builder for chaining.
         */
        public PayDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PayDialogBuilder setListener(PayDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置套餐名称
         */
        public PayDialogBuilder setMealName(String text) {
            mealNameView.setText(text);
            return this;
        }

        /**
         * 设置续费规则文字
         */
        public PayDialogBuilder setRuleText(String ruleText) {
            ruleTextView.setText(ruleText);
            return this;
        }

        /**
         * 设置价格的文本
         */
       public PayDialogBuilder setPriceResource(@StringRes int id) {
            // Resolves the string resource and delegates to setPriceText, so either path satisfies
            // the price check in create().
            return setPriceText(getString(id));
        }

        public PayDialogBuilder setPriceText(CharSequence text) {
            priceTextView.setText(text);
            return this;
        }


        /**
         * 创建对话框
         */
        @Override
        public BaseDialog create() {
            // 价格不能为空
            if ("".equals(priceTextView.getText().toString())) {

                // A price left blank in the layout and never set fails here, before the dialog is
                // built.
                throw new IllegalArgumentException("price not null");
            }
            return super.create();
        }

        /**
         * Shows only the methods whose code appears in payment and preselects one. "2" hides
         * WeChat Pay and selects Alipay (payType 2); "1" hides Alipay and selects WeChat Pay
         * (payType 1); a string with both codes shows both and selects WeChat Pay. An empty string
         * contains neither code and takes the Alipay-only branch. payment must not be null.
         */
        public PayDialogBuilder selectPayType(String payment){

            if (payment.indexOf(WXPAY) == -1) {

                setVisibility(R.id.ll_wx_pay, View.GONE);
                setVisibility(R.id.ll_zfb_pay, View.VISIBLE);
                payType = 2;

                setImageDrawable(R.id.iv_zfb_choice, getDrawable(R.mipmap.pay_choice_icon_sel));
            }else if (payment.indexOf(ALIPAY) == -1){
                setVisibility(R.id.ll_wx_pay, View.VISIBLE);
                setVisibility(R.id.ll_zfb_pay, View.GONE);
                payType = 1;
                setImageDrawable(R.id.iv_wx_choice, getDrawable(R.mipmap.pay_choice_icon_sel));
            }else {

                setVisibility(R.id.ll_wx_pay, View.VISIBLE);
                setVisibility(R.id.ll_zfb_pay, View.VISIBLE);
                payType = 1;
                setImageDrawable(R.id.iv_wx_choice, getDrawable(R.mipmap.pay_choice_icon_sel));
                // Both rows are visible, so the Alipay tick is set back to unselected.
                setImageDrawable(R.id.iv_zfb_choice, getDrawable(R.mipmap.pay_choice_icon));
            }

            return this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                //支付按钮
                case R.id.iv_payment:
                    // The dialog is dismissed before the listener runs, and the listener receives
                    // it either way.
                    dismissIfCancelable();

                    if (listener != null){
                        if (payType == 1 ){
                            listener.onWechatPay(getDialog());
                        }else {
                            listener.onAlipayPay(getDialog());
                        }
                    }
                    break;

                case R.id.ll_wx_pay:
                    // Row taps only move the tick and set payType; payment starts only from the
                    // pay button.
                    setImageDrawable(R.id.iv_wx_choice, getDrawable(R.mipmap.pay_choice_icon_sel));
                    setImageDrawable(R.id.iv_zfb_choice, getDrawable(R.mipmap.pay_choice_icon));
                    payType = 1;
                    break;

                case R.id.ll_zfb_pay:
                    setImageDrawable(R.id.iv_zfb_choice, getDrawable(R.mipmap.pay_choice_icon_sel));
                    setImageDrawable(R.id.iv_wx_choice, getDrawable(R.mipmap.pay_choice_icon));
                    payType = 2;
                    break;
                case R.id.iv_rule:
                    //协议dialog
                    if (ruleTextView.getText().length()> 5){
                        new RuleDialog.RuleDialogBuilder(context)
                                .setTitle("自动续费服务提示")
                                .setContent(SplashActivity.autoRenewNotice)
                                .show();
                    }else {
                        new RuleDialog.RuleDialogBuilder(context)
                                .show();
                    }

                    break;

                case R.id.iv_ui_cancel:
                    dismissIfCancelable();
                    if (listener != null){
                        listener.onCancel(getDialog());
                    }
                    break;
            }
        }
    }
}
