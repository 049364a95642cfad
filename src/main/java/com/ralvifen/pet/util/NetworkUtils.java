/*
 * Asks ConnectivityManager for the active network and reports whether it is connected. A missing
 * service or no active network counts as offline.
 */
package com.ralvifen.pet.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtils {

    /** True when Wi-Fi or mobile data is connected. */
    public static boolean checkWifiAndGPRS(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
