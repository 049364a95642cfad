// Stand-in for the app template's UMeng client module (UmengClient; no registry serves it):
// device ids read from the system; the SDK init only logs (no network).
package com.hjq.umeng;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * UMeng client: init calls and the device ids the app reports.
 */
public final class UmengClient {

    private static final String TAG = "UmengClient";

    private UmengClient() {}

    /** Before the user's consent. */
    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit appKey=" + appKey + " channel=" + channel);
    }

    /** After the user's consent. */
    public static void init(Context context, String appKey, String channel) {
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel);
    }

    /** ANDROID_ID. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** IMEI; empty when the app may not read it (no READ_PHONE_STATE, or a system that hides it). */
    public static String getImei(Context context) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        try {
            return telephony != null && telephony.getImei() != null ? telephony.getImei() : "";
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /** IMSI (subscriber id); empty when the app may not read it. */
    public static String getImsi(Context context) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        try {
            return telephony != null && telephony.getSubscriberId() != null ? telephony.getSubscriberId() : "";
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /** Wi-Fi MAC address as the system reports it; empty when unknown. */
    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            return info != null && info.getMacAddress() != null ? info.getMacAddress() : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /** OAID: it comes from the phone maker's MSA service, which this device does not have, so it is empty. */
    public static String getOaid(Context context) {
        return "";
    }
}
