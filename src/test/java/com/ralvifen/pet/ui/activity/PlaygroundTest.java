/*
 * Robolectric tests for the game playground: the paged game list, what a tap on a game leads to
 * depending on its lock and trial state, and BrowserActivity, which hosts a game and runs a trial
 * countdown. setUp resets the process, sets the page size to 10, opens Home and logs in a fixed
 * user, so each test sees the same server data. Rows are reduced to one text line each (name,
 * introduction, visible badges) so a whole row can be compared in a single assertion. Taps are
 * sent as raw touch events after GameAdapter.lastClickTime is reset, so a test controls how the
 * adapter treats repeated taps.
 */
package com.ralvifen.pet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.AppLog;
import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.PagerCount;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.adapter.GameAdapter;

/** The game playground: the list, the gates of a game tap, and the game screen with its trial timer. */
@RunWith(RobolectricTestRunner.class)
public class PlaygroundTest {

    /**
     * Opened in setUp. makeVip needs it as a context when the user buys membership partway through
     * a test.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        // With a page size of 10, the first load shows 10 games and later loads add the rest.
        PagerCount.setCount(10);
        home = TestSupport.agreeAndOpenHome();
        // Every test runs as this logged-in user, and trial counts are kept for this user. The
        // refused-token test replaces the token afterwards.
        logIn("13800000002");
    }

    /** Logs in and waits for the user's profile, which the login fetches after its reply (then opening Home). */
    private static void logIn(String phone) {
        TestSupport.login(phone);
        // Idles at most ten times, stopping once a nickname is cached. It never fails on its own.
        for (int i = 0; i < 10 && UserInfoConfig.getInstance().getNickName() == null; i++) {
            TestSupport.idle();
        }
    }

    private static PlaygroundActivity open() {
        PlaygroundActivity playground = Robolectric.buildActivity(PlaygroundActivity.class).setup().get();
        TestSupport.idle();
        return playground;
    }

    /** The list laid out tall enough to show every row. */
    private static RecyclerView list(PlaygroundActivity playground) {
        RecyclerView list = playground.findViewById(R.id.rv_game_list);
        // A height of 20000 pixels lays out every row, so each position has a view holder for
        // rows() and tap().
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The rows shown: name, introduction and the badges shown ("试玩", "锁定"). */
    private static List<String> rows(PlaygroundActivity playground) {
        RecyclerView list = list(playground);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String text = ((TextView) row.findViewById(R.id.tv_game_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_game_introduce)).getText();
            // Both badges are TextViews. Only the visible ones are added, so a missing badge
            // leaves no trailing space.
            for (int badge : new int[] {R.id.iv_tryplay, R.id.iv_lock}) {
                if (row.findViewById(badge).getVisibility() == View.VISIBLE) {
                    text += " " + ((TextView) row.findViewById(badge)).getText();
                }
            }
            out.add(text);
        }
        return out;
    }

