/*
 * Static helpers that read device facts from Build, the display metrics, the Wi-Fi service and the
 * WebView settings, each returning a plain value for the device-info header. They share no state
 * and can be called in any order. The calls that may throw, or that may find no service, return a
 * default instead.
 */
package com.ralvifen.pet.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

/**
 * Device facts for the device-info header (brand, model and OS version are in app.cps.shop.DeviceUtils).
 */
public class IDUtils {

    /** The build time of the OS, in milliseconds. */
    public static String getOsCompileTime() {
        return String.valueOf(Build.TIME);
    }

    public static float getScreenDPI(Context context) {
        // densityDpi is an int bucket such as 480, widened to float on return.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getRomInfo() {
        return Build.DISPLAY;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceSerial() {
        try {
            // Build.getSerial throws SecurityException when the app lacks the permission it needs,
            // and the catch answers Build.UNKNOWN instead.
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    public static int getDeviceHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Follows the current orientation, so the height and width values swap when the screen
        // turns.
        return metrics.heightPixels;
    }

    public static int getDeviceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** The name of the connected Wi-Fi network, or "" when there is none. */
    public static String getSsid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // getSSID wraps a UTF-8 name in double quotes, so a network named Home comes back as
        // "Home" with its quotes; stripping every quote leaves Home.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    /** The WebView user agent. */
    public static String getUA(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            // getDefaultUserAgent can throw a RuntimeException, for example when no WebView is
            // available; the JVM's http.agent property, or an empty string, is returned then.
            return System.getProperty("http.agent", "");
        }
    }
}
