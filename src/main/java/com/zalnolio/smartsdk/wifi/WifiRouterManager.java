/*
 * Process-wide holder for the latest WifiRouterBean; WifiRouterInfoThread writes it and other code
 * reads it.
 */
package com.zalnolio.smartsdk.wifi;

/**
 * 保存 WifiRouterInfoThread 最近一次取得的路由器信息。取得之前是一个空的 WifiRouterBean。
 */
public class WifiRouterManager {
    private static WifiRouterManager instance;
    /**
     * volatile so a bean stored by the info thread is visible to readers on other threads; the
     * bean is replaced whole, not edited in place.
     */
    private volatile WifiRouterBean routerInfo = new WifiRouterBean();

    public static synchronized WifiRouterManager getInstance() {
        if (instance == null) {
            instance = new WifiRouterManager();
        }
        return instance;
    }

    private WifiRouterManager() {
    }

    public WifiRouterBean getRouterInfo() {
        return routerInfo;
    }

    public void setRouterInfo(WifiRouterBean routerInfo) {
        this.routerInfo = routerInfo;
    }
}