    /** Quick taps, one right after the other, on the row at position (the last tap of the process long ago). */
    private static void tap(PlaygroundActivity playground, int position, int times) {
        View row = list(playground).findViewHolderForAdapterPosition(position).itemView;
        // Setting the adapter's last click time to 0 makes the first tap count as long after any
        // previous one. The taps after it arrive at the same uptime and fall inside whatever gap
        // the adapter enforces between clicks.
        GameAdapter.lastClickTime = 0;
        for (int i = 0; i < times; i++) {
            long down = SystemClock.uptimeMillis();
            // A down and an up at the same point, 50 ms apart, form a click, not a long press or a
            // drag.
            row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        TestSupport.idle();
    }

    private static void tap(PlaygroundActivity playground, int position) {
        tap(playground, position, 1);
    }

    /** The title of the dialog showing last. */
    private static String dialogTitle() {
        // Fails if the latest dialog is no longer showing, and throws if no dialog was ever shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    private static Intent next(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listFillsRefreshesAndLoadsMoreUpToTheTotal() {
        PlaygroundActivity playground = open();
        List<String> rows = rows(playground);
        assertEquals(10, rows.size());
        // Long introductions are cut with "...". Row 1 carries both badges 试玩 and 锁定, while row 2
        // is locked only.
        assertEquals("接飞盘 点击屏幕让狗狗跳起来...", rows.get(0));
        assertEquals("猫抓老鼠 帮猫咪在限定时间内抓... 试玩 锁定", rows.get(1));
        assertEquals("寻宝大冒险 带着宠物穿过迷宫寻找... 锁定", rows.get(2));
        assertEquals("毛线球 陪猫咪滚毛线球", rows.get(6));
        ImageView fallback = list(playground).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_game_img);
        // Row 3 shows the fallback image game_ic_blue.
        assertEquals(R.mipmap.game_ic_blue, shadowOf(fallback.getDrawable()).getCreatedFromResId());
        SmartRefreshLayout refresh = playground.findViewById(R.id.srl_knowledge);
        // Worked through: 10 rows, one load more gives 13, another gives 14. A third load more
        // returns false because all 14 are loaded, and a refresh goes back to the first 10.
        assertTrue(refresh.autoLoadMore());
        TestSupport.idle();
        assertEquals(13, playground.gameAdapter.getItemCount());
        assertTrue(refresh.autoLoadMore());
        TestSupport.idle();
        assertEquals(14, rows(playground).size());
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        TestSupport.idle();
        assertEquals(10, rows(playground).size());
    }

    @Test
    public void pressingShowsTheFullIntroductionAndALongPressOrADragOpensNothing() {
        PlaygroundActivity playground = open();
        View row = list(playground).findViewHolderForAdapterPosition(2).itemView;
        GameAdapter.lastClickTime = 0;
        long down = SystemClock.uptimeMillis();
        long start = System.nanoTime();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The bubble must appear within 300 ms of wall time after the down event, so it shows on
        // the press itself without waiting for a long-press timeout.
        assertTrue(System.nanoTime() - start < TimeUnit.MILLISECONDS.toNanos(300));
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertTrue(bubble.isShowing());
        assertEquals("带着宠物穿过迷宫寻找宝藏，会员专享",
                ((TextView) bubble.findViewById(R.id.tv_title)).getText().toString());
        // A 30-pixel move and a late release end the press. The bubble closes, no other dialog
        // opens and no game starts.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, 10, 40, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        TestSupport.idle();
        assertFalse(bubble.isShowing());
        assertEquals(bubble, ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(playground).getNextStartedActivity());
    }

