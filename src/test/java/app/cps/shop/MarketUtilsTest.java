package app.cps.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The store jump: the first installed store of the code's order gets its own link, else market://. */
@RunWith(RobolectricTestRunner.class)
public class MarketUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers pkg.Details with a VIEW filter in the default category for one data scheme, which
     * is what resolving a VIEW intent of that scheme needs.
     */
    private void installStore(String pkg, String scheme) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName store = new ComponentName(pkg, pkg + ".Details");
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(store, filter);
    }

    @Test
    public void theStoreJumpFollowsTheInstalledStores() {
        MarketUtils.openAppMarket(app);
        Intent plain = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), plain.getDataString());
        assertNull(plain.getPackage());

        installStore("com.bbk.appstore", "vivomarket");
        MarketUtils.openMarketDetail(app, "org.example.pets");
        Intent vivo = shadowOf(app).getNextStartedActivity();
        // This store's link carries an extra th_name parameter after the id.
        assertEquals("vivomarket://details?id=org.example.pets&th_name=need_comment", vivo.getDataString());
        assertEquals("com.bbk.appstore", vivo.getPackage());

        installStore("com.huawei.appmarket", "appmarket");
        MarketUtils.openMarketDetail(app, "org.example.pets");
        Intent huawei = shadowOf(app).getNextStartedActivity();
        assertEquals("appmarket://details?id=org.example.pets", huawei.getDataString());
        assertEquals("com.huawei.appmarket", huawei.getPackage());
    }

    @Test
    public void theCommentJumpWithNoStoreInstalledDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // checkActivities(true) makes an unresolvable start fail instead of being recorded; the
        // call returning normally with no intent shows it starts nothing when no store is
        // installed.
        shadowOf(app).checkActivities(true);
        MarketUtils.openMarketComment(activity, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
