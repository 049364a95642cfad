/*
 * Holds the signed-in user's account, membership and sound/record settings in one shared static
 * instance, and persists it as JSON in local key-value storage under the USER_INFO_CACHE key.
 * setUserInfoCache writes the current instance under that key. getUserInfoCache reads the string
 * back and copies its values into the existing instance. clearUserInfo swaps in a fresh instance
 * that keeps only the phone number, then saves it. Values saved earlier reach the in-memory
 * instance only after getUserInfoCache runs; until then it holds the field defaults.
 */
package com.ralvifen.pet.common.config;

import android.text.TextUtils;

import com.ralvifen.pet.common.enumPet.EnumConstant;
import com.yc.video.config.VideoInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import base.storage.kv.util.LocalStorage;
import base.json.core.JsonConverter;

/**
 * 用户信息
 */
public class UserInfoConfig implements Serializable {

    public boolean isSelect = false; //选择框
    public boolean isLoginState = false;//记录登录状态
    /**
     * isVip, isPermanent and vipType are boxed Integers that start at 0, so they are non-null on a
     * fresh instance. After getUserInfoCache they hold whatever the stored JSON produced.
     */
    public Integer isVip = 0;//会员身份是否生效
    public Integer isPermanent = 0;//是否永久权限用户
    public Integer vipType = 0; //订阅类型
    public String phoneNum;//用户手机号
    public String token;
    public Integer appUserId;
    public String userName;
    public String nickName;
    public String avatar;
    public Integer sex;
    /**
     * The three membership times are kept as strings; nothing in this class parses or compares
     * them.
     */
    public String startTime;//会员开始时间
    public String nextTime;//下次会员续约时间
    public String endTime;//会员到期时间

    //设置
    public boolean soundOrRecord = true;//声音与声频偏好
    /**
     * The sound fields and the record fields form two parallel groups with the same defaults:
     * frequency 1, tone 20, distance 0.36, play time true and minimum interval 1. Each field has
     * its own getter and setter, and all of them are written to the cache.
     */
    public int soundFrequency = 1;//撸猫频率
    public float soundTone = 20;//声调高低
    public float soundDistance = (float) 0.36;//猫和手机距离
    public boolean soundPlayTime = true;//播放时段
    public int soundPlayMin = 1;//播放最小间隔
    public int recordFrequency = 1;//撸猫频率
    public float recordTone = 20;//声调高低
    public float recordDistance = (float) 0.36;//猫和手机距离
    public boolean recordPlayTime = true;//播放时段
    public int recordPlayMin = 1;//播放最小间隔

    /**
     * iLike starts as an empty list, and setiLike stores the caller's list itself, so later
     * changes made through that list show up here.
     */
    public List<VideoInfoBean> iLike = new ArrayList<>();

    /**
     * instance is public, static and not final. clearUserInfo replaces it, so code that kept an
     * earlier reference keeps working on the old object; read it through getInstance each time.
     */
    public static UserInfoConfig instance = new UserInfoConfig();

    public static UserInfoConfig getInstance() {
        return instance;
    }

    /**
     * The phone number is read from this object, which is the previous instance when the call is
     * made as getInstance().clearUserInfo(). For example, an instance with isVip 1 and a stored
     * phone becomes a new instance with isVip 0, default settings, an empty iLike, the same phone
     * and login state false, and that reset state is what then gets cached.
     */
    public void clearUserInfo() {
        String phone = getPhoneNum();

        instance = new UserInfoConfig();
        UserInfoConfig.getInstance().setPhoneNum(phone);
        UserInfoConfig.getInstance().setIsLoginState(false);
        UserInfoConfig.getInstance().setIsSelect(false);
        // setUserInfoCache serializes getInstance(), so this saves the new instance, not this old
        // object.
        setUserInfoCache();
    }

    /**
     * Calls clear on the shared LocalStorage without touching the in-memory instance, so
     * getInstance still returns the current values afterwards.
     */
    public void delUserInfo() {
        LocalStorage.getInstance().clear();
    }

