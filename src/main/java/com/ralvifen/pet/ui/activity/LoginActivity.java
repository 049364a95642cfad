/*
 * Signs a user in by phone number and SMS code, or through WeChat or QQ, and stores the token that
 * comes back. Taps arrive in onClick, which holds back code sending and every login route until
 * the agreement flag in UserInfoConfig is set, showing AgreementConfirmDialog instead. In that
 * dialog, AgreeClickListener sets the flag and replays the held tap through handleViewClick.
 * handleViewClick dispatches by view id to the request methods, which post with EasyHttp and, on a
 * body code of 200, pass the TokenResult to saveLoginInfo. initData fills the views that initView
 * looks up, so it must run after it.
 */
package com.ralvifen.pet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.db.policylib.SplashActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.common.enumPet.EnumConstant;
import com.ralvifen.pet.util.GrownEventType;
import com.ralvifen.pet.util.UserInfoUtils;

import app.share.ShareLogin;
import app.pet.core.aop.SingleClick;
import app.pet.core.helper.InputTextHelper;
import app.pet.request.AuthLoginRequest;
import app.pet.request.PhoneLoginRequest;
import app.pet.request.SendSmsCodeRequest;
import app.billing.model.ApiStatus;
import app.billing.model.TokenResult;
import app.dialog.AgreementConfirmDialog;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.listener.OnHttpListener;


public class LoginActivity extends MyActivity implements View.OnClickListener{

    public RegexEditText phoneEdit;
    public RegexEditText codeEdit;
    public CountdownView countdownView;
    public TextView loginButton;
    public ImageView agreeIcon;
    public TextView policyText;

    public LinearLayout agreementLayout;


    /**
     * Static accessor that lets AgreeClickListener, in the same package, switch the agreement icon
     * to its selected image.
     */
    public static ImageView getAgreeIcon(LoginActivity activity) {
        return activity.agreeIcon;
    }

    /**
     * Checks the phone field locally, then starts the countdown before any reply arrives and posts
     * the SMS request. It returns true once the request is sent, not when it succeeds. An empty
     * entry, or one of 10 or 12 characters, shows the input error and returns false without
     * starting the countdown.
     */
    private boolean sendVerifyCode() {
        if (!StringUtils.isEmpty(phoneEdit.getText().toString()) && phoneEdit.getText().toString().length() == 11) {
            countdownView.start();
            EasyHttp.post(this)
                    .api(new SendSmsCodeRequest()
                            .setPhoneNumber(phoneEdit.getText().toString()))
                    .request(new HttpCallback<ApiStatus>(this) {
                        @Override
                        public void onSucceed(ApiStatus result) {
                            // Only the success callback is overridden here; other outcomes are
                            // left to the HttpCallback base class.
                            showText("已发送验证码短信到你手机");
                        }
                    });
            return true;
        } else {
            showInt(R.string.common_phone_input_error);
            return false;
        }

    }


