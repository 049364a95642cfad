/*
 * Main screen: a four-page ViewPager whose pages are chosen from a bottom navigation bar, with the
 * bar hidden and shown again through KeyboardWatcher callbacks. initData builds the pages, checks
 * the login token, then reads a title, type and parameter map plus a start time for the current
 * user from the local database into fields. For a non-VIP user within 30 minutes of that start
 * time it shows a countdown dialog built from those values, and it then initializes AppLog.
 * onResume repeats the token check, and back needs a double press before every activity is closed.
 */
package com.ralvifen.pet.ui.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.AppLog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.UserInfoUtils;

import app.pet.core.base.BaseFragment;
import app.message.AppDatabaseHelper;
import app.pet.main.helper.KeyboardWatcher;
import app.pet.main.manager.ActivityStackManager;
import app.pet.main.manager.DoubleClickHelper;
import app.dialog.LuckyTimeDialogs;
import app.ui.fragment.FindFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.MeFragment;
import app.ui.fragment.MessageFragment;

import j.a.n.o_2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;
import applog.api.ErrorCallback;
import applog.api.InitConfig;
import com.hjq.base.BaseFragmentAdapter;

public final class HomeActivity extends MyActivity implements KeyboardWatcher.Listener, BottomNavigationView.OnNavigationItemSelectedListener {
    public BottomNavigationView navigationView;
    public ViewPager viewPager;
    public BaseFragmentAdapter<BaseFragment> pagerAdapter;
    /**
     * Start time in milliseconds from the time table; it stays 0 without a row, which makes the
     * 30-minute check in initData fail.
     */
    public long startTime;
    /**
     * title, type and extras are static, so they are shared by every instance and overwritten on
     * each load.
     */
    public static String title;
    public static int type;
    public static HashMap extras;

