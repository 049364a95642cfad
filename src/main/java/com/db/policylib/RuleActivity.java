/*
 * Sets up a WebView that keeps navigation inside itself, takes the title from the intent or from
 * the page, and loads the url extra. Back walks the page history before it closes the activity.
 * The base class gets the layout and first title from getLayoutId and getDefaultTitle. onCreate
 * looks up the WebView only after super.onCreate has run.
 */
package com.db.policylib;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import policy.lib.utils.ResourceUtils;
import policylib.R;

/**
 * Shows a rule page (privacy policy, user agreement, third-party list ...) in a WebView. Extras:
 * {@code url} the page, {@code privateRule} true for the privacy policy, {@code title} an optional
 * fixed title; without one the page's own title is shown.
 */
public class RuleActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class finds its layout by name, so the lookup context must be set first.
        ResourceUtils.context = getApplicationContext();
        super.onCreate(savedInstanceState);
        // Decided once: with a non-empty title extra, the titles of the pages are ignored.
        final boolean fixedTitle = !TextUtils.isEmpty(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.wvRule);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links stay in this page, so Back can step through them.
                view.loadUrl(url);
                // Returning true tells the WebView the link is handled, so it is not passed to
                // another app.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty page titles are skipped, so a blank page does not clear the title already
                // shown.
                if (!fixedTitle && !TextUtils.isEmpty(title)) {
                    setTitleText(title);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tt_activity_rule;
    }

    @Override
    public String getDefaultTitle() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        // Example: with no title extra and privateRule true the title is 隐私政策; with privateRule
        // false it is empty until onReceivedTitle fills it.
        return getIntent().getBooleanExtra("privateRule", false) ? "隐私政策" : "";
    }

    @Override
    public void onBackPressed() {
        // Each press steps back one page; the activity closes only from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
