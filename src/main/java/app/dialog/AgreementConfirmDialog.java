/*
 * Shows a centered agreement prompt that an outside touch cannot close. Two character ranges in
 * its text are tappable: one opens the private rule page and the other the service rule page, both
 * through SplashActivity. The cancel button only closes the dialog. The continue button closes it
 * and then passes the click to the listener given to the builder, so the caller's follow-up runs
 * only after the dialog is gone.
 */
package app.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.db.policylib.SplashActivity;
import com.ralvifen.pet.R;
import com.ralvifen.pet.util.NoLineClickSpan;

import app.pet.core.aop.SingleClick;
import app.billing.model.VipPackageListResponse;
import com.hjq.base.BaseDialog;

/**
 * desc  : 规则协议弹窗
 */
public class AgreementConfirmDialog  {


    public static class Builder extends BaseDialog.Builder<Builder> {
        public VipPackageListResponse.VipPackage item;
        public TextView ruleText;
        public View.OnClickListener clickListener;

        public Builder(Context context, View.OnClickListener clickListener) {
            super(context);
            setContentView(R.layout.agreement_confirm_dialog);
            setAnimStyle(com.ralvifen.pet.R.style.DialogAnimStyle);
            setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(false);
            this.item = item;
            this.clickListener = clickListener;

            ruleText = findViewById(R.id.tv_rule_introduce);
            SpannableString spannableString = new SpannableString(ruleText.getText());
            NoLineClickSpan noLineClickSpan = new NoLineClickSpan("#", "#FFFF791D");
            // Characters 5 up to 11 form the first link. The indices are fixed, so the layout text
            // must be at least 16 characters long, because the second span ends at 16. Shorter
            // text makes setSpan throw IndexOutOfBoundsException, and rewording the text means
            // moving these numbers.
            spannableString.setSpan(noLineClickSpan, 5, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ruleText.setText(spannableString);
            ruleText.setMovementMethod(LinkMovementMethod.getInstance());
            noLineClickSpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openPrivateRule(context);
                }
            });

            // A second SpannableString is built from the text now shown and set again, adding the
            // service-rule link over characters 11 to 16.
            SpannableString privateSpan = new SpannableString(ruleText.getText());
            NoLineClickSpan privateNoLineClickSpan = new NoLineClickSpan("#", "#FFFF791D");
            privateSpan.setSpan(privateNoLineClickSpan, 11, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ruleText.setText(privateSpan);
            ruleText.setMovementMethod(LinkMovementMethod.getInstance());
            privateNoLineClickSpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openServiceRule(context);
                }
            });

            setOnClickListener(R.id.tv_rule_cancel, R.id.tv_continue_shopping);
        }


        @Override
        @SingleClick
        public void onClick(View view) {
            int id = view.getId();
            if (id== R.id.tv_rule_cancel) {
                dismiss();
            }else if (id==R.id.tv_continue_shopping) {
                dismiss();
                // The caller's listener may be null. It runs after dismiss, so it never runs with
                // the dialog still open.
                if(clickListener !=null ){
                    clickListener.onClick(view);
                }
            }
        }
    }
}
