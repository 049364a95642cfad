/*
 * Exercises the VIP centre end to end. loginAndOpenVipCentre reaches it the way a user does
 * (consent, login, Me tab, VIP button), and small helpers tap or read views by id inside an
 * activity, dialog or list row, always taking the newest dialog from ShadowDialog. Purchases go to
 * PetServer, whose tradePaid, isVip and lastAgreementNo show the outcome, while test switches on
 * PayTask, OpenAuthTask and k.r.a.b decide whether paying or signing succeeds. A failed purchase
 * leaves one row in the "data" table and a discount offer that Home shows again while the stored
 * time in the "time" table is under thirty minutes old. Repeated taps on guarded buttons are
 * dropped within a click interval, so tests sleep past it.
 */
package com.ralvifen.pet.ui.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.db.policylib.KefuActivity;
import com.db.policylib.RuleActivity;
import com.db.policylib.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.common.config.AutoRenewalListConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.message.AppDatabaseHelper;
import petserver.PetServer;

/** The VIP centre: packages, purchases through the payment stand-ins, renewals, the lucky-time offer, rules. */
@RunWith(RobolectricTestRunner.class)
public class VipDetailActivityTest {

    /**
     * Login phone; every PetServer.isVip check below asks about this number.
     */
    private static final String PHONE = "13800000001";
    /**
     * Only the yyyy-MM-dd shape of the expiry date is fixed, because the date depends on the day
     * the test runs.
     */
    private static final String END = "会员有效时间：\\d{4}-\\d{2}-\\d{2}到期";
    /**
     * Home of the current test, set by loginAndOpenVipCentre.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        // Empties the renewal config, so no signed renewal from an earlier test shows as active.
        AutoRenewalListConfig.setStatus(false);
        AutoRenewalListConfig.setAutoList(new ArrayList<>());
    }

    @After
    public void tearDown() {
        // Turns off the k.r.a.b and OpenAuthTask switches that some tests turn on, so the next
        // test starts with them off.
        k.r.a.b.setPayForTest(false);
        OpenAuthTask.setSignForTest(false);
    }

    @Test
    public void unpaidWechatAndAlipayPurchasesEndInPayFailedWithTheFailureStored() {
        VipDetailActivity vip = loginAndOpenVipCentre().get();
        assertEquals("成为VIP  解锁VIP所有功能", text(vip, R.id.tv_isvip));
        assertEquals("多点了解，给萌宠更多的关怀", text(vip, R.id.tv_vip_end_time));
        // Row 0 is the monthly package; its list price line reads 30.
        assertEquals("原价：30元", text(normalRow(vip, 0), R.id.tv_vip_price_maket));

        tap(normalRow(vip, 0), R.id.tv_vip_open);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("开通月卡会员", text(pay, R.id.tv_meal_name));
        // Pays without picking a platform; the stored failure below records type 1 for this
        // default, and type 2 after ll_zfb_pay is picked.
        tap(pay, R.id.iv_payment);
        TestSupport.idle();
        assertPayFailed();
        assertEquals(Boolean.FALSE, PetServer.get().tradePaid(PetServer.get().lastTradeId()));
        // Title, platform type 1 and package id 1 of the failed monthly order.
        assertStoredFailure("月卡", 1, 1);
        // Closes the failure dialog so the next package's pay dialog becomes the newest one.
        tap(ShadowDialog.getLatestDialog(), R.id.img_close_dialog);

        // Without this wait the next open tap would fall inside the click interval and be dropped.
        waitPastClickInterval();
        tap(normalRow(vip, 1), R.id.tv_vip_open);
        pay = ShadowDialog.getLatestDialog();
        tap(pay, R.id.ll_zfb_pay);
        tap(pay, R.id.iv_payment);
        TestSupport.idle();
        assertPayFailed();
        assertEquals(Boolean.FALSE, PetServer.get().tradePaid(PetServer.get().lastTradeId()));
        // assertStoredFailure requires exactly one row, so the yearly failure (type 2, package 3)
        // replaced the monthly one instead of adding a second.
        assertStoredFailure("年卡", 2, 3);
        assertFalse(PetServer.get().isVip(PHONE));
    }

    @Test
    public void aPurchasePaidByTheTestMakesTheUserVip() {
        VipDetailActivity vip = loginAndOpenVipCentre().get();
        // With PayTask's switch on, payment through the ll_zfb_pay row succeeds.
        PayTask.setPayForTest(true);
        Dialog success = buy(vip, 0, R.id.ll_zfb_pay);
        assertEquals("升级为VIP超级会员（月卡）", text(success, R.id.tv_open_vip_time));
        assertTrue(PetServer.get().isVip(PHONE));

        // Closing the success dialog makes the centre refresh to the member state checked below.
        tap(success, R.id.img_close_dialog);
        TestSupport.idle();
        assertFalse(success.isShowing());
        assertEquals("VIP超级会员", text(vip, R.id.tv_isvip));
        assertTrue(text(vip, R.id.tv_vip_end_time).matches(END));
        // tv_vip stays hidden after a plain purchase; only a signed renewal shows it, as the
        // renewal test checks.
        assertEquals(View.GONE, vip.findViewById(R.id.tv_vip).getVisibility());
        assertEquals("立即续费", text(normalRow(vip, 0), R.id.tv_vip_open));
    }

    @Test
    public void payFailedRetryPaysThePackageThroughWechat() {
        VipDetailActivity vip = loginAndOpenVipCentre().get();
        buy(vip, 1, R.id.ll_wx_pay);
        Dialog failed = assertPayFailed();
        // Switched on only after the failure, so the first attempt failed and the retry from the
        // failure dialog, using the package and ll_wx_pay platform already chosen, succeeds.
        k.r.a.b.setPayForTest(true);
        tap(failed, R.id.tv_experience_vip);
        TestSupport.idle();
        assertEquals("升级为VIP超级会员（年卡）", text(ShadowDialog.getLatestDialog(), R.id.tv_open_vip_time));
        assertTrue(PetServer.get().isVip(PHONE));
    }

    @Test
    public void permanentMemberIsToldSoAndOfferedNothingToBuy() {
        VipDetailActivity vip = loginAndOpenVipCentre().get();
        PayTask.setPayForTest(true);
        // Row 2 is the permanent package; its success dialog is closed at once to get back to the
        // refreshed centre.
        tap(buy(vip, 2, R.id.ll_zfb_pay), R.id.img_close_dialog);
        TestSupport.idle();
        assertEquals("VIP超级会员", text(vip, R.id.tv_isvip));
        assertEquals("您已是永久会员", text(vip, R.id.tv_vip_end_time));
        // INVISIBLE rather than GONE, so the rows keep their layout while offering nothing to buy.
        assertEquals(View.INVISIBLE, normalRow(vip, 0).findViewById(R.id.tv_vip_open).getVisibility());
        assertEquals(View.INVISIBLE, autoRow(vip).findViewById(R.id.tv_vip_auto_open).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.tv_vip).getVisibility());
    }

    @Test
    public void signedRenewalIsListedAndThenCancelled() {
        ActivityController<VipDetailActivity> controller = loginAndOpenVipCentre();
        VipDetailActivity vip = controller.get();
        Dialog pay = openRenewalPayDialog(vip);
        assertEquals("开通连续包月服务", text(pay, R.id.tv_meal_name));
        // The renewal pay dialog hides the ll_wx_pay row, leaving only the other platform.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_wx_pay).getVisibility());
        OpenAuthTask.setSignForTest(true);
        tap(pay, R.id.iv_payment);
        TestSupport.idle();
        // A non-null agreement number shows the server recorded the signed agreement.
        assertNotNull(PetServer.get().lastAgreementNo());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("升级为VIP超级会员（连续包月）", text(success, R.id.tv_open_vip_time));
        tap(success, R.id.img_close_dialog);
        TestSupport.idle();
        assertTrue(text(vip, R.id.tv_vip_end_time).matches(END));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tv_vip).getVisibility());
        assertEquals("已开通", text(autoRow(vip), R.id.tv_vip_auto_open));

        // The tap only records the intent; openRenewals builds the manager activity from it.
        tap(vip, R.id.tv_vip);
        AutomaticRenewalManaged managed = openRenewals(vip);
        assertEquals("用户0001", text(managed, R.id.tv_name_phone));
        RecyclerView list = managed.findViewById(R.id.rv_automatic_list);
        // Exactly one renewal row, the one just signed.
        assertEquals(1, list.getChildCount());
        assertEquals("连续包月", text(list.getChildAt(0), R.id.tv_renewal_title));
        assertTrue(text(list.getChildAt(0), R.id.tv_renewal_next_time).matches("下次扣费：\\d{4}-\\d{2}-\\d{2}"));

        // Cancel runs in three steps: the confirm dialog with the expiry date, the cancelled
        // dialog, then its button, which empties the list and closes the manager.
        tap(list.getChildAt(0), R.id.tv_renewal_cancel);
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(text(cancel, R.id.tv_introduce).matches("取消后，会员将于\\d{4}-\\d{2}-\\d{2}到期，到期后不再自动续费。"));
        tap(cancel, R.id.tv_cancel_auto_renewal);
        TestSupport.idle();
        Dialog canceled = ShadowDialog.getLatestDialog();
        assertEquals("连续包月服务已取消", text(canceled, R.id.tv_canceled_title));
        tap(canceled, R.id.tv_canceled_auto_renewal);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(managed.isFinishing());

        // Pause then resume makes the centre reload, after which the cancelled renewal no longer
        // shows tv_vip.
        controller.pause().resume();
        TestSupport.idle();
        assertEquals(View.GONE, vip.findViewById(R.id.tv_vip).getVisibility());
        // A fresh manager also lists nothing, so the cancellation was stored rather than only
        // removed from the old list.
        RecyclerView again = Robolectric.buildActivity(AutomaticRenewalManaged.class).setup().get()
                .findViewById(R.id.rv_automatic_list);
        TestSupport.idle();
        assertEquals(0, again.getAdapter().getItemCount());
    }

    @Test
    public void renewalNeedsTheAgreementTickAndAnUnsignedOneCanBeRetried() {
        VipDetailActivity vip = loginAndOpenVipCentre().get();
        // Counting shown dialogs first lets the check below prove the unticked tap opened none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(autoRow(vip), R.id.tv_vip_auto_open);
        assertEquals("亲,请阅读并勾选同意续费！", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        waitPastClickInterval();
        // OpenAuthTask's switch is still off, so this signing fails.
        tap(openRenewalPayDialog(vip), R.id.iv_payment);
        TestSupport.idle();
        Dialog failed = assertPayFailed();
        // A failed renewal is stored as platform type 2 with package id 2.
        assertStoredFailure("连续包月", 2, 2);
        assertFalse(PetServer.get().isVip(PHONE));
        // A retry while signing still fails leaves the failure dialog showing and renewal status
        // off.
        tap(failed, R.id.tv_experience_vip);
        TestSupport.idle();
        assertTrue(failed.isShowing());
        assertFalse(AutoRenewalListConfig.isStatus());

        // Waits so the second retry is not dropped as a repeat tap on the same button.
        waitPastClickInterval();
        OpenAuthTask.setSignForTest(true);
        tap(failed, R.id.tv_experience_vip);
        TestSupport.idle();
        assertEquals("升级为VIP超级会员（连续包月）", text(ShadowDialog.getLatestDialog(), R.id.tv_open_vip_time));
        assertTrue(AutoRenewalListConfig.isStatus());
        assertTrue(PetServer.get().isVip(PHONE));
    }

    @Test
    public void singleClickDropsASecondTapOnTheRenewalButtonInsideItsInterval() throws InterruptedException {
        VipDetailActivity vip = loginAndOpenVipCentre().get();
        OpenAuthTask.setSignForTest(true);
        tap(openRenewalPayDialog(vip), R.id.iv_payment);
        TestSupport.idle();
        tap(ShadowDialog.getLatestDialog(), R.id.img_close_dialog);
        TestSupport.idle();

        // Clears earlier recorded intents so only the taps below are counted.
        shadowOf(vip).clearNextStartedActivities();
        tap(vip, R.id.tv_vip);
        // The second tap comes inside the click interval, so only one start is recorded and the
        // queue is then empty.
        tap(vip, R.id.tv_vip);
        assertEquals(AutomaticRenewalManaged.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(vip).getNextStartedActivity());
        // Sleeping past the interval lets the third tap start the activity again.
        Thread.sleep(1100);
        tap(vip, R.id.tv_vip);
        assertNotNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void luckyTimeOffersTheFailedPackageOnHomeAndNotToAVip() {
        VipDetailActivity vip = loginAndOpenVipCentre().get();
        buy(vip, 0, R.id.ll_wx_pay);
        assertPayFailed();

        // A new Home finds the stored failure and shows the discount offer for it.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog lucky = ShadowDialog.getLatestDialog();
        assertTrue(lucky.isShowing());
        // Just opened, so the countdown of a thirty-minute window still reads 29 minutes and some
        // seconds.
        assertTrue(text(lucky, R.id.tv_vip_discount).matches("在优惠时间购买享折扣：29分\\d+秒"));
        k.r.a.b.setPayForTest(true);
        tap(lucky, R.id.tv_experience_vip);
        TestSupport.idle();
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("升级为VIP超级会员（月卡）", text(success, R.id.tv_open_vip_time));
        assertTrue(PetServer.get().isVip(PHONE));
        // Taps the success dialog's button before Home is opened again below.
        tap(success, R.id.tv_experience_vip);
        TestSupport.idle();

        // Only dialogs shown after this count are checked; none may carry the discount line now
        // that the user is a VIP.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        for (Dialog shown : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            assertNull(shown.findViewById(R.id.tv_vip_discount));
        }
    }

    @Test
    public void luckyTimeRetriesAnUnsignedRenewalBySigning() {
        VipDetailActivity vip = loginAndOpenVipCentre().get();
        tap(openRenewalPayDialog(vip), R.id.iv_payment);
        TestSupport.idle();
        assertPayFailed();

        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog lucky = ShadowDialog.getLatestDialog();
        tap(lucky, R.id.tv_experience_vip);
        TestSupport.idle();
        // Signing is still switched off, so the offer stays open and no renewal is recorded.
        assertTrue(lucky.isShowing());
        assertFalse(AutoRenewalListConfig.isStatus());
        waitPastClickInterval();
        OpenAuthTask.setSignForTest(true);
        tap(lucky, R.id.tv_experience_vip);
        TestSupport.idle();
        // After a successful signing the offer dialog closes.
        assertFalse(lucky.isShowing());
        assertEquals("升级为VIP超级会员（连续包月）", text(ShadowDialog.getLatestDialog(), R.id.tv_open_vip_time));
        assertTrue(AutoRenewalListConfig.isStatus());
        assertTrue(PetServer.get().isVip(PHONE));
    }

    @Test
    public void luckyTimeLeadsToTheVipCentreAndLastsThirtyMinutes() {
        VipDetailActivity vip = loginAndOpenVipCentre().get();
        buy(vip, 0, R.id.ll_zfb_pay);
        assertPayFailed();

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog lucky = ShadowDialog.getLatestDialog();
        // The other-discounts link closes the offer and starts the VIP centre.
        tap(lucky, R.id.tv_ohter_discounts);
        assertFalse(lucky.isShowing());
        assertEquals(VipDetailActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(HomeActivity.class).setup();
        lucky = ShadowDialog.getLatestDialog();
        assertTrue(lucky.isShowing());
        // Advancing the main looper's clock by thirty minutes ends the countdown and closes the
        // open offer.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        assertFalse(lucky.isShowing());

        // Rewrites the stored time in the time table's desc column to 31 minutes ago, past the
        // window, so the next Home shows no offer at all.
        SQLiteDatabase db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), 4).getWritableDatabase();
        db.execSQL("update time set desc = ?", new Object[] {System.currentTimeMillis() - 31 * 60_000L});
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        for (Dialog shown : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            assertNull(shown.findViewById(R.id.tv_vip_discount));
        }
    }

    @Test
    public void ruleLinksOpenTheirPagesAndDialogs() {
        // Built without login: the rule links do not need a user.
        VipDetailActivity vip = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
        TestSupport.idle();
        // ruleUrl drops any query, so only the base page is compared with the constants.
        assertEquals(SplashActivity.serviceUrl, ruleUrl(follow(vip, R.id.tv_rule, "《用户协议》")));
        assertEquals(SplashActivity.vipUrl, ruleUrl(follow(vip, R.id.tv_skip, "会员协议")));
        assertEquals(SplashActivity.policyUrl, ruleUrl(follow(vip, R.id.tv_skip, "隐私政策")));
        assertEquals(SplashActivity.vipAutoRenewUrl, ruleUrl(follow(vip, R.id.tv_auto_tips, "自动续费服务协议")));
        // The contact link opens KefuActivity instead of a rule page.
        assertEquals(KefuActivity.class.getName(), follow(vip, R.id.tv_skip, "联系我们").getComponent().getClassName());

        tap(vip, R.id.iv_rule2);
        assertEquals("自动续费服务提示", text(ShadowDialog.getLatestDialog(), R.id.tv_rule_title));
        assertEquals(SplashActivity.autoRenewNotice, text(ShadowDialog.getLatestDialog(), R.id.tv_rule_content));
        // The auto-renewal row's rule link shows that package's rule text in a dialog.
        tap(autoRow(vip), R.id.ll_rule1);
        assertEquals("连续包月", text(ShadowDialog.getLatestDialog(), R.id.tv_rule_title));
        assertEquals("到期前自动扣款续费30天", text(ShadowDialog.getLatestDialog(), R.id.tv_rule_content));
    }

    @Test
    public void buyingWhileLoggedOutOpensLogin() {
        VipDetailActivity vip = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
        TestSupport.idle();
        // Logged out, the open button starts LoginActivity instead of showing a pay dialog.
        tap(normalRow(vip, 0), R.id.tv_vip_open);
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    /** Consent, login, then the Me tab's VIP button opens the VIP centre. */
    private ActivityController<VipDetailActivity> loginAndOpenVipCentre() {
        home = TestSupport.agreeAndOpenHome();
        TestSupport.login(PHONE);
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        TestSupport.idle();
        tap(home, R.id.tv_my_vip_open);
        // The tap only records the intent; building the activity from it passes on any extras it
        // carries.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VipDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<VipDetailActivity> controller = Robolectric.buildActivity(VipDetailActivity.class, next).setup();
        TestSupport.idle();
        return controller;
    }

