// Stands in for UMeng share's UMAuthListener (vendor sign-in service): hears how a sign-in ended.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Sign-in listener.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    /** Signed in; data is the account (uid, openid, name, icon ...). */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
