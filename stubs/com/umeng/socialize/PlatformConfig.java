// Stands in for UMeng share's PlatformConfig (vendor sign-in service): keeps which platforms the app set up.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App ids of the sign-in platforms.
 */
public final class PlatformConfig {

    private static final Map<SHARE_MEDIA, String> APP_IDS = new ConcurrentHashMap<>();

    private PlatformConfig() {
    }

    /** QQ app id and key. */
    public static void setQQZone(String appId, String appKey) {
        // Only the id is kept and appKey is ignored, whereas UMeng's PlatformConfig keeps both.
        APP_IDS.put(SHARE_MEDIA.QQ, String.valueOf(appId));
    }

    /** WeChat app id and secret. */
    public static void setWeixin(String appId, String appSecret) {
        // appSecret is ignored here; UMeng's PlatformConfig keeps it with the id.
        APP_IDS.put(SHARE_MEDIA.WEIXIN, String.valueOf(appId));
    }

    /** Whether the platform was set up. */
    static boolean configured(SHARE_MEDIA platform) {
        return APP_IDS.containsKey(platform);
    }
}
