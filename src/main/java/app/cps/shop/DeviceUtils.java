/*
 * Collects device and build identifiers for reporting and derives a per-install id that persists
 * across calls. getOrCreateUuid returns the value stored in the "sp_device" preferences. When
 * nothing is stored, it builds "sfa-" plus getDeviceId and saves that string, so later calls
 * return it unchanged. getDeviceId uses the Android ID, or an MD5 of a UUID built from hash codes
 * when that ID is empty or equals one fixed value. getDeviceInfoJson gathers the phone
 * identifiers, MAC, Android ID, OS release and composite build string into one JSON text. Most
 * readers swallow failures and return "" or null instead of throwing.
 */
package app.cps.shop;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {
    public static final String PREFS_NAME = "sp_device";
    public static final String ATTR_UUID_KEY = "attr_uuid";

    /**
     * Returns the Android ID unchanged when usable. Otherwise the UUID's high half is the ID
     * string's hashCode (a null ID is replaced by "" so the call cannot throw) and its low half is
     * getBuildFingerprint's hashCode. md5Hex of its text form gives 32 lowercase hex characters,
     * or "" if MD5 is unavailable.
     */
    public static String getDeviceId(Context context) {
        String id = getAndroidId(context);
        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            // Each hashCode is an int widened to long, so each half of the UUID varies over only
            // 32 bits.
            UUID uuid = new UUID((id == null ? "" : id).hashCode(), getBuildFingerprint().hashCode());
            id = md5Hex(uuid.toString());
        }
        return id;
    }

    /**
     * Any Throwable, including one from a null context, yields "". The settings lookup itself may
     * still return null when the value is absent.
     */
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Not Build.FINGERPRINT: brand/product/device/id/incremental joined by '/'. An OS update
     * changes it, and with it getDeviceId's fallback.
     */
    public static String getBuildFingerprint() {
        StringBuffer sb = new StringBuffer();
        sb.append(Build.BRAND);
        sb.append("/");
        sb.append(Build.PRODUCT);
        sb.append("/");
        sb.append(Build.DEVICE);
        sb.append("/");
        sb.append(Build.ID);
        sb.append("/");
        sb.append(Build.VERSION.INCREMENTAL);
        return sb.toString();
    }

    /**
     * JSONObject.put with a null value removes the key, so a null Android ID or MAC makes "anid"
     * or "mac" absent rather than null in the output.
     */
    public static String getDeviceInfoJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("imei", getImei(context));
            json.put("imsi", getImsi(context));
            json.put("mac", getMacAddress(context));
            json.put("anid", getAndroidId(context));
            json.put("osver", getOsVersion());
            json.put("build", getBuildFingerprint());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Only the first call with nothing stored writes a value; after that, the stored string wins
     * even if getDeviceId would now give something else. apply() updates the in-memory preferences
     * at once, so an immediate second call already sees the saved value.
     */
    public static String getOrCreateUuid(Context context) {
        String uuid = getStoredUuid(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = "sfa-" + getDeviceId(context);
            saveUuid(context, uuid);
        }
        return uuid;
    }

    /**
     * Returns "" unless READ_PHONE_STATE is granted. Any Throwable from the lookup, such as a
     * SecurityException, is swallowed and also gives "".
     */
    public static String getImei(Context ctx) {
        try {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(ctx,
                    android.Manifest.permission.READ_PHONE_STATE)) {
                return ((TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getDeviceId();
            }
        } catch (Throwable ignore) {
        }
        return "";
    }

    /**
     * Same permission gate and failure handling as getImei, but reads the subscriber ID.
     */
    public static String getImsi(Context ctx) {
        try {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(ctx,
                    android.Manifest.permission.READ_PHONE_STATE)) {
                return ((TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getSubscriberId();
            }
        } catch (Throwable ignore) {
        }
        return "";
    }

    /**
     * 获取IP地址
     *
     * @return IP地址
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> ipAddressEnumeration = networkInterfaces
                        .nextElement().getInetAddresses();
                while (ipAddressEnumeration.hasMoreElements()) {
                    ip = ipAddressEnumeration.nextElement();
                    if (!ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1) {
                        return ip;
                    } else {
                        ip = null;
                    }
                }
                if (null != ip) {
                    return ip;
                }
            }
        } catch (Throwable ignore) {
        }
        return ip;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Below API 23 the MAC comes raw from WifiManager. From API 23 on it is read from the wlan0
     * interface and comes formatted as "wlan0 -> 02:00:00:00:00:00", so callers see two different
     * shapes.
     */
    public static String getMacAddress(Context context) {

        String macAddress = "";
        try {
            if (Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.M) {
                macAddress = getWifiMacAddress(context);
            } else {
                macAddress = getWlanMacAddress();
            }
        } catch (Throwable ignore) {
        }
        return macAddress;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static String getWlanMacAddress() {
        // Only the interface named wlan0 is considered. An empty string results when it is
        // missing, has no hardware address, or enumeration throws.
        StringBuilder sb = new StringBuilder();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nif = networkInterfaces.nextElement();
                if (!"wlan0".equals(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Formatter treats a byte as unsigned 8-bit for %X, so byte -1 prints "FF" and
                    // byte 10 prints "0A".
                    mac.append(String.format("%02X:", b));
                }
                if (mac.length() > 0) {
                    // Drops the trailing ':' left by the last byte, e.g. "02:00:AB:" becomes
                    // "02:00:AB".
                    mac.deleteCharAt(mac.length() - 1);
                }
                sb.append(nif.getName()).append(" -> ").append(mac).append("\n");
            }
            if (sb.length() > 0) {
                // Removes the final newline so a single match has no line break.
                sb.deleteCharAt(sb.length() - 1);
            }
        } catch (Throwable ignore) {
        }
        return sb.toString();
    }

    /**
     * A missing Wi-Fi service surfaces as a caught exception and gives "". The WifiInfo value
     * itself may be null.
     */
    public static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info.getMacAddress();
        } catch (Throwable ignore) {
        }
        return "";
    }

    /**
     * Finds the interface that owns getLocalInetAddress's IPv4 address and formats its hardware
     * address as uppercase colon-separated hex. Any failure along the way, including no such
     * address or no hardware address, leaves the result null.
     */
    public static String getMacFromInterface() {
        String strMacAddr = null;

        try {
            // 获取网卡，获取地址
            byte[] macBytes = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < macBytes.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                // Masking with 0xFF turns a signed byte into 0–255 before formatting, e.g. -86
                // becomes 170, giving "aa", then "AA" after upper-casing.
                String str = Integer.toHexString(macBytes[i] & 0xFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                buffer.append(str);
            }
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {
        }
        return strMacAddr;
    }

    @Nullable
    public static String getStoredUuid(Context context) {
        // Returns null when saveUuid has never run for this app's data.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(ATTR_UUID_KEY, null);
    }

    /**
     * Hashes the text's bytes in the platform default charset and returns the digest as lowercase
     * hex, two characters per byte. Returns "" if MD5 cannot be obtained.
     */
    public static String md5Hex(String text) {
        MessageDigest mdInst;
        try {
            mdInst = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        mdInst.update(text.getBytes());
        byte[] digests = mdInst.digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digests.length; i++) {
            int d = digests[i];
            // Shifts a negative byte into 0–255, e.g. -1 becomes 255, which prints "ff".
            if (d < 0) {
                d += 256;
            }
            // Pads single-digit values, e.g. 10 becomes "0a", so the output is always 32
            // characters.
            if (d < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(d));
        }
        return sb.toString();
    }

    public static void saveUuid(Context context, String uuid) {
        // apply() writes to disk asynchronously and reports no failure to the caller.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(ATTR_UUID_KEY, uuid)
                .apply();
    }
}
