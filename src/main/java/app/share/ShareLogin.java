/*
 * Wraps the Umeng social SDK for QQ and WeChat OAuth login, with initSdk initializing the SDK
 * under the Umeng key. Each login method sets that platform's app credentials, starts
 * authorization from the calling Activity and reports to a LoginCallback. The report is the
 * user-data map serialized to JSON, or null on error or cancel. The hosting Activity forwards its
 * onActivityResult here so the SDK can receive the platform's result. Successful results are also
 * kept in static fields shared across the app.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ShareLogin
{

    public static String UMENG_APP_KEY      = "YOUR_UMENG_APP_KEY";
    public static String encryptedPayload   = "FZos8H99m9eAJlfnZ2B+TLDpe3LGMFt2ylYmjWUfASgHHpqcmzjlihMj21ygn3TjlJIOLW4aDFRUMdVMcAuhxgnYIZ9pUqg7xheFf/1lMvYm0sY1yV+XVReV5J6kxuXmucTsmSWwwHdmFgCCalR2623KuJ6/aN8LRpJnC7ckbrcPi10KNX6dd2v+OmTpdPevM6l2ftvadLwCUDfXhZTFs5J/PvFTIehU4KkvWk9IcrppHZOm/1ZImoDgZWPXpcinPSYxVGuGktK+Tf+yVRPufg==";
    public static String cachedToken        = null;

    public static String QQ_APP_ID     = "YOUR_QQ_APP_ID";
    public static String QQ_APP_KEY    = "YOUR_QQ_APP_KEY";
    public static Map<String,String> qqUserInfo    = null;

    public static String WECHAT_APP_ID     = "YOUR_WECHAT_APP_ID";
    public static String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static Map<String,String> wechatUserInfo = null;


    public static void initSdk(Context context)
    {
        // Passes empty strings for the channel and push secret arguments, with phone as the device
        // type.
        UMConfigure.init(context, UMENG_APP_KEY, "", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void preLogin(Context context, LoginCallback callback)
    {
    }

    public static void loginWithQq(Context context, LoginCallback callback)
    {
        // Set before starting OAuth so the SDK authorizes against these QQ credentials.
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);

        // The context must be an Activity: the cast throws ClassCastException for an application
        // or service context.
        UMShareAPI.get(context).doOauthVerify((Activity)context, SHARE_MEDIA.QQ, new UMAuthListener()
        {
            @Override
            public void onStart(SHARE_MEDIA platform)
            {
            }
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
            {
                // Kept in a static field, overwritten by each successful QQ login and never
                // cleared in this class.
                qqUserInfo = data;
                callback.onResult(JSON.toJSONString(data));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t)
            {
                Toast.makeText((Activity)context, t.getMessage(), Toast.LENGTH_LONG).show();
                // Failure and cancel both deliver null after a toast, so callers cannot tell them
                // apart from the callback alone.
                callback.onResult(null);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action)
            {
                Toast.makeText((Activity)context, "取消了", Toast.LENGTH_LONG).show();
                callback.onResult(null);
            }
        });
    }

    public static void loginWithWeixin(Context context, LoginCallback callback)
    {
        // Same flow as loginWithQq, using WeChat credentials and its own static result field.
        PlatformConfig.setWeixin(WECHAT_APP_ID, WECHAT_APP_SECRET);

        UMShareAPI.get(context).doOauthVerify((Activity)context, SHARE_MEDIA.WEIXIN, new UMAuthListener()
        {
            @Override
            public void onStart(SHARE_MEDIA platform)
            {
            }
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
            {
                wechatUserInfo = data;
                callback.onResult(JSON.toJSONString(data));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t)
            {
                Toast.makeText((Activity)context, t.getMessage(), Toast.LENGTH_LONG).show();
                callback.onResult(null);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action)
            {
                Toast.makeText((Activity)context, "取消了", Toast.LENGTH_LONG).show();
                callback.onResult(null);
            }
        });
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data)
    {
        // Lets the SDK receive the result that the platform's authorization screen returns to the
        // Activity.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    public interface LoginCallback
    {
        /**
         * The token is the JSON of the user-data map, or null after an error or cancel.
         */
        void onResult(String token);
    }
}
