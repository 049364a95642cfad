/*
 * Runs a two-way cat translation screen with a banner, a human-speech panel and a cat-sound panel.
 * While the three storage and audio permissions are missing, long-pressing either record icon
 * opens the permission flow. When they are present, each MP3RecordView gets a completion listener.
 * On a finished recording the listener stores the path and duration and requires login. It then
 * shows a translating animation and uploads the file as an AudioTranslationRequest with petType 1
 * and the panel's translationType. A 200 response plays the returned path and resets that panel
 * when playback ends. Any other code resets both panels and sends the user to the VIP page or the
 * login page. Granting permissions, either through the dialog callback or a PermissionEvent,
 * reruns initRecorders.
 */
package app.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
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
import app.core.share.event.PermissionEvent;
import app.pet.core.http.glide.GlideApp;
import app.billing.model.BannerItem;
import app.billing.model.StringDataResult;
import app.pet.request.AudioTranslationRequest;
import app.pet.core.ui.dialog.PermissionDialog;

import androidx.lifecycle.LifecycleOwner;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 喵语翻译页面(录音+翻译)
 */
@SuppressWarnings("unchecked")
public final class CatHomeFragment
        extends BaseFragment<HomeActivity> {

    // 存储文件路径
    public String voiceDir = PathUtils.getExternalMusicPath() + File.separator
            + "myVoice" + File.separator; // 音频文件存储路径
    /**
     * Overwritten by saveRecordPath on every completed recording, even when the user is then sent
     * to log in.
     */
    public String recordPath = ""; // 录音文件路径
    /**
     * Overwritten by saveRecordDuration together with recordPath.
     */
    public int recordDuration = 0;

    /**
     * Set by initPeopleViews; setupRecorder configures it with translationType 1.
     */
    public MP3RecordView peopleRecordView; // 人语录制View
    /**
     * Set by initCatViews; setupRecorder configures it with translationType 2.
     */
    public MP3RecordView catRecordView; // 猫语录制View

    // ImageView控件
    public ImageView peopleRecordIcon; // 人语录制ICON
    public ImageView catRecordIcon; // 猫语录制ICON
    public ImageView peopleSoundIcon; // 人语识别后播放ICON
    public ImageView catSoundIcon; // 猫语识别后播放ICON

    // TextView控件
    public TextView peopleRecordDetail; // 人类录音实时提示
    public TextView catRecordDetail; // 猫咪录音实时提示
    public TextView peopleSayText; // 人语播放显示内容
    public TextView catSayText; // 猫语播放显示内容

    /**
     * Bound to the fragment lifecycle through addBannerLifecycleObserver in initViews.
     */
    public Banner banner;

    public static CatHomeFragment newInstance() {
        return new CatHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_cat;
    }

    @Override
    public void initViews() {

        banner = findViewById(R.id.banner_cat);
        // 创建图片
        List<BannerItem> list = BannerItem.createBannerList();
        // 设置适配器
        banner.setAdapter(new BannerImageAdapter<BannerItem>(list) {
            // RoundedCorners takes its radius in pixels, so 30 is device pixels rather than dp.
            @Override
            public void onBindView(BannerImageHolder holder, BannerItem data, int position, int size) {
                // 对图片进行缩放
                holder.imageView.setAdjustViewBounds(true);
                // 加载轮播图
                GlideApp.with(holder.itemView)
                        .load(data.imageRes)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        })
                // 添加生命周期观察者
                .addBannerLifecycleObserver(this);

        // 绑定说人话相关控件
        initPeopleViews();

        // 绑定说猫语相关控件
        initCatViews();

        // 根据权限设置录音控件
        initRecorders();

        // Only these two ids reach onClick; the record icons use long-click instead.
        setOnClickListener(R.id.iv_playground_btn_home_cat, // 游乐场
                R.id.iv_vip_btn_home_cat); // 会员

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

        // Each button passes its own destination to N only for a logged-in user; otherwise it
        // passes LoginActivity.
        switch (view.getId()) {
            case R.id.iv_playground_btn_home_cat:
                if (UserInfoConfig.getInstance().isLoginState()) N(SoundAndRecordActivity.class);
                else N(LoginActivity.class);
                break;
            case R.id.iv_vip_btn_home_cat:
                if (UserInfoConfig.getInstance().isLoginState()) N(VipDetailActivity.class);
                else N(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Long-click listeners are registered only while permissions are missing, and both record
     * icons open the same permission dialog. Returning true for every id consumes the long press.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cat_people_record:
                showPermissionDialog();
                break;
            case R.id.iv_cat_record:
                showPermissionDialog();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Runs on the main thread, so initRecorders can touch views directly; a null event or a denial
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        if (event != null && event.isGranted()) { // 权限已授予时设置录音控件
            initRecorders();
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    // 绑定说人话相关控件
    private void initPeopleViews() {
        this.peopleRecordView = findViewById(R.id.mrv_cat_people_record);
        this.peopleRecordIcon = findViewById(R.id.iv_cat_people_record);
        this.peopleSoundIcon = findViewById(R.id.iv_cat_people_sound);

        this.peopleRecordDetail = findViewById(R.id.tv_cat_people_record_detail);
        this.peopleSayText = findViewById(R.id.tv_cat_people_show_say);
    }

    // 绑定说猫语相关控件
    private void initCatViews() {
        this.catRecordView = findViewById(R.id.mrv_cat_record);
        this.catRecordIcon = findViewById(R.id.iv_cat_record);
        this.catSoundIcon = findViewById(R.id.iv_cat_sound);

        this.catRecordDetail = findViewById(R.id.tv_cat_record_detail);
        this.catSayText = findViewById(R.id.tv_cat_show_say);
    }

    // 设置录音
    public void initRecorders() {
        // 未授权时为录音按钮设置长按监听（长按时申请权限），已授权则设置录音控件
        if (!XXPermissions.isGranted(this.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE"
                , "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")) {
            // Long-pressing these icons opens the permission dialog.
            setOnLongClickListener(R.id.iv_cat_people_record, R.id.iv_cat_record);
        } else {
            // 说人话 音频录制控件属性设置
            setupRecorder(this.peopleRecordView, this.peopleRecordIcon, 1, 1);
            // 说猫语 音频录制控件属性设置
            setupRecorder(this.catRecordView, this.catRecordIcon, 1, 2);
        }
    }

    /**
     * ************************************************************************
     * 录音控件属性设置
     * @param recordView 录音控件
     * @param recordIcon 录音按钮图标
     * @param petType 1-->猫；2-->狗
     * @param translationType 1-->说人话；2-->说猫语
     */
    private void setupRecorder(MP3RecordView recordView, ImageView recordIcon, int petType, int translationType) {
        // Logs KEY_BEHAVIOR once per call, so each initRecorders call with permissions granted
        // logs it twice, once per panel.
        AppLog.onEventV3(GrownEventType.KEY_BEHAVIOR); // 记录行为事件
        recordView.setRootView(recordIcon);
        recordView.n();
        recordView.o();
        recordView.p();
        // Recordings are saved under the external music path in the myVoice folder.
        recordView.setRootFilePath(voiceDir); // 设置文件保存地址

        recordView.setOnRecordCompleteListener(new MP3RecordView.d() {
            @Override
            public void a(String recordPath, int timeDuration) {
                // Path and duration are saved before the login check, so they are kept even when
                // the upload is skipped.
                saveRecordPath(CatHomeFragment.this, recordPath);
                saveRecordDuration(CatHomeFragment.this, timeDuration);
                if (!UserInfoConfig.getInstance().isLoginState()) { // 当前未登录，首先登录
                    showText("请先登录！");
                    N(LoginActivity.class); // 去登陆页面登陆账户
                    return;
                }
                // Integer division truncates: a duration of 3500 logs as 3.
                Log.i("FragmentChangeVoice",
                        "文件地址：" + recordPath + "\n\n"
                                + "录音时长:" + timeDuration / 1000 + "秒");
                // 调用后台实现声音变换
                // 检测权限，如果未经过用户授权，首先申请存储卡写入和录音权限
                if (!XXPermissions.isGranted(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE"
                        , "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")) {
                    // Permissions are checked again here; if any is missing the recording is not
                    // uploaded and the permission dialog opens instead.
                    requestPermissions(CatHomeFragment.this);
                } else {
                    // 显示正在处理文件
                    updateTranslatingState(CatHomeFragment.this, translationType);

                    // getContext() is cast to LifecycleOwner and to OnHttpListener; the host must implement both, or this
                    // throws ClassCastException.
                    EasyHttp.post(((LifecycleOwner) getContext()))
                            .api(new AudioTranslationRequest()
                                    .setPetType(petType) // 猫/狗
                                    .setTranslationType(translationType)
                                    .setUploadFile(new File(recordPath)))
                            .request(new HttpCallback<StringDataResult>((OnHttpListener) getContext()) {
                                @Override
                                public void onSucceed(StringDataResult result) {
                                    // Only code 200 plays the result. Any other code resets the panels, logs
                                    // KEY_BEHAVIOR2, shows the message, and opens the VIP page if
                                    // logged in, otherwise the login page.
                                    if (result.getCode() == 200) {
                                        // The response data is passed to MediaPlay.play as the
                                        // path of the translated audio.
                                        updatePlayState(CatHomeFragment.this
                                                , result.getData(), translationType);
                                    } else {
                                        // Calls this listener's own b, which resets both panels,
                                        // not only the one that recorded.
                                        b(recordPath);
                                        AppLog.onEventV3(GrownEventType.KEY_BEHAVIOR2);
                                        ToastUtils.show(result.getMsg());
                                        if (UserInfoConfig.getInstance().isLoginState()) {
                                            CatHomeFragment.this.startActivity(new Intent(CatHomeFragment.this.getContext(),
                                                    VipDetailActivity.class));
                                        } else {
                                            CatHomeFragment.this.startActivity(new Intent(CatHomeFragment.this.getContext(),
                                                    LoginActivity.class));
                                        }
                                    }
                                }
                            });
                }
            }

            @Override
            public void b(String recordPath) {
                // 复原界面
                if (!XXPermissions.isGranted(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE"
                        , "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")) {
                    requestPermissions(CatHomeFragment.this);
                } else {
                    peopleSoundIcon.setVisibility(View.GONE);
                    peopleRecordDetail.setText("长按说人话");
                    peopleSayText.setText("将人的说话声音转换成猫的叫声 ");

                    catSoundIcon.setVisibility(View.GONE);
                    catRecordDetail.setText("长按录猫语");
                    catSayText.setText("想知道猫猫的心声吗 ");
                }
            }
        });
    }


    // 更新界面--->显示正在翻译
    public static void updateTranslatingState(CatHomeFragment fragment, int translationType) {
        fragment.showTranslatingState(translationType);
    }

    /**
     * translationType 1 animates the human-speech panel; any other value, including 2, animates
     * the cat panel.
     */
    private void showTranslatingState(int translationType) {
        Integer res = R.drawable.sounds_gif;
        if (translationType == 1) { // 正在处理人话-->猫语
            GlideApp.with(this)
                    .load(res)
                    .into(peopleSoundIcon);
            peopleSoundIcon.setVisibility(View.VISIBLE);
            peopleRecordDetail.setText("AI正在翻译...");
            peopleSayText.setText("正在播放...");
        } else { // 正在处理猫语-->人话
            GlideApp.with(this)
                    .load(res)
                    .into(catSoundIcon);
            catSoundIcon.setVisibility(View.VISIBLE);
            catRecordDetail.setText("AI正在翻译...");
            catSayText.setText("正在播放...");
        }
    }

    // 播放声音
    public static void updatePlayState(CatHomeFragment fragment, String path, int translationType) {
        fragment.playRecordedSound(path, translationType);

    }

    /**
     * Chooses which panel's completion listener is used: 1 resets the human-speech panel after
     * playback, anything else resets the cat panel.
     */
    private void playRecordedSound(String path, int translationType) {
        if (translationType == 1) { // 播放猫的叫声
            MediaPlay.play(getContext(),
                    path, new PlayCompleteListener() {
                        @Override
                        public void onComplete() { // 播放完成，复原界面
                            // Exceptions from the reset are printed and swallowed, so a failure
                            // there does not propagate to MediaPlay.
                            try {
                                peopleSoundIcon.setVisibility(View.GONE);
                                peopleRecordDetail.setText("长按说人话");
                                peopleSayText.setText("将人的说话声音转换成猫的叫声 ");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } else { // 播放人话
            MediaPlay.play(getContext(),
                    path, new PlayCompleteListener() {
                        @Override
                        public void onComplete() { // 播放完成，复原界面
                            try {
                                catSoundIcon.setVisibility(View.GONE);
                                catRecordDetail.setText("长按录猫语");
                                catSayText.setText("想知道猫猫的心声吗 ");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    // 播放完成回调接口
    public interface PlayCompleteListener {
        /**
         * Both implementations here restore one panel's idle icon and texts.
         */
        void onComplete();
    }


    // 保存录音路径
    public static String saveRecordPath(CatHomeFragment fragment, String recordPath) {
        fragment.recordPath = recordPath;
        // The argument is returned unchanged; callers here ignore it.
        return recordPath;
    }

    // 保存录音时长
    public static int saveRecordDuration(CatHomeFragment fragment, int recordTime) {
        fragment.recordDuration = recordTime;
        return recordTime;
    }

    // 申请录音权限
    public static void requestPermissions(CatHomeFragment fragment) {
        // A static entry point to the private dialog, used from the anonymous listeners and from
        // the delayed retry.
        fragment.showPermissionDialog();
    }


    /**
     * ************Start******************动态权限申请相关设置************************
     */
    // 动态权限申请弹框
    private void showPermissionDialog() {
        // The duration 30 * 60 * 1000 is 1,800,000 ms. The explanation dialog is shown before the
        // system request and dismissed in both callbacks.
        BaseDialog dialog = new PermissionDialog.Builder(getAttachActivity())
                .setMessage("权限使用说明: \n"
                        + "需要使用(存储/录音)权限才能实现语音交互功能")
                .setDuration(30 * 60 * 1000)
                .create();
        dialog.show();
        // Asks for the storage group and RECORD_AUDIO together, which covers the three permissions
        // initRecorders checks.
        XXPermissions.with(getAttachActivity())
                .permission(Permission.Group.STORAGE)
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        dialog.dismiss();
                        // A permanent denial only shows a failure message. A temporary one shows a
                        // hint and retries after 1000 ms, and it keeps retrying until the user
                        // grants or permanently denies.
                        if (never) {
                            CatHomeFragment.this.showInt(R.string.common_permission_fail);
                        } else {
                            CatHomeFragment.this.showInt(R.string.common_permission_hint);
                            CatHomeFragment.this.postDelayed(() -> requestPermissions(CatHomeFragment.this), 1000L);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        dialog.dismiss();
                        // A partial grant dismisses the dialog but leaves the recorders
                        // unconfigured, so the long-click path stays in place.
                        if (all) {
                            // 权限都申请通过了
                            initRecorders();
                        }
                    }
                });
    }
    /**
     * ************End******************动态权限申请相关设置************************
     */


}
