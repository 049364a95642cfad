/*
 * Shows a paged grid of sound clips with controls for repeat rate, tone, distance, volume and a
 * play timer, and stores each setting as it changes. Every seek bar is first filled from the saved
 * config singleton, and its listener then writes each new value back while the user drags. The
 * volume bar instead drives the system music stream, and incoming volume events push the stream
 * level back onto the bar. The timer minutes live in a text view, which is parsed and copied to
 * the config on each step. Single taps step the minutes by one, and long presses repeat a step
 * every 100 ms through handler runnables until the finger lifts.
 */
package app.ui.fragment;

import static android.content.ContentValues.TAG;

import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.SoundAndRecordActivity;
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager;
import com.warkiz.widget.IndicatorSeekBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.VolumeUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import app.pet.request.AudioListRequest;
import app.billing.model.PetAudioListResponse;
import app.core.share.event.VolumeEvent;
import app.ui.adapter.SoundListAdapter;
import app.pet.core.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundFragment extends BaseFragment<SoundAndRecordActivity> {

    private RecyclerView recyclerView;
    private ImageView playTimeSwitch;
    private TextView playTimeText;

    /**
     * Lays the clips out a page at a time in a 2 × 5 grid of ten cells; it is attached to the list
     * only once the clip list arrives.
     */
    private PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2,5);

    private SoundListAdapter adapter;
    /**
     * Replaced by the server's row list on every successful load, so the adapter works on the
     * response's own list object.
     */
    private List<PetAudioListResponse.PetAudio> items;

    private IndicatorSeekBar frequencySeekBar, toneSeekBar, distanceSeekBar, volumeSeekBar;

    // stream volume steps per percent shown on the volume seek bar
    private float volumeScale;

    /**
     * Carries the repeating step runnables, so posting and removing them happen on one queue and a
     * removeCallbacks here cancels the pending repeat.
     */
    private Handler handler = new Handler();

    public static SoundFragment newInstance() {
        return new SoundFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sound;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.rv_sound);
        frequencySeekBar = findViewById(R.id.frequency_seekbar_sound);
        toneSeekBar = findViewById(R.id.tone_seekbar_sound);
        distanceSeekBar = findViewById(R.id.distance_seekbar_sound);
        volumeSeekBar = findViewById(R.id.volume_seekbar_sound);
        // Dividing by 100f keeps the division in floating point. For example, a maximum of 15
        // steps gives a scale of 0.15, and a current level of 6 gives 6 / 0.15 = 40 %.
        volumeScale = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC) / 100f;
        volumeSeekBar.setProgress(VolumeUtils.getVolume(AudioManager.STREAM_MUSIC) / volumeScale);
        playTimeText = findViewById(R.id.tv_play_time_sound);
        playTimeSwitch = findViewById(R.id.iv_play_time_switch_sound);
        // The saved values are applied before any listener is attached, so restoring them never
        // triggers a write back to the config.
        frequencySeekBar.setProgress(UserInfoConfig.getInstance().getSoundFrequency());
        toneSeekBar.setProgress(UserInfoConfig.getInstance().getSoundTone());
        // the distance seek bar shows sqrt(distance * 25); its listener maps back with progress² / 25
        distanceSeekBar.setProgress((float) Math.sqrt(25 * UserInfoConfig.getInstance().getSoundDistance()));
        // The text holds a number only while the timer is on and holds the unit word otherwise.
        // Every parse of it below checks isSoundPlayTime first, so Integer.valueOf never sees the
        // word.
        if (UserInfoConfig.getInstance().isSoundPlayTime()) {
            playTimeSwitch.setImageResource(R.mipmap.sound_ic_on);
            playTimeText.setText(UserInfoConfig.getInstance().getSoundPlayMin() + "");
        } else {
            playTimeSwitch.setImageResource(R.mipmap.sound_ic_off);
            playTimeText.setText("分钟");
        }
        frequencySeekBar.setIndicatorTextFormat("${PROGRESS}次/分钟");
        toneSeekBar.setIndicatorTextFormat("${PROGRESS}%");
        // Shows tick text rather than the raw progress, because that progress is on the
        // square-root scale and not a distance.
        distanceSeekBar.setIndicatorTextFormat("${TICK_TEXT}");
        volumeSeekBar.setIndicatorTextFormat("${PROGRESS}%");
        frequencySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Saves on every intermediate drag value; the start and stop callbacks do nothing.
                UserInfoConfig.getInstance().setSoundFrequency(seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        toneSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                UserInfoConfig.getInstance().setSoundTone(seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        distanceSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The integer progress is squared before the division by 25.0, which runs in
                // double. For example, progress 10 gives 100 / 25 = 4.0, and restoring 4.0 gives
                // sqrt(100) = 10 again.
                UserInfoConfig.getInstance().setSoundDistance((float) (seekParams.progress * seekParams.progress / 25.0));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        volumeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The (int) cast truncates: at a scale of 0.15, 40 % gives 6.0 → 6 steps and 50 %
                // gives 7.5 → 7. The flags value 0 asks AudioManager for no volume UI or sound.
                VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, (int) (volumeScale * seekParams.progressFloat), 0);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // The play-time switch only reacts to taps, while the two step buttons also get long
        // presses for repeated steps.
        setOnClickListener(R.id.iv_reduce_sound, R.id.iv_add_sound, R.id.iv_play_time_switch_sound);
        setOnLongClickListener(R.id.iv_reduce_sound, R.id.iv_add_sound);
    }

    @Override
    public void initData() {
        // Asks the server for the clip list. The adapter and the pager layout are built only in
        // the success callback, so the grid stays empty until a response arrives and is rebuilt in
        // full on each success.
        EasyHttp.post(this).api(new AudioListRequest()
                .setPetType(1)
                .setClassificationType(2)
        ).request(new HttpCallback<PetAudioListResponse>(this) {
            @Override
            public void onSucceed(PetAudioListResponse data) {
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.clear();
                items = data.getRows();
                adapter = new SoundListAdapter(getContext(), items, true);
                // Set before the manager is attached to the RecyclerView; the page listener below
                // only logs page counts and page changes.
                layoutManager.setHandlingSlidingConflictsEnabled(true);
                recyclerView.setLayoutManager(layoutManager);
                layoutManager.setPagerChangedListener(new PagerGridLayoutManager.PagerChangedListener() {
                    @Override
                    public void onPagerCountChanged(int totalPageCount) {
                        Log.w(TAG, "总页数:" + totalPageCount);
                    }

                    @Override
                    public void onPagerIndexSelected(int lastPageIndex, int currentPageIndex) {
                        Log.w(TAG, "上次的页码:" + lastPageIndex + ",当前的页码:" + currentPageIndex);
                    }
                });
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Each run lowers the minutes by one and reposts itself after 100 ms. It stops at 1 or once
     * the timer is switched off, so holding from 5 shows 4, 3, 2, 1 and then stops.
     */
    private Runnable decrementRunnable = new Runnable() {
        @Override
        public void run() {
            if (UserInfoConfig.getInstance().isSoundPlayTime()
                    && Integer.valueOf(playTimeText.getText().toString()) != 1) {
                playTimeText.setText((Integer.valueOf(playTimeText.getText().toString()) - 1) + "");
                UserInfoConfig.getInstance().setSoundPlayMin(Integer.valueOf(playTimeText.getText().toString()));
                handler.postDelayed(this, 100);
            } else {
                handler.removeCallbacks(this);
            }
        }
    };


    /**
     * Mirrors the decrement with an upper bound of 60: starting from 58, it shows 59 and 60, and
     * then the next run stops.
     */
    private Runnable incrementRunnable = new Runnable() {
        @Override
        public void run() {
            if (UserInfoConfig.getInstance().isSoundPlayTime()
                    && Integer.valueOf(playTimeText.getText().toString()) < 60) {
                playTimeText.setText((Integer.valueOf(playTimeText.getText().toString()) + 1) + "");
                UserInfoConfig.getInstance().setSoundPlayMin(Integer.valueOf(playTimeText.getText().toString()));
                handler.postDelayed(this, 100);
            } else {
                handler.removeCallbacks(this);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The step buttons change the minutes only while the timer is on and only within 1..60.
        // The toast reads the value back from the config after saving it.
        switch (v.getId()) {
            case R.id.iv_reduce_sound:
                if (UserInfoConfig.getInstance().isSoundPlayTime()) {
                    if (Integer.valueOf(playTimeText.getText().toString()) != 1) {
                        playTimeText.setText((Integer.valueOf(playTimeText.getText().toString()) - 1) + "");
                        UserInfoConfig.getInstance().setSoundPlayMin(Integer.valueOf(playTimeText.getText().toString()));
                        new ToastUtils().setMode("dark").show("定时" + UserInfoConfig.getInstance().getSoundPlayMin() + "分钟");
                    }
                }
                break;
            case R.id.iv_add_sound:
                if (UserInfoConfig.getInstance().isSoundPlayTime()) {
                    if (Integer.valueOf(playTimeText.getText().toString()) < 60) {
                        playTimeText.setText((Integer.valueOf(playTimeText.getText().toString()) + 1) + "");
                        UserInfoConfig.getInstance().setSoundPlayMin(Integer.valueOf(playTimeText.getText().toString()));
                        new ToastUtils().setMode("dark").show("定时" + UserInfoConfig.getInstance().getSoundPlayMin() + "分钟");
                    }
                }
                break;
            case R.id.iv_play_time_switch_sound:
                // Switching off resets the saved minutes to 1 and shows the unit word. Switching
                // on always starts at 1 minute rather than at any earlier value.
                if (UserInfoConfig.getInstance().isSoundPlayTime()) {
                    playTimeText.setText("分钟");
                    UserInfoConfig.getInstance().setSoundPlayMin(1);
                    playTimeText.setTextColor(0xffdbbeaa);
                    playTimeSwitch.setImageResource(R.mipmap.sound_ic_off);
                    new ToastUtils().setMode("dark").show("关闭定时开启循环播放");
                    UserInfoConfig.getInstance().setSoundPlayTime(false);
                } else {
                    playTimeSwitch.setImageResource(R.mipmap.sound_ic_on);
                    playTimeText.setText("1");
                    UserInfoConfig.getInstance().setSoundPlayMin(1);
                    playTimeText.setTextColor(0xff976a4c);
                    new ToastUtils().setMode("dark").show("开启定时播放1分钟");
                    UserInfoConfig.getInstance().setSoundPlayTime(true);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_sound:
                // The first repeat comes 100 ms after the long press. The touch listener is set
                // again on every long press and replaces the previous one; ACTION_UP or
                // ACTION_CANCEL removes the pending repeat.
                handler.postDelayed(incrementRunnable, 100);
                findViewById(R.id.iv_add_sound).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(incrementRunnable);
                        }
                        // Returning false lets the view's normal click and long-click handling
                        // keep running after the cancel check.
                        return false;
                    }
                });
                break;
            case R.id.iv_reduce_sound:
                handler.postDelayed(decrementRunnable, 100);
                findViewById(R.id.iv_reduce_sound).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(decrementRunnable);
                        }
                        return false;
                    }
                });
                break;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolumeEvent(VolumeEvent event) {
        if (null != event) {
            BigDecimal volume = new BigDecimal(event.getVolume());
            BigDecimal scale = new BigDecimal(volumeScale);
            BigDecimal result = volume.divide(scale,1, RoundingMode.UP);
            volumeSeekBar.setProgress(result.floatValue());
        }
    }
}
