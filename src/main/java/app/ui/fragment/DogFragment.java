/*
 * Shows a banner and two record-and-translate panels, one for human speech and one for dog sounds.
 * initViews binds the views and calls checkPermissionsAndRecord. That method either wires both
 * recorder views or, while storage or audio permission is missing, makes a long press on either
 * record icon start a permission flow that calls checkPermissionsAndRecord again once granted.
 * Before each upload, showTranslating puts the matching panel into a busy state. A 200 response
 * plays the returned data through playRecording, whose completion listener restores that panel's
 * idle texts.
 */
package app.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.HomeActivity;
import com.ralvifen.pet.ui.activity.LoginActivity;
import com.ralvifen.pet.ui.activity.SoundAndRecordActivity;
import com.ralvifen.pet.ui.activity.VipDetailActivity;
import com.ralvifen.pet.util.GrownEventType;
import com.ralvifen.pet.util.MediaPlay;
import com.view.MP3RecordView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.io.File;
import java.util.List;

import app.pet.core.base.BaseFragment;
import app.pet.core.http.glide.GlideApp;
import app.billing.model.BannerItem;
import app.billing.model.StringDataResult;
import app.pet.request.AudioTranslationRequest;
import app.core.share.event.PermissionEvent;
import app.pet.core.ui.dialog.PermissionDialog;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import androidx.lifecycle.LifecycleOwner;

public final class DogFragment extends BaseFragment<HomeActivity> {

    /**
     * Views of the human-speech panel, filled by bindPeopleViews; its record view and icon are
     * handed to setupRecorder with translation type 1.
     */
    public Banner dogBanner;
    public ImageView peopleRecordIcon;
    public MP3RecordView peopleRecordView;
    public ImageView peopleSoundIcon;
    public TextView peopleRecordDetail;
    public TextView peopleShowSay;

    /**
     * Views of the dog-sound panel, filled by bindDogViews; its record view and icon are handed to
     * setupRecorder with translation type 2.
     */
    public ImageView dogRecordIcon;
    public MP3RecordView dogRecordView;
    public ImageView dogSoundIcon;
    public TextView dogRecordDetail;
    public TextView dogShowSay;

    /**
     * Set from the path and time passed to the listener's a override before the login check, so
     * they hold the latest values even when the upload is skipped.
     */
    public String recordPath = "";//文件地址
    public int recordDuration; //时长

    public static DogFragment newInstance() {
        return new DogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_dog;
    }

    @Override
    public void initViews() {

        dogBanner = findViewById(R.id.banner_dog);

        //设置适配器
        dogBanner.setAdapter(new BannerImageAdapter<BannerItem>(BannerItem.createBannerList()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerItem data, int position, int size) {
                        //图片加载自己实现
                        holder.imageView.setAdjustViewBounds(true);
                        // The 30 passed to RoundedCorners is the corner radius in pixels, applied
                        // as a bitmap transform so each slide image is rounded before display.
                        GlideApp.with(holder.itemView).load(data.imageRes).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(holder.imageView);
                    }
                })
                .addBannerLifecycleObserver(DogFragment.this);//添加生命周期观察者
        // Both panels must be bound before checkPermissionsAndRecord, since setupRecorder reads
        // the icons and record views and its callbacks write to the panel fields.
        bindPeopleViews();
        bindDogViews();
        checkPermissionsAndRecord();

