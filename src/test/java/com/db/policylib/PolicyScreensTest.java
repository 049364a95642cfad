/*
 * Opens the rule pages from their entry points and checks which screen and URL each one starts.
 * The consent screen's text carries three clickable spans that start RuleActivity, which loads its
 * url extra into a WebView. SplashActivity reads two statics, the next screen class and a
 * permission callback, when it shows its policy dialog. PrivacyUserWebView loads its url extra the
 * same way.
 */
package com.db.policylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.ui.activity.AuthorizationActivity;
import com.ralvifen.pet.ui.activity.HomeActivity;
import com.ralvifen.pet.ui.activity.PrivacyUserWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rule pages: the consent screen's links, the policy dialog screen and the privacy web page. */
@RunWith(RobolectricTestRunner.class)
public class PolicyScreensTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    @Test
    public void consentLinksOpenTheirRulePages() {
        AuthorizationActivity consent = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        TextView content = consent.findViewById(R.id.tv_authorization_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        // The spans come in this order: policy, service, third-party SDK list. Each link's url
        // must begin with its own address followed by a name query.
        String[] urls = {SplashActivity.policyUrl, SplashActivity.serviceUrl, SplashActivity.thirdPartySdkUrl};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            Intent rule = shadowOf(consent).getNextStartedActivity();
            assertEquals(RuleActivity.class.getName(), rule.getComponent().getClassName());
            assertTrue(rule.getStringExtra("url").startsWith(urls[i] + "?name="));
        }
        RuleActivity page = Robolectric.buildActivity(RuleActivity.class, new Intent()
                .putExtra("url", "http://127.0.0.1/rule.html").putExtra("title", "第三方共享清单")).setup().get();
        assertEquals("http://127.0.0.1/rule.html", shadowOf((WebView) page.findViewById(R.id.wvRule)).getLastLoadedUrl());
    }

    @Test
    public void policyDialogAgreeOpensTheNextScreenAndRefusalStays() {
        // Both statics must be set before the activity is built, since the dialog appears during
        // setup. The callback is cleared at the end because statics outlive the test.
        SplashActivity.nextActivityClass = HomeActivity.class;
        List<Boolean> told = new ArrayList<>();
        SplashActivity.permissionCallback = told::add;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Refusing only toasts and leaves the dialog showing; the callback records false.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("亲，同意授权才能更好的服务哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Agreeing starts the chosen next screen, finishes the splash and reports true, so the
        // list holds false then true.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(List.of(false, true), told);
        SplashActivity.permissionCallback = null;
    }

    @Test
    public void privacyPageLoadsItsUrl() {
        PrivacyUserWebView page = Robolectric.buildActivity(PrivacyUserWebView.class,
                new Intent().putExtra("url", "http://127.0.0.1/privacy.html")).setup().get();
        assertEquals("http://127.0.0.1/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.web_privacy_user)).getLastLoadedUrl());
    }
}
