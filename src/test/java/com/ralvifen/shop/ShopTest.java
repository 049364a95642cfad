/*
 * Tests the shop reached from a floating button on Home. touch sends synthetic MotionEvents to the
 * button, install registers activities for URL schemes in ShadowPackageManager so implicit link
 * intents resolve, and openShop or launch build CpsActivity with a jump id. Goods come from
 * PetServer, which also records each list request and per-product reports that reports() filters
 * and sorts. Rows are read only after row forces a 1080 by 1920 measure and layout, so view
 * holders exist for the requested positions.
 */
package com.ralvifen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.cps.shop.CpsSdkHelper;
import petserver.PetServer;

/** The shop: the floating button, the goods list of the server stand-in, and a row's buy. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, and meta state 0 means no modifier keys.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the MotionEvent pool once dispatched.
        event.recycle();
    }

    /** An app answering links of a scheme: a browser for https, a shopping app for its own. */
    private static void install(String pkg, String scheme) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Without the DEFAULT category, an implicit startActivity intent would not match this
        // filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(app, filter);
    }

    /** The shop as the floating button opens it, in an app past consent (its SDK start sets up images). */
    private static CpsActivity openShop(int jumpId) {
        TestSupport.agreeAndOpenHome();
        return launch(jumpId);
    }

    private static CpsActivity launch(int jumpId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpsActivity.class)
                .putExtra(CpsActivity.EXTRA_JUMP_ID, jumpId);
        CpsActivity shop = Robolectric.buildActivity(CpsActivity.class, intent).setup().get();
        TestSupport.idle();
        return shop;
    }

    private static View row(CpsActivity shop, int position) {
        RecyclerView list = shop.findViewById(R.id.rv_cps_goods);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a position not laid out, which would
        // fail here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The record types the server stand-in got for a product, sorted (the reports race each other). */
    private static List<String> reports(String id) {
        List<String> types = new ArrayList<>();
        for (Map<String, String> report : PetServer.get().shopReports()) {
            if (report.get("advertisingGoodsConfigureId").equals(id)) {
                types.add(report.get("recordType"));
            }
        }
        Collections.sort(types);
        return types;
    }

    @Test
    public void theFloatingButtonOpensTheShop() {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        // The first number comes back below as the jump id extra of the started intent.
        CpsSdkHelper.showFloatButton(home, 3, 1);
        View button = home.findViewById(R.id.ivFloat);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A 2 by 1 pixel move between down and up still counts as a tap.
        touch(button, MotionEvent.ACTION_UP, 12, 11);
        // The open is posted with a delay, so the clock must advance before the toast and intent
        // exist.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals("跳转页面中...", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CpsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(CpsActivity.EXTRA_JUMP_ID, 0));
    }

    @Test
    public void aDragDoesNotOpenTheShopAndCloseRemovesTheButton() {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        CpsSdkHelper.addFloatButton(home, 3, 2, 100, 200);
        View button = home.findViewById(R.id.ivFloat);
        View floating = (View) button.getParent();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // An 80-pixel move along x is a drag, so no shop opens.
        touch(button, MotionEvent.ACTION_MOVE, 90, 10);
        touch(button, MotionEvent.ACTION_UP, 90, 10);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(home).getNextStartedActivity());
        // The container placed at x 100 ends at 180, the start plus the 80-pixel drag.
        assertEquals(180f, floating.getX(), 0.5f);
        // Close removes the button, so a lookup by its id then returns null.
        home.findViewById(R.id.ivClose).performClick();
        assertEquals("下次再见,拜拜", ShadowToast.getTextOfLatestToast());
        assertNull(home.findViewById(R.id.ivFloat));
    }

    @Test
    public void theShopListsTheGoodsAndAJdBuyEndsInTheBrowser() {
        install("org.example.browser", "https");
        CpsActivity shop = openShop(3);
        // The list request carried the jump id 3 as its locate type.
        assertEquals("3", PetServer.get().shopLists().get(0).get("advertisingLocateType"));
        View first = row(shop, 0);
        assertEquals("猫抓板 瓦楞纸", ((TextView) first.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("已买1280件", ((TextView) first.findViewById(R.id.tv_free_num)).getText().toString());
        assertEquals("￥19.9", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("狗狗磨牙棒", ((TextView) row(shop, 1).findViewById(R.id.tv_goods_name)).getText().toString());

        // The first item asks before leaving the app; cancel must start nothing.
        first.findViewById(R.id.tv_isFree).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("跳转提醒", ((TextView) warning.findViewById(R.id.tv_title)).getText().toString());
        warning.findViewById(R.id.tv_cancel).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());

        first.findViewById(R.id.tv_isFree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent browser = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example/goods/1", browser.getDataString());
        TestSupport.idle();
        // Reports for product 1 are compared sorted, since they arrive in any order.
        assertEquals(List.of("2", "2", "5"), reports("1"));
    }

    @Test
    public void aDirectItemSkipsTheWarningAndOpensItsDeepLinkElseItsWebPage() {
        install("org.example.browser", "https");
        CpsActivity shop = openShop(3);
        View buy = row(shop, 1).findViewById(R.id.tv_isFree);
        buy.performClick();
        // The second item shows no warning dialog and goes straight to its link.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("正在跳转..", ShadowToast.getTextOfLatestToast());
        assertEquals("https://shop.example/goods/2", shadowOf(shop).getNextStartedActivity().getDataString());
        // Once an app answers the shopapp scheme, the same tap prefers the deep link over the web
        // page.
        install("org.example.shopapp", "shopapp");
        buy.performClick();
        assertEquals("shopapp://goods/2", shadowOf(shop).getNextStartedActivity().getDataString());
        TestSupport.idle();
        // This path records one report type more than the warned one above.
        assertEquals(List.of("2", "2", "4", "5"), reports("2"));
    }

    @Test
    public void aFailedLoadShowsARetryThatLoadsTheList() {
        TestSupport.agreeAndOpenHome();
        // Keeps the server's URL, stops it and points the property at that address, so the first
        // load fails.
        String gone = PetServer.get().url();
        PetServer.stop();
        System.setProperty(PetServer.PROPERTY, gone);
        CpsActivity shop = launch(3);
        TextView hint = shop.findViewById(R.id.tv_cps_hint);
        assertEquals("加载失败，点击重试", hint.getText().toString());
        // Starting the server again before the tap lets the retry succeed.
        PetServer.start();
        hint.performClick();
        TestSupport.idle();
        assertEquals(View.GONE, hint.getVisibility());
        // Two goods after the retry, the same list the other tests read.
        assertEquals(2, ((RecyclerView) shop.findViewById(R.id.rv_cps_goods)).getAdapter().getItemCount());
    }
}