        // Only these two buttons get this click listener; onClick ignores any other id.
        setOnClickListener(R.id.iv_playground_btn_home_dog, R.id.iv_vip_btn_home_dog);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_playground_btn_home_dog:
                N(SoundAndRecordActivity.class);
                break;
            case R.id.iv_vip_btn_home_dog:
                N(VipDetailActivity.class);
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class's setting rather than fixing a value, so this fragment always
        // takes the opposite of the default.
        return !super.isStatusBarEnabled();
    }

    /**
     * 绑定人类发声相关视图
     */
    private void bindPeopleViews() {
        peopleRecordIcon = findViewById(R.id.iv_dog_people_record);
        peopleRecordView = findViewById(R.id.mrv_dog_people_record);
        peopleSoundIcon = findViewById(R.id.iv_dog_people_sound);
        peopleRecordDetail = findViewById(R.id.tv_dog_people_record_detail);
        peopleShowSay = findViewById(R.id.tv_dog_people_show_say);
    }

    /**
     * 绑定狗狗发声相关视图
     */
    private void bindDogViews() {
        dogRecordIcon = findViewById(R.id.iv_dog_record);
        dogRecordView = findViewById(R.id.mrv_dog_record);
        dogSoundIcon = findViewById(R.id.iv_dog_sound);
        dogRecordDetail = findViewById(R.id.tv_dog_record_detail);
        dogShowSay = findViewById(R.id.tv_dog_show_say);
    }

    /**
     * 权限检查和录音初始化
     */
    public void checkPermissionsAndRecord() {
        // All three permissions must be granted for the recorder branch; if any one is missing,
        // the long-click route is installed instead.
        if (!(XXPermissions.isGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO))) {
            // A long press on either record icon then reaches onLongClick, which starts
            // requestRecordPermission.
            setOnLongClickListener(R.id.iv_dog_people_record, R.id.iv_dog_record);
        } else {
            // Both panels use pet type 2. The fourth argument selects the panel, 1 for the human
            // side and 2 for the dog side, and is also sent to the server as the translation type.
            setupRecorder(peopleRecordView, peopleRecordIcon, 2, 1);
            setupRecorder(dogRecordView, dogRecordIcon, 2, 2);
        }
    }
    
    /**
     * 初始化录音监听器
     */
    private void setupRecorder(MP3RecordView recordView, ImageView icon, int petType, int translationType) {
        // An analytics event is logged on each call, so one permitted setup logs it twice, once
        // per panel.
        AppLog.onEventV3(GrownEventType.KEY_BEHAVIOR);
        recordView.setRootView(icon);
        recordView.n();
        recordView.o();
        recordView.p();
        // Recordings go into a myVoice folder under the external music directory; the trailing
        // separator marks it as a directory path.
        recordView.setRootFilePath(PathUtils.getExternalMusicPath() + File.separator + "myVoice" + File.separator);
        recordView.setOnRecordCompleteListener(new MP3RecordView.d() {
            @Override
            public void b(String path) {
                // Resets both panels to their idle texts and hides both sound icons, whichever
                // panel the listener belongs to; onSucceed also calls this with null to clear the
                // busy state after a failed translation.
                peopleSoundIcon.setVisibility(View.GONE);
                peopleRecordDetail.setText("长按说人话");
                peopleShowSay.setText("将人的说话声音转换成狗狗的叫声 ");
                dogSoundIcon.setVisibility(View.GONE);
                dogRecordDetail.setText("长按录汪语");
                dogShowSay.setText("想知道狗狗的心声吗 ");
            }

            @Override
            public void a(String path, int time) {
                recordPath = path;
                recordDuration = time;
                // Without a login the recording is not uploaded: the user sees a prompt and no
                // panel enters the busy state.
                if (!UserInfoConfig.getInstance().isLoginState()) {
                    showText("请先登录！");
                    N(LoginActivity.class);
                } else {
                    //录音完成，上传录音到服务器进行分析，然后播放识别结果
                    Log.i("FragmentChangeVoice", "文件地址：" + path + "\n\n" +
                            "录音时长:" + time / 1000 + "秒");
                    // showTranslating runs before the request so the busy state is visible during
                    // the upload; the log above uses integer division, so a time of 2500 is logged
                    // as 2 seconds.
                    showTranslating(translationType);
                    
                    // The host context is cast to LifecycleOwner here and to OnHttpListener below,
                    // so the fragment must be attached to an activity implementing both, or the
                    // cast throws ClassCastException.
                    EasyHttp.post((LifecycleOwner) getContext()).api(new AudioTranslationRequest()
                              .setPetType(petType)
                              .setTranslationType(translationType)
                              .setUploadFile(new File(path))).request(new HttpCallback<StringDataResult>((OnHttpListener) getContext()) {

                        @Override
                        public void onSucceed(StringDataResult result) {
                            // Only code 200 counts as success, and its data is played as the
                            // result path. Any other code resets the panels, shows the server message, then opens the
                            // VIP page or the login page. The login state is read again when the
                            // response arrives, not reused from before the upload.
                            if (result.getCode() == 200) {
                                playRecording(result.getData(), translationType);
                            } else {
                                b(null);
                                // A second analytics event marks a failed translation, logged
                                // after the panel reset and before the toast.
                                AppLog.onEventV3(GrownEventType.KEY_BEHAVIOR2);
                                ToastUtils.show(result.getMsg());
                                if (UserInfoConfig.getInstance().isLoginState()) {
                                    startActivity(new Intent(getContext(), VipDetailActivity.class));
                                } else {
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            }
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 显示翻译中状态
     */
    private void showTranslating(int translationType) {
        // Only 1 selects the human panel; any other value, including 2 from the dog setup, updates
        // the dog panel.
        if (translationType == 1) {  // 人翻译成狗
            // The animated sound drawable is loaded into the panel's sound icon, which stays
            // visible until a reset or the playback listener hides it.
            GlideApp.with(this).load(R.drawable.sounds_gif).into(peopleSoundIcon);
            peopleSoundIcon.setVisibility(View.VISIBLE);
            peopleRecordDetail.setText("AI正在翻译...");
            peopleShowSay.setText("正在播放...");
        } else {  // 狗翻译
            GlideApp.with(this).load(R.drawable.sounds_gif).into(dogSoundIcon);
            dogSoundIcon.setVisibility(View.VISIBLE);
            dogRecordDetail.setText("AI正在翻译...");
            dogShowSay.setText("正在播放...");
        }
    }
    
    /**
     * 播放翻译结果
     */
    private void playRecording(String path, int translationType) {
        // Same split as showTranslating: 1 plays for the human panel and any other value for the
        // dog panel; the path is the data string returned by the server.
        if (translationType == 1) {
            MediaPlay.play(getContext(), path, new CatHomeFragment.PlayCompleteListener() {
                @Override
                public void onComplete() {
                    // Exceptions while restoring the views are caught and printed, so a failure in
                    // the reset does not propagate out of the playback listener.
                    try {
                        peopleSoundIcon.setVisibility(View.GONE);
                        peopleRecordDetail.setText("长按说人话");
                        peopleShowSay.setText("将人的说话声音转换成狗狗的叫声 ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            MediaPlay.play(getContext(), path, new CatHomeFragment.PlayCompleteListener() {
                @Override
                public void onComplete() {
                    try {
                        dogSoundIcon.setVisibility(View.GONE);
                        dogRecordDetail.setText("长按录汪语");
                        dogShowSay.setText("想知道狗狗的心声吗 ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 请求录音权限
     */
    private void requestRecordPermission() {
        // The explanation dialog is shown while the system request is open and dismissed in both
        // callbacks; 30 * 60000 evaluates to 1,800,000 for its duration.
        BaseDialog dialog = new PermissionDialog.Builder(getAttachActivity())
                .setMessage("权限使用说明: \n需要使用(存储/录音)权限才能实现语音交互功能")
                .setDuration(30 * 60000)
                .create();

        dialog.show();

        XXPermissions.with(getAttachActivity())
                .permission(Permission.Group.STORAGE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        dialog.dismiss();
                        // A permanent denial only shows the failure message. Otherwise the hint is
                        // shown and the whole request, dialog included, is repeated after 1000, so
                        // it keeps asking until the permissions are granted or denied for good.
                        if (never) {
                            showInt(R.string.common_permission_fail);
                        } else {
                            showInt(R.string.common_permission_hint);
                            postDelayed(() -> requestRecordPermission(), 1000);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean succeed) {
                        dialog.dismiss();
                        // Setup continues only when succeed is true; checkPermissionsAndRecord
                        // then finds all permissions granted and wires both recorders.
                        if (succeed) {
                            checkPermissionsAndRecord();
                        }
                    }
                });
    }

    /**
     * 权限事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        // Delivered on the main thread, as the view updates in setupRecorder require; a null event
        // or one not marked granted is ignored.
        if (event != null && event.isGranted()) {
            checkPermissionsAndRecord();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true for every view, so the long press is consumed even for ids outside the two
        // record icons.
        switch (view.getId()) {
            case R.id.iv_dog_people_record:
            case R.id.iv_dog_record:
                requestRecordPermission();
                break;
        }
        return true;
    }
}
