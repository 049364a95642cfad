/*
 * Drives the app's launch in Robolectric and checks what Home, shared preferences, toasts and
 * recorded intents show afterwards. Each test starts from TestSupport.freshProcess, then either
 * goes through consent with TestSupport.agreeAndOpenHome or builds AuthorizationActivity directly.
 * Consent is kept as the "isFirstIn" flag in the "firstinfile" preferences: the agree path writes
 * it, and the last test presets it to skip the screen. Login state lives in the UserInfoConfig
 * singleton, so the token test must seed it before Home opens.
 */
package com.ralvifen.pet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.common.config.UserInfoConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The start: consent screen, then Home with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Runs before every test so preferences, singletons and dialogs left by an earlier test
        // cannot change this one's outcome.
        TestSupport.freshProcess();
    }

    @Test
    public void agreeOpensHomeAndEveryTabIsSelectable() {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        // The default false means a missing key fails too, so agreeing must have written the flag
        // as true.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("firstinfile", Context.MODE_PRIVATE)
                .getBoolean("isFirstIn", false));
        BottomNavigationView navigation = home.findViewById(R.id.bv_home_navigation);
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        // Menu ids in pager order: the item at index i is expected to show page i.
        int[] tabs = {R.id.menu_home, R.id.home_found, R.id.home_message, R.id.home_me};
        // Walks from the last tab down, so every selection is a real change; selecting the tab
        // already showing first could pass without switching anything.
        for (int i = tabs.length - 1; i >= 0; i--) {
            navigation.setSelectedItemId(tabs[i]);
            // Runs the main-looper work queued by the selection so the pager has moved before its
            // index is read.
            TestSupport.idle();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void backOnceHintsAndTwiceClosesEverything() {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        // The first press only shows the hint toast and leaves Home open; the second, right after
        // it, must finish it.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        TestSupport.idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTokenTheServerRefusesLogsTheUserOut() {
        // Seeds a logged-in cache with a token the server rejects, so the check Home makes on
        // opening must clear both the login flag and the token.
        UserInfoConfig.getInstance().setToken("not-a-token");
        UserInfoConfig.getInstance().setIsLoginState(true);
        UserInfoConfig.getInstance().setUserInfoCache();
        TestSupport.agreeAndOpenHome();
        assertFalse(UserInfoConfig.getInstance().isLoginState());
        assertNull(UserInfoConfig.getInstance().getToken());
    }

    @Test
    public void refuseFinishesWithAToast() {
        AuthorizationActivity consent = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        // Tapping close on the consent screen is the refusal path.
        consent.findViewById(R.id.tv_close).performClick();
        assertTrue(consent.isFinishing());
        assertEquals("亲，同意才能更好的服务哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedConsentGoesStraightHome() {
        // commit writes synchronously, so the flag is stored before setup runs the activity that
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("firstinfile", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", true).commit();
        AuthorizationActivity consent = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        // Robolectric only records the started intent, so the target class is read from the shadow
        // rather than from a running activity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());
    }
}
