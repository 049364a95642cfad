package com.db.policylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import petserver.PetServer;

/** The feedback and customer-service screens of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndKefuTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        home = TestSupport.agreeAndOpenHome();
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        TestSupport.idle();
    }

    /** Taps the Me tab's entry and opens the screen it starts. */
    private <T extends Activity> T open(int entry, Class<T> screen) {
        home.findViewById(entry).performClick();
        // Throws a NullPointerException here if the click started nothing.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackIsPostedOnceWithItsTypeAndContact() {
        FeedbackActivityNew feedback = open(R.id.sb_setting_feedback, FeedbackActivityNew.class);
        // The counter reads 16/200 for this text because the two leading and two trailing spaces
        // are not counted, and the trimmed content is what reaches the server.
        type(feedback, R.id.etContent, "  声音翻译很好玩，希望多加几种动物  ");
        type(feedback, R.id.etContact, "me@mail.example");
        // Choosing rbProduct is what makes the sent tagType 2.
        feedback.findViewById(R.id.rbProduct).performClick();
        assertEquals("16/200", ((TextView) feedback.findViewById(R.id.tvTextCount)).getText().toString());
        feedback.findViewById(R.id.btnConfirm).performClick();
        TestSupport.idle();
        assertEquals(1, PetServer.get().feedback().size());
        Map<String, String> sent = PetServer.get().feedback().get(0);
        assertEquals("声音翻译很好玩，希望多加几种动物", sent.get("content"));
        assertEquals("2", sent.get("tagType"));
        assertEquals("me@mail.example", sent.get("email"));
        assertEquals("com.ralvifen.pet", sent.get("appPkg"));
        assertEquals("感谢您的建议，提交成功感谢!", ShadowToast.getTextOfLatestToast());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());

        // A second confirm after a successful send only toasts that the feedback was already
        // received, and the server's list stays at one entry.
        feedback.findViewById(R.id.btnConfirm).performClick();
        TestSupport.idle();
        assertEquals("您的反馈已经收到，请不要重复提交谢谢！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PetServer.get().feedback().size());
    }

    @Test
    public void feedbackThatFailedToSendCanBeSentAgain() {
        FeedbackActivityNew feedback = open(R.id.sb_setting_feedback, FeedbackActivityNew.class);
        type(feedback, R.id.etContent, "声音翻译很好玩，希望多加几种动物");
        String down = PetServer.get().url();
        PetServer.stop();
        System.setProperty(PetServer.PROPERTY, down);
        feedback.findViewById(R.id.btnConfirm).performClick();
        // The failure arrives asynchronously, so the test runs up to 30 idle rounds, stopping
        // early once the failure toast shows.
        for (int i = 0; i < 30 && !"提交失败,网络错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            TestSupport.idle();
        }
        assertEquals("提交失败,网络错误", ShadowToast.getTextOfLatestToast());
        // Restarting the server lets the same screen send again, because a failed send does not
        // count as submitted.
        PetServer.start();
        feedback.findViewById(R.id.btnConfirm).performClick();
        TestSupport.idle();
        assertEquals(1, PetServer.get().feedback().size());
    }

    @Test
    public void feedbackUnderTenCharactersIsRefusedAndOverTwoHundredIsCut() {
        FeedbackActivityNew feedback = open(R.id.sb_setting_feedback, FeedbackActivityNew.class);
        // With no content the screen toasts before any request. Three characters after trimming
        // fall below the ten required, so nothing is posted.
        feedback.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.etContent, "   太短了  ");
        feedback.findViewById(R.id.btnConfirm).performClick();
        TestSupport.idle();
        assertEquals("亲请对我们多说几个字,请写10个字以上", ShadowToast.getTextOfLatestToast());
        assertTrue(PetServer.get().feedback().isEmpty());

        // The 205 typed characters are cut to 200 as they are entered, with a toast, and the
        // counter shows 200/200.
        type(feedback, R.id.etContent, "好".repeat(205));
        assertEquals("最多输入200字", ShadowToast.getTextOfLatestToast());
        assertEquals(200, ((EditText) feedback.findViewById(R.id.etContent)).length());
        assertEquals("200/200", ((TextView) feedback.findViewById(R.id.tvTextCount)).getText().toString());
    }

    @Test
    public void customerServiceOpensWeChatQqAndMailOrFallsBack() {
        KefuActivity kefu = open(R.id.sb_setting_kefu, KefuActivity.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // This button only toasts and starts nothing.
        kefu.findViewById(R.id.btnCopyWX).performClick();
        assertEquals("跳转微信客服,请点击打开", ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedActivity());

        kefu.findViewById(R.id.btnCopyMail).performClick();
        // The mail button starts a chooser whose wrapped intent carries a mailto address.
        Intent chooser = app.getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("复制成功，去写邮件吧！", ShadowToast.getTextOfLatestToast());

        kefu.findViewById(R.id.btnCopyQQ).performClick();
        assertEquals("mqqwpa", app.getNextStartedActivity().getData().getScheme());
        assertEquals("即将跳转到QQ！", ShadowToast.getTextOfLatestToast());
        // From here on, startActivity throws when no installed activity matches the intent. The
        // second tap then shows no new toast.
        app.checkActivities(true);
        int toasts = ShadowToast.shownToastCount();
        kefu.findViewById(R.id.btnCopyQQ).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