    /**
     * Validates the phone first and then the code, focusing the first field that fails, before
     * posting PhoneLoginRequest; true only means the request was sent.
     */
    private boolean loginWithCode(){
        if (StringUtils.isEmpty(phoneEdit.getText().toString())||phoneEdit.getText().toString().length()!=11) {
            showInt(R.string.common_phone_input_error);
            phoneEdit.requestFocus();
            return false;
        }

        if (StringUtils.isEmpty(codeEdit.getText().toString())) {
            showInt(R.string.common_code_error_hint);
            codeEdit.requestFocus();
            return false;
        }
        EasyHttp.post(this)
                .api(new PhoneLoginRequest()
                        .setPhoneNumber(phoneEdit.getText().toString())
                        .setSmsCode(codeEdit.getText().toString()))
                .request(new HttpCallback<TokenResult>(this) {
                    @Override
                    public void onSucceed(TokenResult result) {
                        Log.i("TAG", "onSucceed: getToken");
                        // A reply can reach onSucceed yet carry a non-200 code in its body; then
                        // the server message is shown and nothing is stored.
                        if(result.getCode() != 200){
                            showText(result.getMsg());
                        } else {
                            // The number is read from the field again when the reply arrives,
                            // trimmed, and saved so that initData can prefill it next time.
                            UserInfoConfig.getInstance().setPhoneNum(phoneEdit.getText().toString().trim());
                            saveLoginInfo(result);
                        }
                    }
                });
        return true;
    }
    /**
     * Starts WeChat authorisation through ShareLogin and returns true at once; the outcome arrives
     * later in onResult.
     */
    private boolean loginWithWeChat(){
        ShareLogin.loginWithWeixin(
                this, new ShareLogin.LoginCallback() {
                    @Override
                    public void onResult(String result) {
                        // A blank or whitespace-only result ends the flow silently, with no
                        // message.
                        if (StringUtils.isTrimEmpty(result)) {
                            return;
                        }
                        // getContext() must be castable to both LifecycleOwner and OnHttpListener here, or this throws
                        // ClassCastException.
                        EasyHttp.post((LifecycleOwner) getContext())
                                .api(new AuthLoginRequest()
                                        .setAuthType(EnumConstant.AUTH_TYPE.WE_CHAT.getStatus())
                                        .setData(result)
                                        .setAuthModeType(EnumConstant.AuthModeType.ACCESS_TOKEN.getStatus())
                                )
                                .request(new HttpCallback<TokenResult>((OnHttpListener) getContext()) {
                                    @Override
                                    public void onSucceed(TokenResult result) {
                                        if(result.getCode() != 200){
                                            showText(result.getMsg());
                                        } else {
                                            // Unlike the SMS route, no phone number is saved here.
                                            saveLoginInfo(result);
                                        }
                                    }
                                });
                    }
                });
        return true;
    }
    /**
     * Same flow as loginWithWeChat, but through ShareLogin.loginWithQq and with the QQ auth type.
     */
    private boolean loginWithQq() {
        ShareLogin.loginWithQq(
                this, new ShareLogin.LoginCallback() {
                    @Override
                    public void onResult(String result) {
                        if (StringUtils.isTrimEmpty(result)) {
                            return;
                        }

                        // This cast has the same requirement on getContext() as in
                        // loginWithWeChat.
                        EasyHttp.post((LifecycleOwner) getContext())
                                .api(new AuthLoginRequest()
                                        .setAuthType(EnumConstant.AUTH_TYPE.QQ.getStatus())
                                        .setData(result)
                                        .setAuthModeType(EnumConstant.AuthModeType.ACCESS_TOKEN.getStatus())
                                )
                                .request(new HttpCallback<TokenResult>((OnHttpListener) getContext()) {
                                    @Override
                                    public void onSucceed(TokenResult result) {
                                        if(result.getCode() != 200){
                                            showText(result.getMsg());
                                        } else {
                                            saveLoginInfo(result);
                                        }
                                    }
                                });
                    }
                });
        return true;
    }

