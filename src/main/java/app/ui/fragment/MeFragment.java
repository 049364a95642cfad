/*
 * Shows the user's profile page. initViews binds the views and registers one click handler for ten
 * ids. refreshData fills nickname, avatar, VIP text and visibility from the UserInfoConfig
 * singleton according to login state. onClick routes each tap, and actions that need an account
 * send logged-out users to LoginActivity. Account deletion goes through a MessageDialog answered
 * by LogoutCallback, and a chosen avatar image is posted by uploadAvatar with UploadImageCallback.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.pet.core.aop.SingleClick;
import app.pet.core.base.BaseFragment;
import app.pet.request.AvatarUploadRequest;
import app.dialog.MessageDialog;

import com.bumptech.glide.Glide;
import com.db.policylib.FeedbackActivityNew;
import com.db.policylib.KefuActivity;
import com.db.policylib.SplashActivity;
import com.hjq.http.EasyHttp;
import com.hjq.widget.layout.SettingBar;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.common.enumPet.EnumConstant;
import com.ralvifen.pet.ui.activity.HomeActivity;
import com.ralvifen.pet.ui.activity.ImageSelectActivity;
import com.ralvifen.pet.ui.activity.LoginActivity;
import com.ralvifen.pet.ui.activity.VipDetailActivity;

import java.io.File;
import java.util.List;

public final class MeFragment extends BaseFragment<HomeActivity> {

    public ImageView avatarView;
    public TextView nicknameView;
    public TextView logoutView;
    public TextView vipOpenView;
    public TextView vipStatusView;
    public String title;
    public SettingBar clearUserSetting;

    /**
     * Static accessor that LogoutCallback uses to hide the logout view after a successful
     * deletion.
     */
    public static TextView getLogoutView(MeFragment fragment) {
        return fragment.logoutView;
    }

    public static ImageView getAvatarView(MeFragment fragment) {
        return fragment.avatarView;
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Both branches load into avatarView through Glide with a circular crop: a remote avatar
        // when logged in, a bundled icon when not.
        if(UserInfoConfig.getInstance().isLoginState()){
            nicknameView.setText(UserInfoConfig.getInstance().getNickName());
            Glide.with(getContext()).load(UserInfoConfig.getInstance().getAvatar()).circleCrop().into(avatarView);
            // getIsVip is compared with the YES status of EnumConstant.YesNo; any other value
            // shows the non-VIP prompt.
            if(EnumConstant.YesNo.YES.getStatus() == UserInfoConfig.getInstance().getIsVip()){
                vipStatusView.setText("VIP超级会员");
            }else{
                vipStatusView.setText("成为VIP，解锁所有功能");
            }
            // The logged-out branch below leaves logoutView alone; the logout and deletion paths
            // hide it themselves.
            logoutView.setVisibility(View.VISIBLE);
            vipOpenView.setText("会员中心");
            clearUserSetting.setVisibility(View.VISIBLE);
        }else{
            nicknameView.setText("点击头像登录");
            Glide.with(getContext()).load(R.mipmap.photo_icon_my).circleCrop().into(avatarView);
            vipStatusView.setText("成为VIP，解锁所有功能");
            vipOpenView.setText("立即开通");
            clearUserSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // refreshData dereferences every view found here, so these lookups must have happened
        // before it runs.
        avatarView = findViewById(R.id.iv_my_portrait);
        nicknameView = findViewById(R.id.tv_my_user);
        logoutView = findViewById(R.id.tv_logout);
        vipOpenView = findViewById(R.id.tv_my_vip_open);
        vipStatusView = findViewById(R.id.tv_my_vip);
        clearUserSetting = findViewById(R.id.sb_setting_clearuser);
        setOnClickListener(R.id.iv_my_portrait
                , R.id.tv_my_vip_open
                , R.id.rl_isLogin
                , R.id.tv_logout
                , R.id.sb_setting_agreement
                , R.id.sb_setting_user_agreement
                , R.id.sb_setting_feedback
                , R.id.sb_setting_about
                , R.id.sb_setting_clearuser
                , R.id.sb_setting_kefu
        );
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The header area opens login only when logged out; for a logged-in user the tap does
            // nothing.
            case R.id.rl_isLogin:
                if(!UserInfoConfig.getInstance().isLoginState()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_my_vip_open:
                if(!UserInfoConfig.getInstance().isLoginState()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else{
                    startActivity(new Intent(getContext(), VipDetailActivity.class));
                }
                break;
            // Local logout without a server call: it uses clearUserInfo, while the deletion path
            // uses delUserInfo. It then opens login and hides this view at once.
            case R.id.tv_logout:
                UserInfoConfig.getInstance().clearUserInfo();
                startActivity(new Intent(getContext(), LoginActivity.class));
                logoutView.setVisibility(View.GONE);
                break;
            case R.id.iv_my_portrait:
                if(!UserInfoConfig.getInstance().isLoginState()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    // The selection callback passes the chosen path list straight to uploadAvatar.
                    ImageSelectActivity.show(getAttachActivity(), data -> {
                        uploadAvatar(data);
                    });
                }
            break;
            case R.id.sb_setting_user_agreement:
                SplashActivity.openServiceRule(getContext());
                break;
            case R.id.sb_setting_agreement:
                SplashActivity.openPrivateRule(getContext());
                break;
            case R.id.sb_setting_feedback:
                FeedbackActivityNew.start(getContext());
                break;
            case R.id.sb_setting_kefu:
                KefuActivity.start(getAttachActivity());
                break;
            case R.id.sb_setting_clearuser:
                // The dialog can be dismissed by back or an outside tap. Confirming runs
                // LogoutCallback, whose validateInput accepts only the word the hint asks for.
                new MessageDialog.MessageDialogBuilder(getContext())
                        .setTitleText("注销提醒")
                        .setHint("请输入'同意'")
                        .setMessageText("注销账户会删除所有的信息包括会员信息,且无法恢复.您承担所有损失.\n确认注销吗?")
                        .setCanceledOnTouchOutside(true)
                        .setCancelable(true)
                        .setListener(new LogoutCallback(this)).show();

            break;

            case R.id.sb_setting_about:
                k.l.a.d.g(getAttachActivity());
                break;
        }
    }

    /**
     * Only the first path is uploaded, so images must hold at least one entry; an empty list
     * throws IndexOutOfBoundsException. The fragment acts as the EasyHttp lifecycle owner and is
     * passed twice to UploadImageCallback.
     */
    public void uploadAvatar(List<String> images){
        EasyHttp.post(this)
                .api(new AvatarUploadRequest().setAvatarfile(new File( images.get(0))))
                .request(new UploadImageCallback(this,this));
    }
}
