/*
 * First-launch consent screen. It shows the agreement text with three tappable ranges that open
 * the policy pages, and stores consent in SharedPreferences under KEY_IS_FIRST_IN; despite its
 * name, that key holds whether the user has agreed. If the stored value is already true, the
 * screen opens HomeActivity and finishes at once. Otherwise, agreeing notifies the static
 * sharedCallback, opens HomeActivity and stores true, while declining stores false and closes.
 */
package com.ralvifen.pet.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.pet.core.aop.SingleClick;
import policylib.BooleanCallback;
import policy.lib.utils.ResourceUtils;
import policy.lib.utils.ToastUtils;

import com.db.policylib.SplashActivity;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;
import com.ralvifen.pet.util.NoLineClickSpan;

public class AuthorizationActivity extends MyActivity {

    public TextView contentText;
    public ImageView agreeButton;

    public TextView closeButton;


    /**
     * Preference file and key that hold the consent flag.
     */
    public static final String PREF_NAME = "firstinfile";
    public static final String KEY_IS_FIRST_IN = "isFirstIn";
    public SharedPreferences prefs;

    /**
     * 是否已同意授权
     */
    public boolean hasAgreed = true;
    public static String POLICY_URL = "http://config.example/policyurl.json";
    public static String SERVICE_URL = "http://config.example/serviceurl.json";

    /**
     * Static, so it is shared by all instances. On agreement it receives true; no path here
     * reports false.
     */
    public static BooleanCallback sharedCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authorization;
    }

    @Override
    public void initView() {
        ResourceUtils.context = this.getApplicationContext();

        contentText = findViewById(R.id.tv_authorization_content);
        agreeButton = findViewById(R.id.iv_agree_and_continued);
        closeButton = findViewById(R.id.tv_close);

        // The spans cover fixed character ranges 5–11, 12–18 and 19–28 of the layout text. The
        // text must be at least 28 characters long or setSpan throws, and editing the wording
        // means updating these offsets.
        SpannableString spannable = new SpannableString(contentText.getText());
        NoLineClickSpan firstSpan =
                new NoLineClickSpan("", "#FF5A8DDF");
        NoLineClickSpan secondSpan =
                new NoLineClickSpan("", "#FF5A8DDF");
        NoLineClickSpan thirdSpan =
                new NoLineClickSpan("", "#FF5A8DDF");

        // The first range opens the policy rule, the second the service rule and the third the
        // third-party list. The listeners are attached to the same span objects afterwards.
        spannable.setSpan(firstSpan, 5, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(secondSpan, 12, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(thirdSpan, 19, 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        secondSpan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SplashActivity.openServiceRule(getContext());
            }
        });

        firstSpan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SplashActivity.openRule(getContext(), false);
            }
        });

        thirdSpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.openThirdPartyList(getContext());
            }
        });

        contentText.setText(spannable);
        // Without a LinkMovementMethod, the TextView does not pass taps to clickable spans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // True means the user has already agreed. A missing key reads as false.
        hasAgreed = prefs.getBoolean(KEY_IS_FIRST_IN, false);
        // When consent is already stored, the screen forwards to the home screen and finishes. The
        // listeners below are still attached to the finishing activity.
        if (hasAgreed) {
            // 已同意过授权，直接进入首页
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            // commit writes synchronously. It only changes a missing key into an explicit false,
            // which reads the same.
            prefs.edit().putBoolean(KEY_IS_FIRST_IN, false).commit();
        }
        agreeButton.setOnClickListener(new AgreeClickListener());


        closeButton.setOnClickListener(new DisagreeClickListener());

    }

    @Override
    public void initData() {

    }

    public class AgreeClickListener implements View.OnClickListener {

        @Override
        @SingleClick
        public void onClick(View v) {
            ToastUtils.showToast(getContext(), "你已同意，感谢你使用我们的服务~");
            // AgreeRunnable is posted to run 200 ms after the toast is shown.
            postDelayed(new AgreeRunnable(), 200L);
        }

        public class AgreeRunnable implements Runnable {

            @Override
            public void run() {
                // Order: notify the callback, open the home screen, save true asynchronously with
                // apply, then finish.
                if(sharedCallback != null){
                    sharedCallback.onResult(true);
                }
                startActivity(new Intent(AuthorizationActivity.this, HomeActivity.class));
                prefs.edit().putBoolean(KEY_IS_FIRST_IN, true).apply();
                finish();
            }
        }
    }

    public class DisagreeClickListener implements View.OnClickListener {

        @Override
        @SingleClick
        public void onClick(View v) {
            // Declining stores false, so the next launch shows this screen again. It finishes
            // without opening the home screen or calling sharedCallback.
            prefs.edit().putBoolean(KEY_IS_FIRST_IN, false).apply();
            ToastUtils.showToast(getContext(), "亲，同意才能更好的服务哦~");
            finish();
        }
    }

}
