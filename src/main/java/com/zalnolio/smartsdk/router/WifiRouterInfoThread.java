/*
 * A one-shot thread that collects details of the active network and the current Wi-Fi link into a
 * fresh WifiRouterBean. It reads the active network type, then, only when Wi-Fi is on, the
 * connection info, the matching scan result and the DHCP info. Whatever could not be read keeps
 * the bean's defaults of "" or 0. At the end the finished bean replaces the one held by
 * WifiRouterManager, where other code reads it.
 */
package com.zalnolio.smartsdk.router;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.smartsdk.wifi.WifiRouterBean;
import com.zalnolio.smartsdk.wifi.WifiRouterManager;

import java.util.List;

/**
 * 读取当前 Wi-Fi 连接和路由器的信息（信号、SSID、加密方式、频段、IP、网关、DNS、速率），
 * 结果放进 WifiRouterManager。登录前 CCHelperManager 等它结束。
 */
public class WifiRouterInfoThread extends Thread {
    private Context mContext;

    public WifiRouterInfoThread(Context context) {
        super("wifi_router_info");
        // Keeps the application context rather than the caller's, so the thread holds no reference
        // to an activity that may finish while it runs.
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        WifiRouterBean bean = new WifiRouterBean();
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service or an active network is missing, network stays "" while the Wi-Fi part
        // below still runs.
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        if (active != null) {
            bean.setNetwork(active.getTypeName());
        }
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, only the network type can be filled; every Wi-Fi field keeps its
        // default.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                int rssi = info.getRssi();
                bean.setRssiValue(rssi);
                // Asking for 5 levels maps the dBm value to a level from 0 to 4.
                bean.setRssiLevel(WifiManager.calculateSignalLevel(rssi, 5));
                bean.setSsidName(stripQuotes(info.getSSID()));
                bean.setBssid(info.getBSSID() == null ? "" : info.getBSSID());
                int frequency = info.getFrequency();
                bean.setSsidFrequency(String.valueOf(frequency));
                // The cutoff is 4900 MHz: a 5180 MHz link gives "5G", a 2437 MHz link gives
                // "2.4G".
                bean.setBand(frequency > 4900 ? "5G" : "2.4G");
                // The link speed is followed by the platform's unit text, giving for example
                // "72Mbps".
                bean.setNetworkSpeed(info.getLinkSpeed() + WifiInfo.LINK_SPEED_UNITS);
                bean.setNetworkIp(formatIp(info.getIpAddress()));
                // The security type is not part of WifiInfo, so it is looked up in the last scan
                // results by BSSID.
                bean.setSsidSecurity(findSecurity(wifiManager, info.getBSSID()));
            }
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            if (dhcp != null) {
                bean.setNetworkGateway(formatIp(dhcp.gateway));
                bean.setNetworkDns(formatIp(dhcp.dns1));
            }
        }
        Logger.d("router info: " + bean.getSsidName() + " " + bean.getNetworkIp());
        // The bean is handed over only after every field is set, so readers of WifiRouterManager
        // see either the old bean or the complete new one.
        WifiRouterManager.getInstance().setRouterInfo(bean);
    }

    /**
     * Returns the capabilities text of the scan result whose BSSID matches; "" when there are no
     * scan results, no BSSID or no match.
     */
    private static String findSecurity(WifiManager wifiManager, String bssid) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null || bssid == null) {
            return "";
        }
        for (ScanResult result : results) {
            // Compared without case, so an upper-case and a lower-case form of the same BSSID
            // still match.
            if (bssid.equalsIgnoreCase(result.BSSID)) {
                return result.capabilities;
            }
        }
        return "";
    }

    private static String stripQuotes(String ssid) {
        if (ssid == null) {
            return "";
        }
        // Removes one pair of surrounding double quotes, "\"Home\"" becoming "Home"; the length
        // check keeps a lone quote character from being cut to an empty string.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** DhcpInfo 和 WifiInfo 中的地址是小端序的 int */
    private static String formatIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
