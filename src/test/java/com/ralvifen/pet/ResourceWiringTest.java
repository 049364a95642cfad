package com.ralvifen.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's aapt output: the app's layouts inflate through the generated R with the libraries' widgets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceWiringTest {

    @Test
    public void homeLayoutInflatesWithItsBottomMenu() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View home = LayoutInflater.from(context).inflate(R.layout.home_activity, null);
        assertNotNull((ViewPager) home.findViewById(R.id.vp_home_pager));
        BottomNavigationView navigation = home.findViewById(R.id.bv_home_navigation);
        assertEquals(4, navigation.getMenu().size());
        assertEquals(R.id.home_me, navigation.getMenu().getItem(3).getItemId());
        assertEquals("我的", navigation.getMenu().getItem(3).getTitle().toString());
    }
}
