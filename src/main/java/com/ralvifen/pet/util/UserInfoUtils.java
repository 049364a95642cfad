/*
 * Refreshes the signed-in user's state in UserInfoConfig through two chained requests: VIP status
 * first, then user info, but only when the VIP answer has code 200. The context is cast to both
 * LifecycleOwner and OnHttpListener, so a context that is not both causes a ClassCastException.
 * checkToken clears the stored user info on a non-200 VIP answer. getUserAllInfo leaves it
 * unchanged in that case, and opens the home screen after the user info is cached.
 */
package com.ralvifen.pet.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.HomeActivity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import app.billing.model.UserInfoResponse;
import app.billing.model.VipStatusResponse;
import app.pet.request.UserInfoRequest;
import app.pet.request.VipInfoAltRequest;

public class UserInfoUtils {
    @SuppressLint("RestrictedApi")
    public static boolean checkToken(Context context) {
        EasyHttp.get((LifecycleOwner) context)
                .api(new VipInfoAltRequest())
                .request(new HttpCallback<VipStatusResponse>((OnHttpListener) context) {
                    @Override
                    public void onSucceed(VipStatusResponse vipResponse) {
                        // Only code 200 counts as success; any other code wipes the stored user
                        // info through clearUserInfo.
                        if (vipResponse.getCode() == 200) {
                            VipStatusResponse.VipStatus vipStatus = vipResponse.getData();
                            // The VIP fields are written before the second request is sent, so
                            // they stay updated even if the user-info request later fails or
                            // answers a non-200 code.
                            UserInfoConfig.getInstance().setIsVip(vipStatus.getIsVip());
                            UserInfoConfig.getInstance().setIsPermanent(vipStatus.getIsPermanent());
                            UserInfoConfig.getInstance().setVipType(vipStatus.getVipType());
                            UserInfoConfig.getInstance().setStartTime(vipStatus.getStartTime());
                            UserInfoConfig.getInstance().setNextTime(vipStatus.getNextTime());
                            UserInfoConfig.getInstance().setEndTime(vipStatus.getEndTime());
                            // The nested callback takes the outer callback as its OnHttpListener,
                            // which links it to the same context listener.
                            EasyHttp.get((LifecycleOwner) context).api(new UserInfoRequest()).request(new HttpCallback<UserInfoResponse>(this) {
                                @Override
                                public void onSucceed(UserInfoResponse userResponse) {
                                    if (userResponse.getCode() == 200) {
                                        UserInfoResponse.UserInfo userInfo = userResponse.getData();
                                        UserInfoConfig.getInstance().setAppUserId(userInfo.getAppUserId());
                                        UserInfoConfig.getInstance().setUserName(userInfo.getUserName());
                                        UserInfoConfig.getInstance().setNickName(userInfo.getNickName());
                                        UserInfoConfig.getInstance().setAvatar(userInfo.getAvatar());
                                        UserInfoConfig.getInstance().setSex(userInfo.getSex());
                                        // Called last, after the VIP fields and the five user
                                        // fields are in place.
                                        UserInfoConfig.getInstance().setUserInfoCache();
                                    }
                                }
                            });
                        } else {
                            UserInfoConfig.getInstance().clearUserInfo();
                        }
                    }
                });
        return true;
    }

    @SuppressLint("RestrictedApi")
    public static void getUserAllInfo(Context context) {
        EasyHttp.get((LifecycleOwner) context)
                .api(new VipInfoAltRequest())
                .request(new HttpCallback<VipStatusResponse>((OnHttpListener) context) {
                    @Override
                    public void onSucceed(VipStatusResponse vipResponse) {
                        if (vipResponse.getCode() == 200) {
                            VipStatusResponse.VipStatus vipStatus = vipResponse.getData();
                            UserInfoConfig.getInstance().setIsVip(vipStatus.getIsVip());
                            UserInfoConfig.getInstance().setIsPermanent(vipStatus.getIsPermanent());
                            UserInfoConfig.getInstance().setVipType(vipStatus.getVipType());
                            UserInfoConfig.getInstance().setStartTime(vipStatus.getStartTime());
                            UserInfoConfig.getInstance().setNextTime(vipStatus.getNextTime());
                            UserInfoConfig.getInstance().setEndTime(vipStatus.getEndTime());
                            EasyHttp.get((LifecycleOwner) context).api(new UserInfoRequest()).request(new HttpCallback<UserInfoResponse>(this) {
                                @Override
                                public void onSucceed(UserInfoResponse userResponse) {
                                    if (userResponse.getCode() == 200) {
                                        UserInfoResponse.UserInfo userInfo = userResponse.getData();
                                        UserInfoConfig.getInstance().setAppUserId(userInfo.getAppUserId());
                                        UserInfoConfig.getInstance().setUserName(userInfo.getUserName());
                                        UserInfoConfig.getInstance().setNickName(userInfo.getNickName());
                                        UserInfoConfig.getInstance().setAvatar(userInfo.getAvatar());
                                        UserInfoConfig.getInstance().setSex(userInfo.getSex());
                                        UserInfoConfig.getInstance().setUserInfoCache();
                                        // ActivityUtils.startActivity launches from the library's
                                        // tracked activity, not from the context passed in.
                                        ActivityUtils.startActivity(HomeActivity.class);
                                    }
                                }
                            });
                        }
                    }
                });
    }
}
