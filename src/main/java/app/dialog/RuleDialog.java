/*
 * Builds a rule-explanation dialog whose title and body come from the layout unless setTitle or
 * setContent replace them. It also turns 《用户协议》 in the layout's body into a link to the service
 * rule. Outside touches do not close it; the close icon dismisses it.
 */
package app.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.policylib.SplashActivity;
import com.ralvifen.pet.R;
import com.ralvifen.pet.util.NoLineClickSpan;

import com.hjq.base.BaseDialog;

/**
 * 规则提示说明dialog
 */
public class RuleDialog {



    public static class RuleDialogBuilder extends BaseDialog.Builder<RuleDialogBuilder> {

        public final TextView titleView;
        public final TextView contentView;
        public final ImageView closeIcon;
        /**
         * Captured by the span's click listener to open the service rule.
         */
        public Context context;


        public RuleDialogBuilder(Context context) {
            super(context);
            this.context = context;
            setContentView(R.layout.rule_description_dialog);
            setCanceledOnTouchOutside(false);
            titleView = findViewById(R.id.tv_rule_title);
            contentView = findViewById(R.id.tv_rule_content);
            closeIcon = findViewById(R.id.iv_know);

            SpannableString spannableString = new SpannableString(contentView.getText());
            //用户协议
            NoLineClickSpan noLineClickSpan = new NoLineClickSpan(SplashActivity.serviceUrl, "#FFEC4F1F");

            noLineClickSpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openServiceRule(context);
                }
            });

            // The span is applied only when the phrase exists; its range is the 6 characters of
            // 《用户协议》 starting at indexOf.
            if (spannableString.toString().indexOf("《用户协议》") != -1){
                spannableString.setSpan(noLineClickSpan, spannableString.toString().indexOf("《用户协议》"), spannableString.toString().indexOf("《用户协议》") + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                contentView.setText(spannableString);
                // Without LinkMovementMethod the span would not receive taps.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    dismiss();
                }
            });

        }

        /**
         * Replaces the whole body with a plain string, so the link span built in the constructor
         * is dropped; PayDialog does this for the auto-renew notice.
         */
        public RuleDialogBuilder setContent(String content){
            contentView.setText(content);
            return this;
        }

        public RuleDialogBuilder setTitle(String title){
            titleView.setText(title);
            return this;
        }

    }
}
