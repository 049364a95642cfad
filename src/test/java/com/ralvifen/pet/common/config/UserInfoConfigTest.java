/*
 * Writes the user singleton's fields with setUserInfoCache, swaps in a new empty UserInfoConfig to
 * stand for a restart, and reads the fields back with getUserInfoCache. The write must come before
 * the instance is replaced, because the new one starts empty. The first test covers strings,
 * flags, numbers and a liked-video list. The second checks what clearUserInfo leaves behind.
 */
package com.ralvifen.pet.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yc.video.config.VideoInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user cache: LocalStorage keeps UserInfoConfig as JSON (JsonConverter) across a restart of the singleton. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoConfigTest {

    @Test
    public void cacheSurvivesANewSingleton() {
        UserInfoConfig user = UserInfoConfig.getInstance();
        user.setToken("t-1");
        user.setIsLoginState(true);
        user.setIsVip(1);
        user.setNickName("小花");
        // The liked list is nested inside the saved JSON, so its entry's URL must survive the
        // round trip.
        user.getiLike().add(new VideoInfoBean("猫", null, "http://127.0.0.1/v.mp4"));
        user.setSoundFrequency(7);
        user.setRecordPlayTime(false);
        user.setUserInfoCache();

        UserInfoConfig.instance = new UserInfoConfig();
        UserInfoConfig.getInstance().getUserInfoCache();

        UserInfoConfig restored = UserInfoConfig.getInstance();
        assertEquals("t-1", restored.getToken());
        assertTrue(restored.isLoginState());
        assertEquals(Integer.valueOf(1), restored.getIsVip());
        assertEquals("小花", restored.getNickName());
        assertEquals("http://127.0.0.1/v.mp4", restored.getiLike().get(0).getVideoUrl());
        assertEquals(7, restored.getSoundFrequency());
        assertFalse(restored.isRecordPlayTime());
    }

    @Test
    public void clearKeepsOnlyThePhone() {
        UserInfoConfig.getInstance().setPhoneNum("13800000000");
        UserInfoConfig.getInstance().setToken("t-2");
        // No setUserInfoCache call follows, yet the reloaded instance has the phone and neither
        // token nor login state, so after clearUserInfo the cache holds only the phone.
        UserInfoConfig.getInstance().clearUserInfo();
        UserInfoConfig.instance = new UserInfoConfig();
        UserInfoConfig.getInstance().getUserInfoCache();
        assertEquals("13800000000", UserInfoConfig.getInstance().getPhoneNum());
        assertNull(UserInfoConfig.getInstance().getToken());
        assertFalse(UserInfoConfig.getInstance().isLoginState());
    }
}
