/*
 * Hosts a two-page pager with a sound fragment and a record fragment, and keeps non-VIP users on
 * the first page. A touch listener on the pager reads swipes. For a non-VIP user a leftward swipe
 * only opens the VIP dialog, and if the record page is reached anyway, onPageSelected sends the
 * user back and opens the same dialog. For a VIP user the swipe switches pages with a 250 ms
 * scroller installed by reflection. A volume observer is registered in onResume, reports changes
 * through EventBus, and is unregistered in onDestroy, where media playback is also stopped.
 */
package com.ralvifen.pet.ui.activity;

import android.graphics.Color;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.AppLog;
import com.google.android.material.tabs.TabLayout;
import com.hjq.widget.layout.NoScrollViewPager;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.MediaPlay;
import com.ralvifen.pet.util.VolumeChangeObserver;

import app.core.share.event.VolumeEvent;
import app.dialog.OpenVipDialogs;
import app.ui.fragment.RecordFragment;
import app.ui.fragment.SoundFragment;
import app.cps.kepler.widget.FixedDurationScroller;

import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SoundAndRecordActivity extends MyActivity implements VolumeChangeObserver.VolumeChangeListener {

    public TabLayout tabLayout;

    public NoScrollViewPager viewPager;

    public ImageView returnButton;

    public TextView soundTab, recordTab;

    public VolumeChangeObserver volumeObserver;

    /**
     * Touch coordinates from the last ACTION_DOWN and ACTION_UP, compared to tell a horizontal
     * swipe from a vertical one.
     */
    public float upX, upY, downX, downY;

    /**
     * Created once in initView and reused, so isShowing() can stop it from being shown twice.
     */
    public OpenVipDialogs.OpenVipDialog vipDialog;

    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Hardware volume keys adjust the music stream while this activity is in front; the stream
        // is set here whenever the layout id is requested.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        return R.layout.activity_sound_and_record;
    }

    @Override
    public void initData() {
        // Logs a "soundbox" event through AppLog.
        AppLog.onEventV3("soundbox");
    }

    @Override
    public void initView() {
        // onResume calls registerReceiver on this observer and would throw NullPointerException if
        // the observer were not set yet.
        volumeObserver = new VolumeChangeObserver(this);
        volumeObserver.setVolumeChangeListener(this);
        tabLayout = findViewById(R.id.tl_sound_record);
        viewPager = findViewById(R.id.vp_sound_record);
        returnButton = findViewById(R.id.iv_return);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        soundTab = findViewById(R.id.tv_sound);
        recordTab = findViewById(R.id.tv_record);
        upX = 0f;
        upY = 0f;
        downX = 0f;
        downY = 0f;

        vipDialog = new OpenVipDialogs.OpenVipDialog(getContext());

        // List order sets page order: index 0 is the sound page, and index 1 is the record page
        // that non-VIP users are kept away from.
        fragments.add(SoundFragment.newInstance());
        fragments.add(RecordFragment.newInstance());
        // The adapter reads this activity's fragments list.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // Tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 0xFF895B43 is the darker colour. If the sound tab is
                // dark, the two colours are swapped; otherwise they are set the other way round.
                if (soundTab.getCurrentTextColor() == 0xFF895B43) {
                    // The choice reads only the current colour of soundTab, not the selected tab's
                    // position, so every selection flips the two colours.
                    soundTab.setTextColor(Color.parseColor("#FFCEA189"));
                    recordTab.setTextColor(Color.parseColor("#FF895B43"));
                } else {
                    soundTab.setTextColor(Color.parseColor("#FF895B43"));
                    recordTab.setTextColor(Color.parseColor("#FFCEA189"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A non-VIP user who reaches page 1 is sent back to page 0. The dialog is shown
                // only when vipDialog.isShowing() is false, so it does not open twice.
                if (UserInfoConfig.getInstance().getIsVip() == 0) {
                    if (position == 1) {
                        // setCurrentItem(0) fires onPageSelected again with position 0, which
                        // passes through this check without effect.
                        viewPager.setCurrentItem(0);
                        if (!vipDialog.isShowing()) {
                            vipDialog.show();
                        }
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Returning true for every event keeps all touches from the pager's own onTouchEvent, so
        // page changes here come from the setCurrentItem calls below.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        upY = event.getY();
                        // Only ACTION_UP decides, and a swipe counts when its horizontal travel
                        // exceeds its vertical travel. For example, down at x 300 and up at x 100
                        // with 40 pixels of vertical movement gives 200 > 40, a leftward swipe.
                        // That opens the dialog for a non-VIP user and selects page 1 for a VIP
                        // user.
                        if (UserInfoConfig.getInstance().getIsVip() == 0) {
                            if (!vipDialog.isShowing()) {
                                // A rightward swipe by a non-VIP user does nothing.
                                if (downX - upX > Math.abs(upY - downY)) {
                                    vipDialog.show();
                                }
                            }
                        } else {
                            //利用反射控制（改变mScroller的值）
                            Field mScroller = null;
                            try {
                                // ViewPager's private mScroller is replaced on every ACTION_UP of
                                // a VIP user. A failure is only printed, and the page switch below
                                // still happens with whatever scroller is in place.
                                mScroller = ViewPager.class.getDeclaredField("mScroller");
                                mScroller.setAccessible(true);
                                // 设置动画时长为250毫秒，越大越慢
                                FixedDurationScroller fixedDurationScroller = new FixedDurationScroller(viewPager.getContext(), new AccelerateInterpolator());
                                mScroller.set(viewPager, fixedDurationScroller);
                                fixedDurationScroller.setDuration(250);
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            // Leftward travel selects page 1, rightward travel selects page 0, and
                            // a mostly vertical move changes nothing.
                            if (downX - upX > Math.abs(upY - downY)) {
                                viewPager.setCurrentItem(1);
                            } else if (upX - downX > Math.abs(upY - downY)) {
                                viewPager.setCurrentItem(0);
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The observer and the media player are released before super.onDestroy().
        volumeObserver.unregisterReceiver();
        MediaPlay.stop();
        super.onDestroy();
    }

    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * Registration happens on each resume, before super.onResume(), while the only unregistration
     * is in onDestroy.
     */
    @Override
    public void onResume() {
        // 注册音量观察者
        volumeObserver.registerReceiver();
        super.onResume();
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Each new volume is posted on the default EventBus as a VolumeEvent for any registered
        // subscriber.
        EventBus.getDefault().post(new VolumeEvent(volume));
    }

    /**
     * An inner class so that it can read the activity's fragments list.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 2, so only the first two entries of fragments are shown even if initView
            // adds more.
            return 2;
        }
    }
}
