// Stands in for UMeng common's UMConfigure (a vendor analytics service no machine here reaches): init only
// logs; nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * UMeng SDK start.
 */
public final class UMConfigure {

    /** Device type of a phone. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    /** Starts the SDK with the app key and channel. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