    /**
     * Writes the token and the login flag first, then calls setUserInfoCache and
     * UserInfoUtils.getUserAllInfo, then logs GrownEventType.REGISTER. It runs after every
     * successful login through any of the three routes, including for returning users.
     */
    private void saveLoginInfo(TokenResult result) {


        UserInfoConfig.getInstance().setToken(result.getToken());

        UserInfoConfig.getInstance().setIsLoginState(true);

        UserInfoConfig.getInstance().setUserInfoCache();
        UserInfoUtils.getUserAllInfo(getContext());
        AppLog.onEventV3(GrownEventType.REGISTER);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

        phoneEdit=findViewById(R.id.ret_user_phone);
        codeEdit=findViewById(R.id.ret_login_check);
        countdownView=findViewById(R.id.cv_time);
        loginButton=findViewById(R.id.tv_login);
        agreeIcon=findViewById(R.id.iv_agree_policy);
        policyText=findViewById(R.id.tv_policy);


        // The text has 14 characters. Indices 5 to 9 hold the four characters of the user
        // agreement phrase and 10 to 14 hold the privacy policy phrase, and each range gets a
        // ClickableSpan and a colour span.
        SpannableStringBuilder policySpans = new SpannableStringBuilder();
        policySpans.append("阅读并同意用户协议和隐私政策");
        policySpans.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SplashActivity.openServiceRule(getContext());
            }
        },5,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(policySpans);
        policySpans.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorLinkFont)),5,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets taps reach the ClickableSpans; without it the links are drawn
        // but do nothing.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setText(policySpans);


        policySpans.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SplashActivity.openPrivateRule(getContext());
            }
        },10,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(policySpans);
        policySpans.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorLinkFont)),10,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setText(policySpans);

        agreementLayout = findViewById(R.id.ll_agreement);
        // Each listed id is routed to onClick. tv_policy has no case in either switch, so a tap on
        // it outside a span falls through both.
        setOnClickListener(R.id.cv_time, R.id.tv_login,
                R.id.ll_wechat_login, R.id.ll_qq_login, R.id.iv_agree_policy,R.id.tv_policy);


    }

    @Override
    public void initData() {

        // A blank saved number leaves the field as the layout defines it.
        if(!StringUtils.isTrimEmpty((UserInfoConfig.getInstance().getPhoneNum()))){

            phoneEdit.setText(UserInfoConfig.getInstance().getPhoneNum());
        }
            InputTextHelper.with(this)
                    .addView(phoneEdit)
                    .addView(codeEdit)
                    .setMainView(loginButton)
                    .setAlpha(true)
                    .build();

        // The icon mirrors the stored agreement flag, so a choice made earlier is shown again.
        if(UserInfoConfig.getInstance().isIsSelect()){
            agreeIcon.setImageResource(R.mipmap.choice_icon_sel);
        }else {
            agreeIcon.setImageResource(R.mipmap.choice_icon);
        }

    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Sending a code and logging in need the agreement accepted first
        switch (v.getId()) {
            case R.id.cv_time:
            case R.id.ll_qq_login:
            case R.id.ll_wechat_login:
            case R.id.tv_login:
                // Without agreement, the tap's view is wrapped in an AgreeClickListener that the
                // dialog uses. Accepting there sets the flag and replays this same id through
                // handleViewClick, so the user does not have to tap again.
                if (!UserInfoConfig.getInstance().isIsSelect()) {
                    new AgreementConfirmDialog.Builder(getContext(), new AgreeClickListener(this, v)).show();
                    return;
                }
                break;
            // iv_agree_policy and any other id skip the gate and go straight to handleViewClick.
            default:
                break;
        }
        handleViewClick(v.getId());
    }

    /**
     * Does the work for a tap by id, called either from onClick after the agreement gate or from
     * AgreeClickListener after acceptance. It makes no agreement check of its own, so callers must
     * make sure the agreement is accepted before passing a login id.
     */
    public void handleViewClick(int id){
        switch (id){
            // Toggles the agreement; the icon and the stored flag are always changed together so
            // they stay in step.
            case R.id.iv_agree_policy:
                if (UserInfoConfig.getInstance().isIsSelect()){
                    agreeIcon.setImageResource(R.mipmap.choice_icon);
                    UserInfoConfig.getInstance().setIsSelect(false);
                }else{
                    agreeIcon.setImageResource(R.mipmap.choice_icon_sel);
                    UserInfoConfig.getInstance().setIsSelect(true);
                }

                break;
            case R.id.cv_time:
                if(!sendVerifyCode()){
                    return;
                }

                break;

            case R.id.tv_login:
                if(!loginWithCode()){
                    return;
                }
                break;
            case R.id.ll_wechat_login:
                if(!loginWithWeChat()){
                    return;
                }

                break;
            case R.id.ll_qq_login:
                if(!loginWithQq()){
                    return;
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to ShareLogin after the base handling.
        ShareLogin.onActivityResult(this, requestCode, resultCode, data);
    }


    // True when the device has neither a permanent menu key nor a back key
    public static boolean hasNoKey(Activity activity) {
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }




}
