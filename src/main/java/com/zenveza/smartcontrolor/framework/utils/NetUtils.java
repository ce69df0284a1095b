/*
 * Both checks ask the ConnectivityManager for the active network and answer false when there is
 * none. isWifi looks only at the network type and not at its connection state, so it can be true
 * while isConnected is false.
 */
package com.zenveza.smartcontrolor.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：是否联网、当前网络是否为 Wi-Fi。
 */
public class NetUtils {

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no default network is active, which both callers turn into false.
        return cm.getActiveNetworkInfo();
    }
}