    /** Taps a normal package's open button, picks the platform row in the pay dialog and pays; the next dialog. */
    private static Dialog buy(VipDetailActivity vip, int index, int platform) {
        tap(normalRow(vip, index), R.id.tv_vip_open);
        Dialog pay = ShadowDialog.getLatestDialog();
        tap(pay, platform);
        tap(pay, R.id.iv_payment);
        // Lets the payment result post its dialog before the newest one is returned.
        TestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Ticks the agreement and taps the auto-renewal package's open button; the pay dialog it shows. */
    private static Dialog openRenewalPayDialog(VipDetailActivity vip) {
        tap(vip, R.id.iv_agree_policy);
        tap(autoRow(vip), R.id.tv_vip_auto_open);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Takes the intent recorded from vip, checks it targets AutomaticRenewalManaged, builds that
     * activity from it and idles so its list loads.
     */
    private static AutomaticRenewalManaged openRenewals(VipDetailActivity vip) {
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(AutomaticRenewalManaged.class.getName(), next.getComponent().getClassName());
        AutomaticRenewalManaged managed = Robolectric.buildActivity(AutomaticRenewalManaged.class, next).setup().get();
        TestSupport.idle();
        return managed;
    }

    /**
     * The failure dialog is recognised by its discount countdown line and returned for retries.
     */
    private static Dialog assertPayFailed() {
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertTrue(text(failed, R.id.tv_vip_discount).matches("在优惠时间购买享折扣：29分\\d+秒"));
        return failed;
    }

    /** The one pending order in tad.db: its title, platform type and package. */
    private static void assertStoredFailure(String title, int type, int packageId) {
        // Version 4 is passed to AppDatabaseHelper; try-with-resources closes the cursor even when
        // an assert fails.
        try (Cursor c = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), 4).getReadableDatabase()
                .rawQuery("select title, type, data from data", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(title, c.getString(0));
            assertEquals(type, c.getInt(1));
            // The data blob is UTF-8 JSON; the trailing comma keeps package 1 from also matching
            // an id such as 13.
            assertTrue(new String(c.getBlob(2), UTF_8).contains("\"resVipPackageId\":" + packageId + ","));
        }
    }

    /** Taps the link span over word in a text view; the activity it started. */
    private static Intent follow(Activity activity, int textId, String word) {
        TextView view = activity.findViewById(textId);
        Spanned text = (Spanned) view.getText();
        // Adding one puts the offset inside the word, since getSpans(at, at) returns spans
        // covering that point; a word found at index 5 is probed at 6.
        int at = text.toString().indexOf(word) + 1;
        ClickableSpan[] spans = text.getSpans(at, at, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String ruleUrl(Intent intent) {
        assertEquals(RuleActivity.class.getName(), intent.getComponent().getClassName());
        // Cuts from the first question mark, so "page?x=1" compares as "page".
        return intent.getStringExtra("url").replaceFirst("\\?.*", "");
    }

    private static View normalRow(VipDetailActivity vip, int index) {
        // getChildAt counts laid-out children, so index is the position on screen.
        return ((RecyclerView) vip.findViewById(R.id.rv_vip_detail)).getChildAt(index);
    }

    private static View autoRow(VipDetailActivity vip) {
        return ((RecyclerView) vip.findViewById(R.id.rv_vip_auto_detail)).getChildAt(0);
    }

    /**
     * 1100 ms is a tenth of a second longer than the one-second gap the click tests rely on.
     */
    private static void waitPastClickInterval() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    private static void tap(Object root, int id) {
        find(root, id).performClick();
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /**
     * An Activity or Dialog is searched through its own findViewById; anything else is cast to
     * View. A missing id fails the assertNotNull instead of causing a later NullPointerException.
     */
    private static View find(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        assertNotNull(view);
        return view;
    }
}
