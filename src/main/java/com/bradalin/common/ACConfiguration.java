package com.bradalin.common;

import android.content.Context;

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

    public static Context getContext() {
        return sContext;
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
}
