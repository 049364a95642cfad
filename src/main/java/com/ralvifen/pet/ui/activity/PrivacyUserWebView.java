/*
 * Displays the page whose address arrives in the "url" intent extra in a WebView with JavaScript
 * enabled, and keeps every followed link inside that WebView. The title bar text follows the title
 * of the loaded page, and the back key steps back through the WebView history before leaving the
 * activity.
 */
package com.ralvifen.pet.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.bar.TitleBar;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;

public class PrivacyUserWebView extends MyActivity {
    public WebView webView;
    public TitleBar pageTitleBar;
    @Override
    public int getLayoutId() {
        return R.layout.privacy_user_webview;
    }

    @Override
    public void initView() {
        // Light status bar icons, since statusBarDarkFont is false.
        getImmersionBar().statusBarDarkFont(false).init();
        Intent intent = getIntent();
        webView = findViewById(R.id.web_privacy_user);
        WebSettings settings =webView.getSettings();
        // Lets scripts open windows without a user gesture; scripts run at all only because of
        // setJavaScriptEnabled below.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);


        pageTitleBar = findViewById(R.id.title_bar);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(intent.getStringExtra("url"));
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title leaves the title bar text as it was.
                if (title == null){
                    return;
                }
                pageTitleBar.setTitle(title);//获取html中的title
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is consumed only while the WebView has history; on the first page it falls through
        // to the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