    @Test
    public void unlockedGameOpensTheGameScreenWithItsUrl() {
        PlaygroundActivity playground = open();
        tap(playground, 0, 2);
        assertEquals("正在进入场景...", ShadowToast.getTextOfLatestToast());
        // Reads the most recent AppLog event. The game id travels as the gameid parameter.
        AppLog.Event logged = AppLog.getEventsForTest().get(AppLog.getEventsForTest().size() - 1);
        assertEquals("playgamestart g1", logged.name + " " + logged.params.optString("gameid"));
        Intent game = next(playground, BrowserActivity.class);
        assertEquals(null, shadowOf(playground).getNextStartedActivity());
        assertTrue(game.getStringExtra("gameUrl").endsWith("/baseapi/game/g1.html"));
        ActivityController<BrowserActivity> screen = Robolectric.buildActivity(BrowserActivity.class, game).setup();
        BrowserActivity browser = screen.get();
        TestSupport.idle();
        assertEquals(game.getStringExtra("gameUrl"), shadowOf(browser.webView).getLastLoadedUrl());
        // An unlocked game opens in portrait. A trial game opens in landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, browser.getRequestedOrientation());
        // A return to the screen keeps the game's own page; only the back key steps back in it.
        browser.webView.loadUrl(game.getStringExtra("gameUrl") + "#level2");
        // Pausing and resuming must not reload the start URL over the page the game moved to.
        screen.pause().resume();
        assertEquals(game.getStringExtra("gameUrl") + "#level2", shadowOf(browser.webView).getLastLoadedUrl());
        shadowOf(browser.webView).setCanGoBack(true);
        // Keys other than back are not consumed. Back, while the WebView can go back, is consumed
        // and steps back exactly once.
        assertFalse(browser.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
        // Leaving the game starts PlaygroundActivity and finishes the game screen.
        browser.onBackPressed();
        next(browser, PlaygroundActivity.class);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void lockedGameShowsTheMemberDialogLeadingToVip() {
        PlaygroundActivity playground = open();
        tap(playground, 2);
        assertEquals("会员专享场景", dialogTitle());
        assertEquals(null, shadowOf(playground).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_members_opened).performClick();
        next(playground, VipDetailActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void trialEndsInTheTrialEndDialog() throws Exception {
        PlaygroundActivity playground = open();
        tap(playground, 1);
        // A trial lasts 60 seconds and this user starts with 2 tries.
        assertEquals("可试玩60秒\n剩余试玩次数：2次", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_members_opened).performClick();
        TestSupport.idle();
        Intent game = next(playground, BrowserActivity.class);
        // The trial length goes to the game screen as an intent extra, in seconds.
        assertEquals(60, game.getIntExtra("tryPlayDuration", 0));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, game).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.getRequestedOrientation());
        // At 59 seconds no dialog shows yet. One more second reaches 60, and the trial-end dialog
        // appears.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("试玩结束", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_dialog).performClick();
        next(browser, PlaygroundActivity.class);
        // That start returns to the one game list, closing the game above it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, browser.getPackageManager()
                .getActivityInfo(new ComponentName(browser, PlaygroundActivity.class), 0).launchMode);
    }

    @Test
    public void triesRunOutThenTheEndedDialogLeadsToVip() {
        PlaygroundActivity playground = null;
        // Each pass uses one try, so the dialog reads 2 and then 1. After the second pass the row
        // loses its 试玩 badge, and a tap goes straight to the 试玩结束 dialog.
        for (int i = 2; i > 0; i--) {
            playground = open();
            tap(playground, 1);
            assertEquals("可试玩60秒\n剩余试玩次数：" + i + "次", dialogTitle());
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_members_opened).performClick();
            TestSupport.idle();
            next(playground, BrowserActivity.class);
        }
        playground = open();
        assertEquals("猫抓老鼠 帮猫咪在限定时间内抓... 锁定", rows(playground).get(1));
        tap(playground, 1);
        assertEquals("试玩结束", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_members_opened).performClick();
        next(playground, VipDetailActivity.class);
    }

    @Test
    public void vipUserPlaysEveryGameAndBuyingDuringATrialClosesItsEndDialog() {
        PlaygroundActivity playground = open();
        tap(playground, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_members_opened).performClick();
        TestSupport.idle();
        ActivityController<BrowserActivity> browser =
                Robolectric.buildActivity(BrowserActivity.class, next(playground, BrowserActivity.class)).setup();
        // Runs the full 60-second trial so the end dialog is showing.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Dialog end = ShadowDialog.getLatestDialog();
        end.findViewById(R.id.iv_members_opened).performClick();
        next(browser.get(), VipDetailActivity.class);
        // Starting the VIP screen leaves the end dialog open. Only the return, after becoming VIP,
        // closes it.
        assertTrue(end.isShowing());
        browser.pause().stop();
        TestSupport.makeVip(home);
        browser.restart().start().resume();
        TestSupport.idle();
        assertFalse(end.isShowing());
        playground = open();
        // For a VIP the 锁定 badge is gone, and the locked game opens its own page.
        assertEquals("寻宝大冒险 带着宠物穿过迷宫寻找...", rows(playground).get(2));
        tap(playground, 2);
        assertTrue(next(playground, BrowserActivity.class).getStringExtra("gameUrl").endsWith("/g3.html"));
    }

    @Test
    public void aRefusedTokenShowsNoGamesAndLogsTheUserOut() {
        // The stale token is stored in the user cache before the list loads. The test expects the
        // server to refuse it, leaving no rows and the user logged out.
        UserInfoConfig.getInstance().setToken("stale");
        UserInfoConfig.getInstance().setUserInfoCache();
        PlaygroundActivity playground = open();
        assertEquals(0, list(playground).getChildCount());
        assertFalse(UserInfoConfig.getInstance().isLoginState());
    }
}