    /**
     * Walks every row of the data table, each row overwriting the static fields so the last row
     * read wins, then reads the time row for the current app user id. Returns false when that user
     * has no time row, leaving startTime as it was.
     */
    public boolean loadDataFromDb() {
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(this, 4);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select title, type, data from data", null);
        while (cursor.moveToNext()) {
            title = cursor.getString(cursor.getColumnIndex("title"));
            type = cursor.getInt(cursor.getColumnIndex("type"));
            byte[] params = cursor.getBlob(cursor.getColumnIndex("data"));
            try {
                // The blob is decoded as UTF-8 text before being turned into a map.
                extras  = o_2.O(new String(params, "UTF-8"), HashMap.class);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        cursor = db.rawQuery("select desc from time where name=?",
                new String[]{String.valueOf(UserInfoConfig.getInstance().getAppUserId())});
        if (cursor.getCount() == 0) {
            cursor.close();
            dbHelper.close();
            return false;
        }
        // With several rows for the user, the last one read sets startTime.
        while (cursor.moveToNext()) {
            startTime = cursor.getLong(cursor.getColumnIndex("desc"));
        }
        cursor.close();
        dbHelper.close();
        return true;
    }

    /**
     * Builds the AppLog config; isData switches on both debug logging and an error callback that
     * logs the device id.
     */
    public void initAdSdk(Activity activity, String appId, String appName, boolean isData) {
        InitConfig config = new InitConfig(appId, appName);
        config.setAutoStart(true);
        config.setEnableAbTest(true);
        config.setUriConfig(0);
        config.setEnableDebugLog(isData);

        if (isData) {
            config.setErrorCallback(new ErrorCallback() {
                @Override
                public void onError(String deviceId, Throwable throwable) {
                    Log.d("AppLog------->: ", "" + deviceId);
                }
            });
        }
        config.setPageTrackEnabled(false);
        config.enableDeferredALink();
        AppLog.setEncryptAndCompress(true);
        // Registers a callback whose three methods do nothing.
        AppLog.I0(new k.i.a.v.a() {
            @Override
            public void a(
                    @Nullable Map<String, String> headers, @Nullable Exception error) {
            }

            @Override
            public void c(
                    @Nullable Exception error) {

            }

            @Override
            public void b(
                    @Nullable Map<String, String> headers, @Nullable Exception error) {
            }
        });
        // Initialization comes after every config and AppLog setting above, and the header info is
        // set only once init has run.
        AppLog.init(activity.getApplicationContext(), config, activity);
        AppLog.setHeaderInfo("csj_attribution", 1);
    }

    /**
     * {@link BottomNavigationView.OnNavigationItemSelectedListener}
     *
     * @param item           被点击的菜单项对象
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Menu items map to pages 0 to 3 in the order the fragments are added in initData; an
        // unknown item returns false and is not shown as selected.
        switch (item.getItemId()) {
            case R.id.menu_home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.home_found:
                viewPager.setCurrentItem(1);
                break;
            case R.id.home_message:
                viewPager.setCurrentItem(2);
                break;
            case R.id.home_me:
                viewPager.setCurrentItem(3);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);

        navigationView = findViewById(R.id.bv_home_navigation);
        navigationView.setItemIconTintList(null);
        navigationView.setOnNavigationItemSelectedListener(this);
        KeyboardWatcher.with(this).setListener(this);
    }

    @Override
    public void initData() {
        pagerAdapter = new BaseFragmentAdapter<>(this);
        pagerAdapter.addFragment(HomeFragment.newInstance());
        pagerAdapter.addFragment(FindFragment.newInstance());
        pagerAdapter.addFragment(MessageFragment.newInstance());
        pagerAdapter.addFragment(MeFragment.newInstance());
        pagerAdapter.setLazyMode(true);
        viewPager.setAdapter(pagerAdapter);

        UserInfoConfig.getInstance().getUserInfoCache();
        if (StringUtils.isTrimEmpty(UserInfoConfig.getInstance().getToken())) {
            // 清除停留在本地的用户信息
            UserInfoConfig.getInstance().clearUserInfo();
        } else {
            // 进行账号检查
            UserInfoUtils.checkToken(getContext());
        }

        // Must run before the check below, since it fills startTime, extras, type and title.
        loadDataFromDb();

        // The window is 1000 * 60 * 30 = 1,800,000 ms: a start time 10 minutes ago gives 600,000 <
        // 1,800,000, so the dialog counts down from that start time.
        if (UserInfoConfig.getInstance().getIsVip().intValue() == 0 && System.currentTimeMillis() - startTime < 1000 * 60 * 30) {
            LuckyTimeDialogs.LuckyTimeDialog dialog = new LuckyTimeDialogs.LuckyTimeDialog(getContext());
            dialog.startCountdown(startTime).setParams(extras).setType(type).setTitle(title).show();
        }

        // Called with debug logging off, so no error callback is set.
        initAdSdk(this, "YOUR_APP_ID", "myapp2512", false);
    }

    @Override
    public void showNavigation() {
        navigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNavigation(int navigationHeight) {
        navigationView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfoConfig.getInstance().getUserInfoCache();
        if (StringUtils.isTrimEmpty(UserInfoConfig.getInstance().getToken())) {
            // 清除停留在本地的用户信息
            UserInfoConfig.getInstance().clearUserInfo();
        } else {
            // 进行账号检查
            UserInfoUtils.checkToken(getContext());
        }
    }

    @Override
    public void onBackPressed() {
        // The first press shows a hint; a second press that DoubleClickHelper counts as a double
        // click moves the task to the back and closes all activities after 300 ms.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 移到后台后延迟关闭所有页面
            moveTaskToBack(false);
            postDelayed(() -> ActivityStackManager.getInstance().finishAllActivities(), 300L);
        } else {
            showInt(R.string.home_exit_hint);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the listener drops the bar's reference to the destroyed instance.
        viewPager.setAdapter(null);
        navigationView.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible fragment gets the key first, and a true from it consumes the event.
        if (pagerAdapter.getShowFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean v() {
        return false;
    }
}
