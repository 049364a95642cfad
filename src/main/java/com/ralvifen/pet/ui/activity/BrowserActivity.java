/*
 * Shows a game page in a full-screen WebView, taking the page URL, the orientation and a trial
 * duration from the launching intent. When the Sonic engine returns a session, the session is
 * pre-created and created for the same URL, a client is bound to it and to the WebView, and the
 * WebViewClient sends page-finished events and resource requests to that client. Without a session
 * the WebView loads the URL itself and a waiting dialog stays up until a page finishes. onResume
 * re-checks the login token, stops the trial timer for VIP users and loads the URL only into a
 * WebView that has loaded nothing. onDestroy destroys the session.
 */
package com.ralvifen.pet.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.HostSonicRuntime;
import com.ralvifen.pet.util.SonicSessionClientImpl;
import com.ralvifen.pet.util.TimeCounts;
import com.ralvifen.pet.util.UserInfoUtils;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import app.dialog.WaitDialog;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.toast.ToastUtils;

public class BrowserActivity extends MyActivity {

    /**
     * Intent extra key for the page URL, read in both initView and onResume.
     */
    public static final String GAME_URL = "gameUrl";
    public WebView webView;

    public SonicSession sonicSession;
    public WaitDialog.Builder loadingDialogBuilder;

    /**
     * Used by the anonymous WebViewClient to read the current session each time; gives null when
     * the engine returned no session or after onDestroy cleared it.
     */
    public static SonicSession getSonicSession(BrowserActivity activity){
        return activity.sonicSession;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }
    @Override
    @SuppressLint("JavascriptInterface")
    public void initView() {
        // Built before the URL check, so onBackPressed finds a builder to dismiss even when
        // initView finishes early.
        loadingDialogBuilder = new WaitDialog.Builder(getContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        String gameUrl = intent.getStringExtra(GAME_URL);
        // A null or empty URL ends the screen before any session or WebView is set up.
        if (TextUtils.isEmpty(gameUrl)) {
            ToastUtils.show("快乐加载失败");
            finish();
            return;
        }
        // The Sonic sessions below are keyed on this rewritten URL.
        gameUrl = gameUrl.replaceAll("zzy", "play");

        // Defaults to 0, which means no trial timer is started further down.
        int tryPlayDuration = intent.getIntExtra("tryPlayDuration", 0);

        // Only the value 1 selects landscape; any other value, including a missing extra, gives
        // portrait.
        int isHorizontal = intent.getIntExtra("isHorizontal", 0);
        if (isHorizontal == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // The engine is created only when no instance can be fetched yet, so later openings of
        // this screen reuse the existing engine.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new HostSonicRuntime(getApplication()), new SonicConfig.Builder().build());
        }

        SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
        SonicSessionConfig config = sessionConfigBuilder.build();

        SonicEngine.getInstance().preCreateSession(gameUrl, config);   // 请注意，第一个参数请务必保持和创建Session时一致
        // Stays null when createSession returns null, and that null picks the default loading path
        // at step 3.
        SonicSessionClientImpl sonicSessionClient = null;

        // step 1: createSession for url
        sonicSession = SonicEngine.getInstance().createSession(gameUrl, config);
        // step 2: BindWebView for sessionClient and bindClient for SonicSession
        if (null != sonicSession) {
            sonicSessionClient = new SonicSessionClientImpl();
            // sets the client to an already created session
            sonicSession.bindClient(sonicSessionClient);
        }

        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (BrowserActivity.getSonicSession(BrowserActivity.this) != null) {
                    BrowserActivity.getSonicSession(BrowserActivity.this).getSessionClient().pageFinish(url);
                }
                // Runs on every finished page, including on the Sonic path where the dialog was
                // never shown.
                loadingDialogBuilder.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
                super.onReceivedSslError(view, handler, e);
                // A page whose certificate check fails is not loaded.
                handler.cancel();
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The API 21 overload hands the URL to the string overload, so both request paths
                // go through the same session lookup.
                return this.shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (BrowserActivity.getSonicSession(BrowserActivity.this) != null) {
                    // Returning null, here or below, lets the WebView fetch the resource from the
                    // network itself.
                    return (WebResourceResponse) BrowserActivity.getSonicSession(BrowserActivity.this).getSessionClient().requestResource(url);
                }
                return null;
            }

        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // step 3: bind webView for sessionClient
        if (sonicSessionClient != null) {
            // On this path the client drives the loading once clientReady is called, and no
            // waiting dialog is shown.
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else { // default mode
            webView.loadUrl(gameUrl);
            loadingDialogBuilder.setMessage("快乐加载中...").show();
        }

        // The trial timer starts only for a nonzero duration from the intent.
        if (tryPlayDuration != 0) {
            TimeCounts.begin(getContext(), tryPlayDuration);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back goes to PlaygroundActivity, stops the trial timer and closes this screen.
        startActivity(new Intent(this, PlaygroundActivity.class));
        TimeCounts.over();
        finish();
        loadingDialogBuilder.dismiss();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, the back key steps back in the WebView.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            // Without WebView history the key falls through to the default handling, which ends in
            // onBackPressed.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the cached user info before the token is read.
        UserInfoConfig.getInstance().getUserInfoCache();
        if (StringUtils.isTrimEmpty(UserInfoConfig.getInstance().getToken())) {
            // 清除停留在本地的用户信息
            UserInfoConfig.getInstance().clearUserInfo();
        } else {
            // 进行账号检查
            UserInfoUtils.checkToken(getContext());
            // A VIP user stops the trial timer even if initView started it.
            if (UserInfoConfig.getInstance().getIsVip().intValue() == 1) {
                TimeCounts.over();
            }
        }
        Intent intent = getIntent();
        String gameUrl = intent.getStringExtra(GAME_URL);
        // Same check as in initView; returning here matters because an early exit from initView
        // leaves webView unassigned.
        if (TextUtils.isEmpty(gameUrl)) {
            ToastUtils.show("快乐加载失败");
            finish();
            return;
        }  else if (webView.getUrl() == null) {
            // Only a WebView that has loaded nothing yet gets the page; a return to this screen
            // keeps the game where it was.
            webView.loadUrl(gameUrl);
        }
    }

    @Override
    public void onDestroy() {
        // The session and the WebView bound to it go with the screen.
        if (sonicSession != null) {
            // Nulling the field makes the accessor return null to any WebView callback that
            // arrives later.
            sonicSession.destroy();
            sonicSession = null;
        }
        super.onDestroy();
    }
}
