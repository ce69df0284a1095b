package com.bradalin.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bradalin.inspire.common.ACConfig;

/**
 * Configuration of the cloud SDK. The values come from the manifest's meta-data, read by ACConfig
 * (major-domain, developer-id, access-key, secret-key, mode, region, router-address), once
 * AC.init has handed over the application context.
 */
public class ACConfiguration {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static ACConfig getConfig() {
        return ACConfig.getInstance(sContext);
    }

    /**
     * @return host:port of the cloud router: the manifest's router-address when set, otherwise
     * the default router of the configured mode and region
     */
    public static String getRouterAddr() {
        return getConfig().getRouterAddr();
    }

    /**
     * @return host:port to which device activators send Wi-Fi settings: the manifest's
     * ablelink-address when set, otherwise port 5001 on the router's host
     */
    public static String getAbleLinkAddr() {
        try {
            Bundle metaData = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.getString("ablelink-address") != null) {
                return metaData.getString("ablelink-address");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        String router = getRouterAddr();
        return router.substring(0, router.lastIndexOf(':')) + ":5001";
    }
}
