/*
 * Builds the dialog shown on payment success, titled with the level name. The experience button
 * closes it and reloads user info through UserInfoUtils. The close button either just closes it or
 * first refreshes VIP status and profile into UserInfoConfig, then notifies payInfo. Each builder
 * logs a purchase event when it is constructed.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.hjq.http.EasyHttp;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.GrownEventType;
import com.ralvifen.pet.util.UserInfoUtils;

import app.billing.model.UserInfoResponse;
import app.billing.model.VipStatusResponse;
import app.cps.kepler.callback.DismissListener;
import app.pet.request.UserInfoRequest;
import app.pet.request.VipInfoAltRequest;

import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import androidx.lifecycle.LifecycleOwner;

/**
 * 充值成功弹出dialog
 */
public class VipSuccessDialog {


    public final static class VipSuccessDialogBuilder extends BaseDialog.Builder<VipSuccessDialogBuilder> {

        public final TextView titleView;
        public final TextView experienceView;
        public final ImageView closeIcon;


        /**
         * 1 makes the close button dismiss at once; any other value, including the default 0,
         * refreshes first.
         */
        public int dismissMode;

        /**
         * Notified by onDismiss after the refresh completes. It must be set unless dismissMode is
         * 1, because getPayInfo's result is called without a null check.
         */
        public DismissListener payInfo;

        public VipSuccessDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.pay_success_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            titleView = findViewById(R.id.tv_open_vip_time);
            experienceView = findViewById(R.id.tv_experience_vip);
            closeIcon = findViewById(R.id.img_close_dialog);

            experienceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes before reloading, whatever dismissMode is.
                    dismiss();
                    UserInfoUtils.getUserAllInfo(context);
                }
            });

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissMode == 1){
                        dismiss();
                    }else {

                        refreshVipInfo(context);
                    }
                }
            });

            // Runs on every construction, so the event is logged even if the dialog is never
            // shown.
            AppLog.onEventV3(GrownEventType.PURCHASE);
        }

        /**
         * Two chained GETs, VIP status and then user info, each applied to UserInfoConfig only
         * when its code is 200. The dialog stays open if either code differs. On full success
         * payInfo.onDismiss runs before the dialog closes. context must be a LifecycleOwner and an
         * OnHttpListener.
         */
        public void refreshVipInfo(Context context){
            EasyHttp.get(((LifecycleOwner)context)).api(new VipInfoAltRequest()).request(new HttpCallback<VipStatusResponse>((OnHttpListener) context) {

                @Override
                public void onSucceed(VipStatusResponse result) {

                    if (result.getCode() == 200){
                        VipStatusResponse.VipStatus dataBean = result.getData();
                        UserInfoConfig.getInstance().setIsVip(dataBean.getIsVip());
                        UserInfoConfig.getInstance().setIsPermanent(dataBean.getIsPermanent());
                        UserInfoConfig.getInstance().setVipType(dataBean.getVipType());
                        UserInfoConfig.getInstance().setStartTime(dataBean.getStartTime());
                        UserInfoConfig.getInstance().setNextTime(dataBean.getNextTime());
                        UserInfoConfig.getInstance().setEndTime(dataBean.getEndTime());

                    // Started only after VIP status is stored; the outer callback is passed as
                    // this request's listener.
                    EasyHttp.get(((LifecycleOwner)context)).api(new UserInfoRequest()).request(new HttpCallback<UserInfoResponse>(this) {
                        @Override
                        public void onSucceed(UserInfoResponse result) {
                            if (result.getCode() == 200){
                                UserInfoResponse.UserInfo dataBean = result.getData();
                                UserInfoConfig.getInstance().setAppUserId(dataBean.getAppUserId());
                                UserInfoConfig.getInstance().setUserName(dataBean.getUserName());
                                UserInfoConfig.getInstance().setNickName(dataBean.getNickName());
                                UserInfoConfig.getInstance().setAvatar(dataBean.getAvatar());
                                UserInfoConfig.getInstance().setSex(dataBean.getSex());
                                // Called after the profile fields are set, as the last step before
                                // payInfo is notified.
                                UserInfoConfig.getInstance().setUserInfoCache();
                                getPayInfo(VipSuccessDialogBuilder.this).onDismiss();
                                VipSuccessDialogBuilder.this.dismiss();
                            }
                        }
                    });
                    }
                }
            });
        }


        public VipSuccessDialogBuilder setLevelName(String levelName){
            // The level name is wrapped in the fixed title text; a null levelName shows as "null".
            titleView.setText("升级为VIP超级会员（" + levelName +"）");
            return this;
        }
        public VipSuccessDialogBuilder setPayInfo(DismissListener dismissListener){
            payInfo = dismissListener;
            return this;
        }

        public VipSuccessDialogBuilder setDismissMode(int dismissMode){
            this.dismissMode = dismissMode;
            return this;
        }

        /**
         * Static accessor used by refreshVipInfo; returns null until setPayInfo is called.
         */
        public static DismissListener getPayInfo(VipSuccessDialogBuilder builder){
            return builder.payInfo;
        }
        }


    }
