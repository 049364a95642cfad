package com.ralvifen.pet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.GrownEventType;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import petserver.PetServer;

/** The login screen: SMS code, the agreement tick, WeChat and QQ. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800001234";

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        TestSupport.agreeAndOpenHome();
    }

    @After
    public void tearDown() {
        UMShareAPI.setAccountForTest(null);
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static Intent nextStarted() {
        // Removes and returns the oldest start request, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void smsLoginStoresTheTokenFetchesTheProfileAndReturnsHome() {
        LoginActivity login = open();
        // Ticking the agreement first keeps the agreement dialog from taking the place of the code
        // request.
        login.findViewById(R.id.iv_agree_policy).performClick();
        type(login, R.id.ret_user_phone, PHONE);
        TextView countdown = login.findViewById(R.id.cv_time);
        countdown.performClick();
        TestSupport.idle();
        // Once the code is sent, the countdown button is disabled and shows the seconds left.
        assertFalse(countdown.isEnabled());
        assertTrue(countdown.getText().toString().endsWith("秒"));
        assertEquals("已发送验证码短信到你手机", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ret_login_check, PetServer.get().lastSmsCode(PHONE));
        login.findViewById(R.id.tv_login).performClick();
        TestSupport.idle();
        UserInfoConfig user = UserInfoConfig.getInstance();
        assertTrue(user.isLoginState());
        assertNotNull(user.getToken());
        // The profile nickname carries the phone's last four digits, here 1234.
        assertEquals("用户1234", user.getNickName());
        assertEquals(PHONE, user.getPhoneNum());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(PetServer.get().hasUser(PHONE));
        List<AppLog.Event> events = AppLog.getEventsForTest();
        // The last recorded event after this first login is REGISTER.
        assertEquals(GrownEventType.REGISTER, events.get(events.size() - 1).name);
    }

    @Test
    public void theLoginButtonIsDimmedUntilBothFieldsAreFilledAndThePhoneComesFromTheCache() {
        // Logging in first stores the phone in the cache. A fresh singleton reloaded from that
        // cache stands for a restart.
        TestSupport.login(PHONE);
        UserInfoConfig.instance = new UserInfoConfig();
        UserInfoConfig.getInstance().getUserInfoCache();
        LoginActivity login = open();
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.ret_user_phone)).getText().toString());
        TextView button = login.findViewById(R.id.tv_login);
        // With the phone empty the button is disabled and at half alpha, even though a code is
        // typed. Refilling the phone restores both.
        type(login, R.id.ret_user_phone, "");
        type(login, R.id.ret_login_check, "123456");
        assertFalse(button.isEnabled());
        assertEquals(0.5f, button.getAlpha(), 0.01f);
        type(login, R.id.ret_user_phone, PHONE);
        assertTrue(button.isEnabled());
        assertEquals(1f, button.getAlpha(), 0.01f);
    }

    @Test
    public void aShortPhoneOrAWrongCodeIsRefused() {
        LoginActivity login = open();
        login.findViewById(R.id.iv_agree_policy).performClick();
        // Seven digits: the request is refused locally with a toast, the countdown stays enabled
        // and no code reaches the server.
        type(login, R.id.ret_user_phone, "1380000");
        login.findViewById(R.id.cv_time).performClick();
        TestSupport.idle();
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.cv_time).isEnabled());
        assertNull(PetServer.get().lastSmsCode("1380000"));
        type(login, R.id.ret_login_check, "123456");
        // Login is refused by the same phone check before the code is considered.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.ret_user_phone, PHONE);
        // A valid phone with a code the server never sent is rejected, leaving the user logged out
        // with no token.
        login.findViewById(R.id.tv_login).performClick();
        TestSupport.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoConfig.getInstance().isLoginState());
        assertNull(UserInfoConfig.getInstance().getToken());
    }

    @Test
    public void anUntickedLoginAsksForTheAgreementWhoseContinueTicksAndReplaysTheClick() {
        LoginActivity login = open();
        type(login, R.id.ret_user_phone, PHONE);
        // Without the tick, the code request opens the agreement dialog instead, so no code has
        // been sent yet.
        login.findViewById(R.id.cv_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(PetServer.get().lastSmsCode(PHONE));

        TextView rules = dialog.findViewById(R.id.tv_rule_introduce);
        ClickableSpan[] links = ((Spanned) rules.getText()).getSpans(0, rules.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first link opens the privacy rules (privateRule true) and the second the service
        // rules (false). Each default is the opposite of the expected value, so a missing extra
        // fails the check.
        links[0].onClick(rules);
        Intent privacy = nextStarted();
        assertEquals("com.db.policylib.RuleActivity", privacy.getComponent().getClassName());
        assertTrue(privacy.getBooleanExtra("privateRule", false));
        links[1].onClick(rules);
        assertFalse(nextStarted().getBooleanExtra("privateRule", true));

        // Continue closes the dialog, ticks the agreement and replays the code request, so a code
        // now exists.
        dialog.findViewById(R.id.tv_continue_shopping).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        assertTrue(UserInfoConfig.getInstance().isIsSelect());
        assertNotNull(PetServer.get().lastSmsCode(PHONE));
    }

    @Test
    public void thePolicyLinksOpenTheRules() {
        LoginActivity login = open();
        TextView policy = login.findViewById(R.id.tv_policy);
        Spanned text = (Spanned) policy.getText();
        // Spans are looked up by character range in the policy text: 5 to 9 holds the service link
        // and 10 to 14 the privacy link.
        ClickableSpan[] service = text.getSpans(5, 9, ClickableSpan.class);
        service[0].onClick(policy);
        assertFalse(nextStarted().getBooleanExtra("privateRule", true));
        ClickableSpan[] privacy = text.getSpans(10, 14, ClickableSpan.class);
        privacy[0].onClick(policy);
        assertTrue(nextStarted().getBooleanExtra("privateRule", false));
    }

    @Test
    public void weChatAndQqLoginTakeTheSameSuccessPath() {
        int[] buttons = {R.id.ll_wechat_login, R.id.ll_qq_login};
        for (int i = 0; i < buttons.length; i++) {
            Map<String, String> account = new HashMap<>();
            account.put("uid", "account-" + i);
            account.put("name", "用户名" + i);
            UMShareAPI.setAccountForTest(account);
            // Each round starts from a new singleton with the agreement ticked, so the first
            // round's login cannot satisfy the second.
            UserInfoConfig.instance = new UserInfoConfig();
            UserInfoConfig.getInstance().setIsSelect(true);
            open().findViewById(buttons[i]).performClick();
            TestSupport.idle();
            assertTrue(UserInfoConfig.getInstance().isLoginState());
            assertEquals("用户名" + i, UserInfoConfig.getInstance().getNickName());
            assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void aCancelledWeChatLoginToasts() {
        UserInfoConfig.getInstance().setIsSelect(true);
        open().findViewById(R.id.ll_wechat_login).performClick();
        TestSupport.idle();
        // With no account set, the button reports a cancel and the user stays logged out.
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoConfig.getInstance().isLoginState());
    }
}
