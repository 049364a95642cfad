package com.ralvifen.pet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.Utils;
import com.bytedance.applog.AppLog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.AuthorizationActivity;
import com.ralvifen.pet.ui.activity.HomeActivity;
import com.ralvifen.pet.ui.activity.LoginActivity;
import com.ralvifen.pet.util.MediaPlay;
import com.ralvifen.pet.util.UserInfoUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.billing.model.PayOrderResponse;
import app.billing.model.WechatPayResponse;
import app.pet.request.PayParamRequest;
import app.pet.request.PrepaidPayTradeRequest;
import petserver.PetServer;

/** Test helpers: a fresh process, the server stand-in, the looper, and the user's way through consent and login. */
public final class TestSupport {

    /**
     * Statics outlive a test in Robolectric's class loader; a fresh process starts without them. Clears the
     * default EventBus (the app installs its own once per process), the user singleton, utilcode's application, the
     * player of MediaPlay and the AppLog stand-in's events,
     * and starts a fresh server stand-in.
     */
    public static void freshProcess() {
        try {
            // The EventBus default instance is a private static field, so it is nulled by
            // reflection with a null target; a missing field becomes an IllegalStateException.
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserInfoConfig.instance = new UserInfoConfig();
        // utilcode keeps the application (and its activity list) it first met; hand it this test's one.
        Utils.init(RuntimeEnvironment.getApplication());
        // A new player, with the callback and flag cleared, keeps one test's playback state from
        // leaking into the next.
        MediaPlay.mediaPlayer = new MediaPlayer();
        MediaPlay.callBack = null;
        MediaPlay.isPlaying = false;
        AppLog.clearEventsForTest();
        // Payments start unpaid; makeVip turns paying on only around its own pay call.
        PayTask.setPayForTest(false);
        // The server starts last, after the app-side statics are reset.
        PetServer.start();
    }

    /** Runs the main looper for about two seconds of clock time, letting HTTP replies arrive in between. */
    public static void idle() {
        // Each pass moves the looper clock by 100 ms, so 40 passes make 4 seconds of looper time.
        // The 15 ms sleeps add about 0.6 seconds of real time, during which replies on other
        // threads can be posted.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping rather than failing the test.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Agrees on the consent screen and opens the Home screen it starts. */
    public static HomeActivity agreeAndOpenHome() {
        AuthorizationActivity consent = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        consent.findViewById(R.id.iv_agree_and_continued).performClick();
        idle();
        // Agreeing must start Home. The screen is then built from that intent so it sees the same
        // extras.
        Intent next = shadowOf(consent).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        return home;
    }

    /** Logs in on the login screen with the SMS code the server stand-in sent; returns the screen. */
    public static LoginActivity login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ret_user_phone)).setText(phone);
        // The agreement box is clicked only when it is not already selected.
        if (!UserInfoConfig.getInstance().isIsSelect()) {
            login.findViewById(R.id.iv_agree_policy).performClick();
        }
        login.findViewById(R.id.cv_time).performClick();
        idle();
        ((EditText) login.findViewById(R.id.ret_login_check)).setText(PetServer.get().lastSmsCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        // The app opens Home once the profile has arrived; wait for that, then forget the start, so a test
        // reads only the screens its own steps open.
        for (int i = 0; i < 10 && UserInfoConfig.getInstance().getNickName() == null; i++) {
            idle();
        }
        idle();
        // Drops the start requests the login produced, Home among them.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return login;
    }

    /**
     * Buys the month package for the logged-in user through the app's requests and the Alipay stand-in set to
     * pay by this test, then refreshes the user's VIP state as the app does after a purchase.
     */
    public static void makeVip(HomeActivity owner) {
        // One-element arrays let the callbacks hand their results back. A request that fails
        // leaves its slot null, and the next step then throws a NullPointerException.
        PayOrderResponse[] trade = new PayOrderResponse[1];
        EasyHttp.post(owner).api(new PrepaidPayTradeRequest().setResVipPackageId(1))
                .request(new HttpCallback<PayOrderResponse>(owner) {
                    @Override
                    public void onSucceed(PayOrderResponse result) {
                        trade[0] = result;
                    }
                });
        idle();
        WechatPayResponse[] params = new WechatPayResponse[1];
        EasyHttp.post(owner).api(new PayParamRequest().setPayTradeId(trade[0].getData().getPayTradeId()).setPayPlatformType(2))
                .request(new HttpCallback<WechatPayResponse>(owner) {
                    @Override
                    public void onSucceed(WechatPayResponse result) {
                        params[0] = result;
                    }
                });
        idle();
        PayTask.setPayForTest(true);
        try {
            // payV2 runs on its own thread, which is joined, so the payment is complete before the
            // token check. The pay switch is reset in finally, even on interruption.
            Thread payer = new Thread(() -> new PayTask(owner).payV2(params[0].getData().getPayParam(), true));
            payer.start();
            payer.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            PayTask.setPayForTest(false);
        }
        // The token check goes to the server, and idle waits for its reply.
        UserInfoUtils.checkToken(owner);
        idle();
    }
}
