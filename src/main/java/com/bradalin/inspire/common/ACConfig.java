package com.bradalin.inspire.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Config class
 */
public class ACConfig {
    /**
     * Router Address For Test Mode
     */
    private static String SANDBOX_ROUTER_ADDR = "test.cloud-router.example:5000";

    /**
     * Router Address For Production Mode
     */
    private static String ONLINE_ROUTER_ADDR_CHINA = "production.cloud-router.example:5000";
    private static String ONLINE_ROUTER_ADDR_SOUTHEAST = "earouter.cloud-router.example:5000";
    private static String ONLINE_ROUTER_ADDR_EAST_CHINA = "ecrouter.cloud-router.example:5000";
    private static String ONLINE_ROUTER_ADDR_CENTERAL_EUPOPE = "eurouter.cloud-router.example:5000";
    private static String ONLINE_ROUTER_ADDR_NORTH_AMERICA = "amrouter.cloud-router.example:5000";

    // Release modes
    public static final int TEST_MODE = 0;
    public static final int PRODUCTION_MODE = 1;

    // Regions
    public static final int REGIONAL_CHINA = 0;
    public static final int REGIONAL_SOUTHEAST_ASIA = 1;
    public static final int REGIONAL_EAST_CHINA = 2;
    public static final int REGIONAL_NORTH_AMERICA = 3;
    public static final int REGIONAL_CENTRAL_EUROPE = 4;

    private final String DOMAIN;
    private final int DEVELOPER_ID;
    private final String ACCESS_KEY;
    private final String SECRET_KEY;
    private final int MODE;
    private final int REGION;
    private final int BULK_SIZE;
    private final int FLUSH_INTERVAL;
    private final int MINIMUM_DATABASE_LIMIT;
    private final String ROUTER_ADDRESS;

    private static ACConfig sInstance;
    private static final Object sInstanceLock = new Object();
    public static final String REFERRER_PREFS_NAME = "com.bradalin.inspire.utils.ReferralInfo";

    public static final String KEY_HEAD = "bradalin_inspire_private_";

    ACConfig(Bundle metaData) {
        DOMAIN = metaData.getString("major-domain");
        DEVELOPER_ID = metaData.getInt("developer-id");
        ACCESS_KEY = metaData.getString("access-key");
        SECRET_KEY = metaData.getString("secret-key");

        if (DOMAIN == null || DEVELOPER_ID == 0 || ACCESS_KEY == null || SECRET_KEY == null) {
            throw new NullPointerException("please config meta-data on AndroidManifest.xml first");
        }

        MODE = metaData.getInt("mode", TEST_MODE);
        REGION = metaData.getInt("region", REGIONAL_CHINA);
        BULK_SIZE = metaData.getInt("bulk-size", 100);
        FLUSH_INTERVAL = metaData.getInt("flush-interval", 60 * 1000);
        MINIMUM_DATABASE_LIMIT = metaData.getInt("minimum-database-limit", 20 * 1024 * 1024);
        ROUTER_ADDRESS = metaData.getString("router-address");
    }

    public static ACConfig getInstance(Context context) {
        synchronized (sInstanceLock) {
            if (null ==  sInstance) {
                Context appContext = context.getApplicationContext();
                sInstance = readConfig(appContext);
            }
        }
        return sInstance;
    }

    static ACConfig readConfig(Context appContext) {
        final String packageName = appContext.getPackageName();
        try {
            final ApplicationInfo appInfo = appContext.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle configBundle = appInfo.metaData;
            if (null == configBundle) {
                configBundle = new Bundle();
            }
            return new ACConfig(configBundle);
        } catch (final PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Can't readConfig with package name " + packageName, e);
        }
    }

    /**
     * get the release mode
     * @return tne mode
     */
    public int getMode() {
        return MODE;
    }

    /**
     * get the region
     * @return the region
     */
    public int getRegion() {
        return REGION;
    }

    /**
     * Get the major domain
     * @return the major domain
     */
    public String getDomain() {
        return DOMAIN;
    }

    /**
     * Get the developer id
     * @return the developer id
     */
    public int getDeveloperId() {
        return DEVELOPER_ID;
    }

    /**
     * Get the access key
     * @return the access key
     */
    public String getAccessKey() {
        return ACCESS_KEY;
    }

    /**
     * Get the secret key
     * @return the secret key
     */
    public String getSecretKey() {
        return SECRET_KEY;
    }

    /**
     * Get the auth timeout
     * @return the timeout
     */
    public int getAuthTimeout() {
        return 5;
    }

    /**
     * Get the number of events to queue up before flushing
     * @return the number of events
     */
    public int getBulkSize() {
        return BULK_SIZE;
    }

    /**
     * Get the interval between flushing events (in millisecond)
     * @return the interval between flushing events
     */
    public int getFlushInterval() {
        return FLUSH_INTERVAL;
    }

    /**
     * Get minimum database limit (in byte)
     * @return the minimum database limit
     */
    public int getMinimumDatabaseLimit() {
        return MINIMUM_DATABASE_LIMIT;
    }

    /**
     * The custom router address or one of the default router addresses
     * @return the router address
     */
    public String getRouterAddr() {
        // Firstly, use custom router address if configured
        if (null != ROUTER_ADDRESS) {
            return ROUTER_ADDRESS;
        }

        // Secondly, use the default router addresses according to the mode.
        // If in test mode, use the sandbox router address
        if (MODE == TEST_MODE) {
            return SANDBOX_ROUTER_ADDR;
        }

        // If in central europe region, use the ONLINE_ROUTER_ADDR_CENTERAL_EUPOPE
        if (REGION == REGIONAL_CENTRAL_EUROPE) {
            return ONLINE_ROUTER_ADDR_CENTERAL_EUPOPE;
        }

        if (REGION == REGIONAL_NORTH_AMERICA) {
            return ONLINE_ROUTER_ADDR_NORTH_AMERICA;
        }

        if (REGION == REGIONAL_SOUTHEAST_ASIA) {
            return ONLINE_ROUTER_ADDR_SOUTHEAST;
        }

        if (REGION == REGIONAL_EAST_CHINA) {
            return ONLINE_ROUTER_ADDR_EAST_CHINA;
        }

        // If in other regions, use the ONLINE_ROUTER_ADDR_CHINA
        return ONLINE_ROUTER_ADDR_CHINA;
    }

    /**
     * Get query engine service name
     * @return the query engine service name
     */
    public String getQueryEngineServiceName() {
        return "zc-queryengine";
    }

    /**
     * Get query engine service version
     * @return the query engine service version
     */
    public int getQueryEngineServiceVersion() {
        return 1;
    }
}
