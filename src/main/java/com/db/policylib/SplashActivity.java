/*
 * Shows a consent dialog for the privacy policy and user agreement on a splash screen, then acts
 * on the user's choice. onCreate sets ResourceUtils.context and asks PolicyDialogHelper to show
 * the dialog, with this activity as its listener. Taps on links in the dialog come back to
 * onPolicyClick or onServiceRuleClick. These open RuleActivity with a URL built from a static base
 * address plus the app name and package. The final choice arrives in onResult, which reports it to
 * the static permissionCallback and, on agreement, starts nextActivityClass and closes this
 * screen. The static URLs, callback and next class are shared across the process, so callers set
 * them before starting this activity.
 */
package com.db.policylib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import app.cps.shop.MarketUtils;
import policylib.BooleanCallback;
import policylib.PolicyDialogHelper;
import policylib.R;
import policy.lib.utils.ResourceUtils;
import policy.lib.utils.ToastUtils;

/**
 * 隐私协议和用户协议接口。
 */
public class SplashActivity extends Activity implements PolicyDialogHelper.PolicyListener {
    /**
     * Set by the caller before this activity starts; if it stays null, onResult skips reporting
     * and only navigates or toasts.
     */
    public static BooleanCallback permissionCallback;
    public Handler handler = new Handler(Looper.getMainLooper());
    //默认的服务地址
    public static String serviceUrl = "http://updateapp.example/serviceurl.json";
    // 默认的隐私政策地址
    public static String policyUrl = "http://updateapp.example/policyurl.json";
    //默认的会员服务协议
    public static String vipUrl = "https://www.agreements.example/vipurl.html";
    //默认的自动续费协议
    public static String vipAutoRenewUrl = "https://www.agreements.example/vipautourl.html";
    //默认的第三方SDK
    public static String thirdPartySdkUrl = "http://www.agreements.example/third_sdk.html";

    public static String autoRenewNotice = "1.开通会员自动续费服务后，自下个订阅周期起按将按照相应订阅周期的价格自动扣费。将在会员有效期到期日前1日自动扣费，并延长该订阅周期对应的会员有效期。订阅周期可以为月度、季度和年度，具体以您自行选择开通的类型为准。\n\n2.您可随时在会员中心或微信、支付宝等页面取消自动续费，取消后不再自动续费。具体取消指引见《自动续费协议》。\n";
    //同意后进入的页面
    public static Class nextActivityClass;
    /**
     * Rebuilt by showPrivacyDialog on each call, so it holds the text last passed to the dialog.
     */
    public String dialogMessage = "";

    public static void openPrivateRule(Context context) {
        openRule(context, true);
    }

    /**
     * The privateRule flag is passed to RuleActivity as an extra. The URL gets name and pkg query
     * parameters; with app name Demo and package com.x it becomes policyUrl +
     * "?name=Demo&pkg=com.x".
     */
    public static void openRule(Context context, boolean privateRule) {
        Intent intent = new Intent(context, RuleActivity.class);
        intent.putExtra("privateRule", privateRule);
        intent.putExtra("url", policyUrl + "?name=" + MarketUtils.getAppName(context) + "&pkg=" + context.getPackageName());
        context.startActivity(intent);
    }

    public static void openServiceRule(Context context) {
        Intent intent = new Intent(context, RuleActivity.class);
        intent.putExtra("privateRule", false);
        intent.putExtra("url", serviceUrl + "?name=" + MarketUtils.getAppName(context) + "&pkg=" + context.getPackageName());
        context.startActivity(intent);
    }

    public static void openVipRule(Context context) {
        Intent intent = new Intent(context, RuleActivity.class);
        intent.putExtra("privateRule", false);
        intent.putExtra("url", vipUrl + "?name=" + MarketUtils.getAppName(context) + "&pkg=" + context.getPackageName());
        context.startActivity(intent);

    }

    public static void openVipAutoRenewRule(Context context) {
        Intent intent = new Intent(context, RuleActivity.class);
        intent.putExtra("privateRule", false);
        intent.putExtra("url", vipAutoRenewUrl + "?name=" + MarketUtils.getAppName(context) + "&pkg=" + context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * 跳转至第三方共享清单
     *
     * @param context
     */
    public static void openThirdPartyList(Context context) {
        // Unlike the other openers, this one also sends a title extra for RuleActivity.
        Intent intent = new Intent(context, RuleActivity.class);
        intent.putExtra("privateRule", false);
        intent.putExtra("title", "第三方共享清单");
        intent.putExtra("url", thirdPartySdkUrl + "?name=" + MarketUtils.getAppName(context) + "&pkg=" + context.getPackageName());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_activity_splash_sp);
        // This is assigned before showPrivacyDialog, which calls ResourceUtils.getResourceId.
        ResourceUtils.context = getApplicationContext();
        showPrivacyDialog();
    }

    private void showPrivacyDialog() {
        dialogMessage = "欢迎使用" + MarketUtils.getAppName(this) + "应用！我们将通过《隐私政策》和《用户协议》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。" +
                "\n• 为了向您提供APP服务，我们需要向您收集相应的个人信息，包括但不限于设备信息、操作日志等。" +
                "\n• 我们会采用业界领先的安全技术保护好您的个人信息。" +
                "\n• 本APP语音翻译功能为娱乐功能,没有科学依据。" +
                "\n• 广告内容是第三方平台提供,如遇夸张的图片谨慎点击。" +
                "\n您可以通过阅读完整版用户隐私政策，了解个人信息类型与用途的对应关系等更加详尽的个人信息处理规则。" +
                "\n拒绝授予权限不影响基本功能使用，如您同意，请点击“同意”开始接受我们的服务。";
        // The link colour is looked up by type "color" and name "link", which is why
        // ResourceUtils.context must already be set. Passing this activity as the listener routes
        // link clicks and the final result back here.
        PolicyDialogHelper.getInstance().showPolicyDialog(this, "隐私政策和用户协议", dialogMessage, ResourceUtils.getResourceId("color", "link"), this);
    }

    // 屏蔽返回键和Home键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys keeps the user from backing out of the consent screen without
        // choosing; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPolicyClick() {
        // Passes false for privateRule, unlike openPrivateRule which passes true, though both load
        // policyUrl.
        openRule(this, false);
    }

    @Override
    public void onServiceRuleClick() {
        SplashActivity.openServiceRule(this);
    }

    /**
     * Agreeing reports true to permissionCallback, whether or not a link in the dialog was
     * clicked, and opens the next screen. Refusing always reports false and keeps this screen
     * open with a toast.
     */
    @Override
    public void onResult(boolean allow, boolean linkClicked) {
        if (allow) {
            if (permissionCallback != null) {
                permissionCallback.onResult(true);
            }
            goToNextActivity();
        } else {
            if (permissionCallback != null) {
                permissionCallback.onResult(false);
            }
            ToastUtils.showToast(this, "亲，同意授权才能更好的服务哦~");
        }
    }

    public void goToNextActivity() {
        // nextActivityClass is static and must be assigned by the caller before the user agrees.
        Intent intent = new Intent(this, nextActivityClass);
        this.startActivity(intent);
        // Finishing after the start removes the splash from the back stack, so pressing back on
        // the next screen does not return to the dialog.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on the main-looper handler, so
        // nothing posted through it runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
