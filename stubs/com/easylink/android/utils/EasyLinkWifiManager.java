/*
 * Stand-in for the EasyLink library (com.easylink.android), which no registry serves: whether
 * the phone is on Wi-Fi, and the gateway that FirstTimeConfig2 sends to. The manifest's
 * meta-data "easylink-gateway" (127.0.0.1 here) stands in for the router's address; without it
 * the gateway of the Wi-Fi's DHCP lease is used.
 */
package com.easylink.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

public class EasyLinkWifiManager {
    private final Context context;
    private final String gatewaySetting;

    public EasyLinkWifiManager(Context context) {
        this.context = context;
        String setting = null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            setting = metaData == null ? null : metaData.getString("easylink-gateway");
        } catch (PackageManager.NameNotFoundException e) {
            // the lease's gateway is used
        }
        gatewaySetting = setting;
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public String getGatewayIpAddress() {
        if (gatewaySetting != null) {
            return gatewaySetting;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm.getDhcpInfo().gateway;
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
