/*
 * Runs the record page: one button toggles a microphone take of at most ten seconds, and a Handler
 * tick shows the elapsed time once per second. While a take runs, the audio manager is put in call
 * mode with the speakerphone off and call volume at zero; the earlier settings are restored when
 * the take ends or fails. Stopping a take opens a naming dialog for the file and picks a new cache
 * path for the next one. Seek bars save frequency, tone and distance to UserInfoConfig and set the
 * music volume. Plus and minus buttons, with repeat while held, set a play time of 1 to 60
 * minutes. Saved recordings are listed from the app music folder in a paged 2×5 grid, refreshed
 * when a RecordEvent arrives.
 */
package app.ui.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.base.BaseDialog;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.SoundAndRecordActivity;
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.pet.core.base.BaseFragment;
import app.billing.model.PetAudioListResponse;
import app.core.share.event.PermissionEvent;
import app.core.share.event.RecordEvent;
import app.core.share.event.VolumeEvent;
import app.ui.adapter.SoundListAdapter;
import app.dialog.AddRecordNameDialog;
import app.pet.core.ui.dialog.PermissionDialog;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.VolumeUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseFragment<SoundAndRecordActivity> {
    public ImageView recordButton;
    public TextView remindText, playTimeText;
    public ImageView playTimeSwitch;
    public IndicatorSeekBar frequencySeekBar, toneSeekBar, distanceSeekBar, volumeSeekBar; // 四个seekBar
    /**
     * Music-stream steps per seek-bar percent: maximum volume divided by 100. For example, a
     * maximum of 15 gives 0.15, so progress 60 maps to step 9.
     */
    public float volumeScale;
    public MediaRecorder mediaRecorder;
    /**
     * isRecording is true only between a successful MediaRecorder.start and stopRecord.
     * isRecordClicked is the button's toggle state: the click listener flips it, and the timer
     * task resets it on failure.
     */
    public boolean isRecording = false, isRecordClicked = false;
    /** The audio mode, speakerphone and call volume from before the take; restoreAudio puts them back. */
    public int audioModeBefore, callVolumeBefore;
    public boolean speakerphoneBefore;
    /**
     * A fresh timestamped path in the app cache folder. stopRecord passes the finished path to the
     * naming dialog and then picks a new one, so each take writes its own file.
     */
    public String outputFilePath = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + ".mp3"; // 录制音频文件命名

    /**
     * Milliseconds shown for the current take, raised by 1000 per tick. Being an array, the value
     * can be reset in place through the final field, as the click listener does.
     */
    public final int[] elapsedMillis = {0};
    /**
     * Created without a Looper argument, so it uses the constructing thread's looper. It runs the
     * record tick and both play-time repeat tasks, and removeCallbacks on it cancels them.
     */
    public Handler handler = new Handler();
    /**
     * Formats elapsed milliseconds as minutes and seconds, so 3000 reads "00:03".
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss"); //定义时间格式
    {
        // GMT keeps the local zone offset out of the output, so 3000 ms prints 00:03 rather than
        // with shifted minutes.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    /**
     * Posted with no delay when a take begins, then reposts itself every second. Each run calls
     * startRecord: the first run starts the recorder, and later runs only reapply the call-mode
     * audio settings. The display shows 00:00 through 00:10, and the run that finds 10000 ms stops
     * the take instead of posting again.
     */
    public Runnable recordTimerTask = new Runnable() {
        @Override
        public void run() {
            startRecord(outputFilePath);
            // Reached when startRecord could not start the recorder. Resetting isRecordClicked
            // undoes the flip the click listener made before this task ran, so the next tap tries
            // a new take.
            if (!isRecording) {
                // The recorder could not start: back to idle, with the settings put back.
                restoreAudio();
                elapsedMillis[0] = 0;
                isRecordClicked = false;
                getRemindText(RecordFragment.this).setText("点击录音 可录制10秒");
                getRecordButton(RecordFragment.this).setImageResource(R.mipmap.record_btn_sound);
                showText("录音失败");
                return;
            }
            getRemindText(RecordFragment.this).setText("正在录音 " + timeFormat.format(elapsedMillis[0]));
            // Reached on the eleventh run, counting 0, 1000, …, 10000 ms. stopRecord restores the
            // audio settings and opens the naming dialog.
            if (elapsedMillis[0] == 10000) {
                getRemindText(RecordFragment.this).setText("点击录音 可录制10秒");
                getRecordButton(RecordFragment.this).setImageResource(R.mipmap.record_btn_sound);
                stopRecord();
                handler.removeCallbacks(this);
                return;
            }
            elapsedMillis[0] += 1000;
            handler.postDelayed(this, 1000); // 每隔1秒执行一次
        }
    };
    /**
     * These list views are static, so all instances share them and they hold whichever views
     * initViews bound last.
     */
    public static RecyclerView recordList;
    /**
     * Two rows by five columns gives ten recordings per page.
     */
    public static PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 5); // 每页2行5列的排列方式
    public static SoundListAdapter recordAdapter;
    public static TextView emptyText, myRecordTitle;
    public static ImageView emptyImage;

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public void resetLayout() {
        // Swapped for a new 2×5 manager before the base class resets the layout; refreshRecordList
        // attaches whichever manager is current.
        layoutManager = new PagerGridLayoutManager(2, 5);
        super.resetLayout();
    }

    @Override
    public void initViews() {
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        recordList = findViewById(R.id.rv_record);
        frequencySeekBar = findViewById(R.id.frequency_seekbar_record);
        toneSeekBar = findViewById(R.id.tone_seekbar_record);
        distanceSeekBar = findViewById(R.id.distance_seekbar_record);
        volumeSeekBar = findViewById(R.id.volume_seekbar_record);
        remindText = findViewById(R.id.tv_record_remind);
        recordButton = findViewById(R.id.iv_record);
        myRecordTitle = findViewById(R.id.tv_my_record);
        // volumeScale must be set before any volume conversion. Seek-bar progress is volume
        // divided by scale, so volume 9 with scale 0.15 gives 60.
        volumeScale = (float) (VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC) / 100.0);
        volumeSeekBar.setProgress(VolumeUtils.getVolume(AudioManager.STREAM_MUSIC) / volumeScale);
        playTimeText = findViewById(R.id.tv_play_time_record);
        playTimeSwitch = findViewById(R.id.iv_play_time_switch_record);
        frequencySeekBar.setProgress(UserInfoConfig.getInstance().getRecordFrequency()); // 录制播放频率
        toneSeekBar.setProgress(UserInfoConfig.getInstance().getRecordTone());
        // Distance is stored as progress² / 25 and shown as √(25 × stored). A stored 4 shows
        // progress 10, and the listener below turns progress 10 back into 100 / 25 = 4.
        distanceSeekBar.setProgress((float) Math.sqrt(25 * UserInfoConfig.getInstance().getRecordDistance()));
        // With timed play on, the text holds the saved minute count, which onClick and the repeat
        // tasks parse as an integer. With it off, the text holds a label, and those paths skip
        // parsing because they check the same flag first.
        if (UserInfoConfig.getInstance().isRecordPlayTime()) {
            playTimeSwitch.setImageResource(R.mipmap.sound_ic_on);
            playTimeText.setText(UserInfoConfig.getInstance().getRecordPlayMin() + "");
        } else {
            playTimeSwitch.setImageResource(R.mipmap.sound_ic_off);
            playTimeText.setText("分钟");
        }
        // The library fills the ${PROGRESS} and ${TICK_TEXT} placeholders into each bar's
        // indicator.
        frequencySeekBar.setIndicatorTextFormat("${PROGRESS}次/分钟");
        toneSeekBar.setIndicatorTextFormat("${PROGRESS}%");
        distanceSeekBar.setIndicatorTextFormat("${TICK_TEXT}");
        volumeSeekBar.setIndicatorTextFormat("${PROGRESS}%");
        frequencySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Saved on every seek step, not only when the finger lifts.
                UserInfoConfig.getInstance().setRecordFrequency(seekParams.progress);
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
                UserInfoConfig.getInstance().setRecordTone(seekParams.progress);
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
                UserInfoConfig.getInstance().setRecordDistance((float) (seekParams.progress * seekParams.progress / 25.0));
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
                // Turns the percent back into a music-stream step, truncated by the int cast, and
                // passes 0 as the flags.
                VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, (int) (seekParams.progressFloat * volumeScale), 0);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // The record button gets its own debouncing listener instead of this fragment's onClick.
        recordButton.setOnClickListener(new RecordClickListener(this));
        // These three go to onClick below; the two step buttons also repeat while held, through
        // onLongClick.
        setOnClickListener(R.id.iv_reduce_record, R.id.iv_add_record, R.id.iv_play_time_switch_record);
        setOnLongClickListener(R.id.iv_reduce_record, R.id.iv_add_record);
    }

    /**
     * Releases any earlier recorder, so each take starts from a new MediaRecorder set to
     * microphone, MPEG-4 and AAC. startRecord later adds the output file, prepares it and starts
     * it.
     */
    private void setupRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置音频源为麦克风
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); // 设置输出格式为mp4
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 设置音频编码为AAC
    }
    private void requestRecordPermission() {
        // The explanation dialog stays up while the system request is open and is dismissed in
        // both callbacks; 30 × 60 × 1000 ms is thirty minutes.
        final BaseDialog dialog = new PermissionDialog.Builder(getAttachActivity())
                .setMessage("权限使用说明: \n需要使用(存储/录音)权限才能实现语音交互功能")
                .setDuration(30 * 60 * 1000).create();
                //显示dialog
                dialog.show();
                // Requests the storage group plus RECORD_AUDIO.
                XXPermissions.with(getAttachActivity())
                        .permission(Permission.Group.STORAGE).permission("android.permission.RECORD_AUDIO")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                //取消dialog显示
                                dialog.dismiss();
                                // When never is true this only toasts. Otherwise it asks again after
                                // one second, showing the explanation dialog each time.
                                if (never) {
                                    showInt(R.string.common_permission_fail);
                                } else {
                                    showInt(R.string.common_permission_hint);
                                    postDelayed(() -> requestRecordPermission(), 1000);
                                }
                            }

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                //取消dialog显示
                                dialog.dismiss();
                                // A partial grant only closes the dialog; a PermissionEvent is
                                // posted only when every permission is granted.
                                if (all) {
                                    //通知权限发生变化
                                    EventBus.getDefault().post(new PermissionEvent(true));
                                }
                            }
                        });
    }

    public void refreshRecordList() {
        List<PetAudioListResponse.PetAudio> soundList = new ArrayList<>();
        File recordDir = new File(PathUtils.getExternalAppMusicPath());
        // listFiles() gives null when the folder is missing or unreadable, which is treated here
        // as empty. Each file becomes an entry named after its file name without .mp3, pointing at
        // its full path, in the order listFiles returns.
        for (File file : recordDir.listFiles() == null ? new File[0] : recordDir.listFiles()) {
            PetAudioListResponse.PetAudio newAudio = new PetAudioListResponse.PetAudio();
            newAudio.setAudioName(file.getName().replace(".mp3", ""));
            newAudio.setAudioUrlFull(file.getPath());
            soundList.add(newAudio);
        }
        // When there are recordings, each refresh builds a new adapter and binds the shared layout
        // manager again. When there are none, the list is hidden and the empty image and text are
        // shown.
        if (!soundList.isEmpty()) {
            myRecordTitle.setText("我的录音（点击选择录音，再次点击暂停播放，长按删除）");
            recordList.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            recordAdapter = new SoundListAdapter(getContext(), soundList, false);
            layoutManager.setHandlingSlidingConflictsEnabled(true);
            recordList.setLayoutManager(layoutManager);
            layoutManager.setPagerChangedListener(new PagerGridLayoutManager.PagerChangedListener() {
                @Override
                public void onPagerCountChanged(int pageCount) {
                    Log.w("页数", "总页数:" + pageCount);
                }
                @Override
                public void onPagerIndexSelected(int previousPage, int currentPage) {
                    Log.w("页数", "上次的页码:" + previousPage + ",当前的页码:" + currentPage);
                }
            });
            recordList.setAdapter(recordAdapter);
        } else {
            myRecordTitle.setText("我的录音");
            recordList.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 开始录制
     */
    public void startRecord(String filePath) {
        Log.v("Record", "startRecord startRecord");
        Log.v("Record", "file path:" + filePath);
        // Needs a non-null context, so this must run while the fragment is attached.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The earlier settings are saved only when no take is running, so the timer's repeated
        // calls do not overwrite them with the call-mode values set below.
        if (!isRecording) {
            audioModeBefore = audioManager.getMode();
            speakerphoneBefore = audioManager.isSpeakerphoneOn();
            callVolumeBefore = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        }
        // These three settings are applied on every call, including each tick during a take.
        audioManager.setSpeakerphoneOn(false); // 使用听筒而不是扬声器
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
        audioManager.setMode(AudioManager.MODE_IN_CALL); // 设置模式为通话模式
        // During a take the tick stops here, leaving the running recorder untouched.
        if (isRecording) {
            return;
        }
        // MediaRecorder needs the output file before prepare(), and prepare() before start(). If
        // either throws, isRecording stays false and the timer task ends the take.
        mediaRecorder.setOutputFile(filePath); // 设置输出文件路径
        try {
            mediaRecorder.prepare(); // 准备录制
            mediaRecorder.start(); // 开始录制
            isRecording = true;
            Log.v("Record", "startRecord record succ...");
        } catch (Exception e) {
            Log.v("Record", "startRecord record fail:" + e.toString());
        }
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        // Does nothing unless a take is running, so a stop tap after a failed or finished take
        // changes neither the file path nor the dialog.
        if (mediaRecorder != null && isRecording) {
            mediaRecorder.stop();
            // reset() returns the recorder to its idle state; setupRecorder releases it before the
            // next take.
            mediaRecorder.reset();
            isRecording = false;
            restoreAudio();
            // The dialog gets the finished file's path before the field moves on to a new one.
            new AddRecordNameDialog.Builder(getContext(), outputFilePath).show();
            outputFilePath = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + ".mp3"; // 重新命名录制音频文件
        }
    }

    /**
     * Puts back the audio settings that startRecord changed for the take.
     */
    private void restoreAudio() {
        // Sets the mode first, then the speakerphone and the call volume, using the values
        // startRecord saved when the take began.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(audioModeBefore);
        audioManager.setSpeakerphoneOn(speakerphoneBefore);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, callVolumeBefore, 0);
    }

    @Override
    public void initData() {
        refreshRecordList();
    }

    @Override
    public void onDestroy() {
        // A take still running ends with the page: no more ticks, the recorder and settings go back.
        handler.removeCallbacks(recordTimerTask);
        if (isRecording) {
            restoreAudio();
        }
        // mediaRecorder stays null until the first take. Once created, it is released here whether
        // or not it is recording.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // While timed play is on, the step buttons change the minute count by one within 1 to 60.
        // A reduce tap on "1" and an add tap on "60" change nothing. The text is parsed back on
        // each tap, so it must hold an integer whenever the flag is on.
        switch (v.getId()) {
            case R.id.iv_reduce_record:
                if (UserInfoConfig.getInstance().isRecordPlayTime()) {
                    if (Integer.valueOf(playTimeText.getText().toString()) != 1) {
                        playTimeText.setText(Integer.valueOf(playTimeText.getText().toString()) - 1 + "");
                        UserInfoConfig.getInstance().setRecordPlayMin(Integer.valueOf(playTimeText.getText().toString()));
                        new ToastUtils().setMode("dark").show("定时" + UserInfoConfig.getInstance().getRecordPlayMin() + "分钟");
                    }
                }
                break;
            case R.id.iv_add_record:
                if (UserInfoConfig.getInstance().isRecordPlayTime()) {
                    if (Integer.valueOf(playTimeText.getText().toString()) < 60) {
                        playTimeText.setText(Integer.valueOf(playTimeText.getText().toString()) + 1 + "");
                        UserInfoConfig.getInstance().setRecordPlayMin(Integer.valueOf(playTimeText.getText().toString()));
                        new ToastUtils().setMode("dark").show("定时" + UserInfoConfig.getInstance().getRecordPlayMin() + "分钟");
                    }
                }
                break;
            case R.id.iv_play_time_switch_record:
                // Turning timed play off resets the saved minutes to 1 and shows the label;
                // turning it on restarts at 1 minute. Both branches save the flag last.
                if (UserInfoConfig.getInstance().isRecordPlayTime()) {
                    playTimeText.setText("分钟");
                    UserInfoConfig.getInstance().setRecordPlayMin(1);
                    playTimeText.setTextColor(0xffdbbeaa);
                    playTimeSwitch.setImageResource(R.mipmap.sound_ic_off);
                    new ToastUtils().setMode("dark").show("关闭定时开启循环播放");
                    UserInfoConfig.getInstance().setRecordPlayTime(false);
                } else {
                    playTimeSwitch.setImageResource(R.mipmap.sound_ic_on);
                    playTimeText.setText("1");
                    UserInfoConfig.getInstance().setRecordPlayMin(1);
                    playTimeText.setTextColor(0xff976a4c);
                    new ToastUtils().setMode("dark").show("开启定时播放1分钟");
                    UserInfoConfig.getInstance().setRecordPlayTime(true);
                }
                break;
        }
    }

    /**
     * Returning false leaves the long press unconsumed, so lifting the finger also delivers a
     * normal click. Each long press replaces the touch listener. That listener stops the repeat on
     * ACTION_UP or ACTION_CANCEL and returns false so normal touch handling still runs.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reduce_record:
                // The first repeat step comes 100 ms after the long press is detected.
                handler.postDelayed(reduceRepeatTask, 100);
                findViewById(R.id.iv_reduce_record).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(reduceRepeatTask);
                        }
                        return false;
                    }
                });
                break;
            case R.id.iv_add_record:
                // Same as the reduce case, starting the upward repeat task instead.
                handler.postDelayed(addRepeatTask, 100);
                findViewById(R.id.iv_add_record).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(addRepeatTask);
                        }
                        return false;
                    }
                });
                break;
        }
        return false;
    }

    /**
     * Steps the minute count down by one every 100 ms until it reaches 1 or timed play is turned
     * off. Holding from 5, runs at 100, 200, 300 and 400 ms give 4, 3, 2 and 1, and the run at 500
     * ms finds 1 and stops posting.
     */
    public Runnable reduceRepeatTask = new Runnable() {
        @Override
        public void run() {
            if (UserInfoConfig.getInstance().isRecordPlayTime()
                    && Integer.valueOf(getPlayTimeText(RecordFragment.this).getText().toString()) != 1) {
                getPlayTimeText(RecordFragment.this).setText(Integer.valueOf(getPlayTimeText(RecordFragment.this).getText().toString()) - 1 + "");
                UserInfoConfig.getInstance().setRecordPlayMin(Integer.valueOf(getPlayTimeText(RecordFragment.this).getText().toString()));
                handler.postDelayed(this, 100); // 每隔100毫秒执行一次
            } else {
                handler.removeCallbacks(this);
            }
        }
    };
    /**
     * The same loop counting upward, stopping once the count reaches 60.
     */
    public Runnable addRepeatTask = new Runnable() {
        @Override
        public void run() {
            if (UserInfoConfig.getInstance().isRecordPlayTime()
                    && Integer.valueOf(getPlayTimeText(RecordFragment.this).getText().toString()) < 60) {
                getPlayTimeText(RecordFragment.this).setText(Integer.valueOf(getPlayTimeText(RecordFragment.this).getText().toString()) + 1 + "");
                UserInfoConfig.getInstance().setRecordPlayMin(Integer.valueOf(getPlayTimeText(RecordFragment.this).getText().toString()));
                handler.postDelayed(this, 100); // 每隔100毫秒执行一次
            } else {
                handler.removeCallbacks(this);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordEvent(RecordEvent event) {
        if (event != null) {
            if (event.isRefresh()) {
                refreshRecordList();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolumeEvent(VolumeEvent event) {
        if (event != null) {
            // Turns a music-stream step back into a percent, rounding up to one decimal. With
            // volume 9 and scale 0.15f, the exact binary value of the float gives 59.9999…, which
            // rounds up to 60.0 rather than 59.9.
            BigDecimal progressNum = new BigDecimal(event.getVolume()).divide(new BigDecimal(volumeScale), 1, RoundingMode.UP);
            volumeSeekBar.setProgress(progressNum.floatValue());
        }
    }

    /**
     * These static accessors let RecordClickListener reach this fragment's views, flags and
     * private methods.
     */
    public static TextView getRemindText(RecordFragment fragment) {
        return fragment.remindText;
    }

    public static ImageView getRecordButton(RecordFragment fragment) {
        return fragment.recordButton;
    }

    public static TextView getPlayTimeText(RecordFragment fragment) {
        return fragment.playTimeText;
    }

    public static float getVolumeScale(RecordFragment fragment) {
        return fragment.volumeScale;
    }

    /**
     * Runs the private permission flow on behalf of the click listener.
     */
    public static void callRequestRecordPermission(RecordFragment fragment) {
        fragment.requestRecordPermission();
    }

    public static boolean getRecordClicked(RecordFragment fragment) {
        return fragment.isRecordClicked;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setRecordClicked(RecordFragment fragment, boolean clicked) {
        fragment.isRecordClicked = clicked;
        return clicked;
    }

    /**
     * Lets the click listener build a new recorder through the private setupRecorder.
     */
    public static void callSetupRecorder(RecordFragment fragment) {
        fragment.setupRecorder();
    }
}
