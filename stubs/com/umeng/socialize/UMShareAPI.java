// Stands in for UMeng share's UMShareAPI (WeChat/QQ sign-in, a vendor service no machine here reaches): the
// user cancels unless a test gave it an account, which it then answers as the platform's account info.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with a platform. The listener hears at once, on the caller's thread.
 */
public final class UMShareAPI {

    /** Action code of a sign-in. */
    private static final int ACTION_AUTHORIZE = 0;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private static volatile Map<String, String> accountForTest;

    private UMShareAPI() {
    }

    /** Tests only: the account (uid, openid, name, icon ...) every later sign-in answers; null (default) cancels. */
    public static void setAccountForTest(Map<String, String> account) {
        accountForTest = account == null ? null : new HashMap<>(account);
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Signs in with the platform (which must be set up in PlatformConfig) and answers the listener. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!PlatformConfig.configured(platform)) {
            listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException(platform + " is not set up"));
            return;
        }
        Map<String, String> account = accountForTest;
        if (account == null) {
            listener.onCancel(platform, ACTION_AUTHORIZE);
        } else {
            listener.onComplete(platform, ACTION_AUTHORIZE, new HashMap<>(account));
        }
    }

    /** The host activity's results; nothing is pending here, since every sign-in answers at once. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