    public Integer getAppUserId() {
        return appUserId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getIsPermanent() {
        return isPermanent;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public String getNextTime() {
        return nextTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public float getRecordDistance() {
        return recordDistance;
    }

    public int getRecordFrequency() {
        return recordFrequency;
    }

    public int getRecordPlayMin() {
        return recordPlayMin;
    }

    public float getRecordTone() {
        return recordTone;
    }

    public Integer getSex() {
        return sex;
    }

    public float getSoundDistance() {
        return soundDistance;
    }

    public int getSoundFrequency() {
        return soundFrequency;
    }

    public int getSoundPlayMin() {
        return soundPlayMin;
    }

    public float getSoundTone() {
        return soundTone;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getToken() {
        return token;
    }

    /**
     * Despite its name, this returns nothing. If no string is stored under the key, or the stored
     * string is empty, TextUtils.isEmpty is true and the instance is left unchanged.
     */
    public void getUserInfoCache() {
        JsonConverter converter = new JsonConverter();
        String userInfo = LocalStorage.getInstance().get(EnumConstant.UserInfoConstant.USER_INFO_CACHE.getDesc());
        if (TextUtils.isEmpty(userInfo)) {
            return;
        }
        // The account fields and the sound and record settings below are copied.
        UserInfoConfig info = converter.fromJson(userInfo, UserInfoConfig.getInstance().getClass());
        UserInfoConfig.getInstance().setIsVip(info.getIsVip());
        UserInfoConfig.getInstance().setIsPermanent(info.getIsPermanent());
        UserInfoConfig.getInstance().setVipType(info.getVipType());
        UserInfoConfig.getInstance().setStartTime(info.getStartTime());
        UserInfoConfig.getInstance().setNextTime(info.getNextTime());
        UserInfoConfig.getInstance().setEndTime(info.getEndTime());
        UserInfoConfig.getInstance().setAppUserId(info.getAppUserId());
        UserInfoConfig.getInstance().setUserName(info.getUserName());
        UserInfoConfig.getInstance().setNickName(info.getNickName());
        UserInfoConfig.getInstance().setAvatar(info.getAvatar());
        UserInfoConfig.getInstance().setSex(info.getSex());
        UserInfoConfig.getInstance().setPhoneNum(info.getPhoneNum());
        UserInfoConfig.getInstance().setToken(info.getToken());
        UserInfoConfig.getInstance().setIsLoginState(info.isLoginState());
        UserInfoConfig.getInstance().setIsSelect(info.isIsSelect());
        UserInfoConfig.getInstance().setiLike(info.getiLike());
        UserInfoConfig.getInstance().setSoundFrequency(info.getSoundFrequency());
        UserInfoConfig.getInstance().setSoundTone(info.getSoundTone());
        UserInfoConfig.getInstance().setSoundDistance(info.getSoundDistance());
        UserInfoConfig.getInstance().setSoundPlayTime(info.isSoundPlayTime());
        UserInfoConfig.getInstance().setSoundPlayMin(info.getSoundPlayMin());
        UserInfoConfig.getInstance().setRecordFrequency(info.getRecordFrequency());
        UserInfoConfig.getInstance().setRecordTone(info.getRecordTone());
        UserInfoConfig.getInstance().setRecordDistance(info.getRecordDistance());
        UserInfoConfig.getInstance().setRecordPlayTime(info.isRecordPlayTime());
        UserInfoConfig.getInstance().setRecordPlayMin(info.getRecordPlayMin());

    }

    public String getUserName() {
        return userName;
    }

    public Integer getVipType() {
        return vipType;
    }

    public List<VideoInfoBean> getiLike() {

        return iLike;
    }

    public boolean isIsSelect() {

        return isSelect;
    }

    public boolean isLoginState() {

        return isLoginState;
    }

    public boolean isRecordPlayTime() {

        return recordPlayTime;
    }

    public boolean isSoundOrRecord() {

        return soundOrRecord;
    }

    public boolean isSoundPlayTime() {

        return soundPlayTime;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsLoginState(boolean isLoginState) {
        this.isLoginState = isLoginState;
    }

    public void setIsPermanent(Integer isPermanent) {
        this.isPermanent = isPermanent;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setRecordDistance(float recordDistance) {
        this.recordDistance = recordDistance;
    }

    public void setRecordFrequency(int recordFrequency) {
        this.recordFrequency = recordFrequency;
    }

    public void setRecordPlayMin(int recordPlayMin) {
        this.recordPlayMin = recordPlayMin;
    }

    public void setRecordPlayTime(boolean recordPlayTime) {
        this.recordPlayTime = recordPlayTime;
    }

    public void setRecordTone(float recordTone) {
        this.recordTone = recordTone;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSoundDistance(float soundDistance) {
        this.soundDistance = soundDistance;
    }

    public void setSoundFrequency(int soundFrequency) {
        this.soundFrequency = soundFrequency;
    }

    public void setSoundOrRecord(boolean soundOrRecord) {
        this.soundOrRecord = soundOrRecord;
    }

    public void setSoundPlayMin(int soundPlayMin) {
        this.soundPlayMin = soundPlayMin;
    }

    public void setSoundPlayTime(boolean soundPlayTime) {
        this.soundPlayTime = soundPlayTime;
    }

    public void setSoundTone(float soundTone) {
        this.soundTone = soundTone;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Serializes getInstance() rather than this and overwrites the string stored earlier under the
     * same key, so calling it on an older object still saves the current shared instance.
     */
    public void setUserInfoCache() {
        JsonConverter converter = new JsonConverter();
        String s = converter.toJson(getInstance());
        LocalStorage.getInstance().put(EnumConstant.UserInfoConstant.USER_INFO_CACHE.getDesc(), s);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    public void setiLike(List<VideoInfoBean> iLike) {
        this.iLike = iLike;
    }

    /**
     * Lists the account and membership fields, including token and phone number. The sound and
     * record settings and iLike are left out.
     */
    @Override
    public String toString() {
        return "UserInfoConfig{" +
                "isSelect=" + isSelect +
                ", phoneNum='" + phoneNum + '\'' +
                ", isLoginState=" + isLoginState +
                ", token='" + token + '\'' +
                ", appUserId=" + appUserId +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex=" + sex +
                ", isVip=" + isVip +
                ", isPermanent=" + isPermanent +
                ", vipType=" + vipType +
                ", startTime='" + startTime + '\'' +
                ", nextTime='" + nextTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
