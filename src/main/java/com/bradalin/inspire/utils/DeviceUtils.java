/*
 * Static helpers read the package manager, settings, telephony, Wi-Fi and connectivity services on
 * each call and cache nothing except the fallback phone id kept in the analytics preferences. Most
 * getters turn a missing value or a failed lookup into a fixed default such as "", 0 or "none"
 * instead of null or an exception, so their results can go straight into a record.
 */
package com.bradalin.inspire.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bradalin.inspire.common.ACConfig;

import java.util.UUID;

/**
 * Facts about the phone and the app that analytics attaches to its records.
 */
public class DeviceUtils {

    /**
     * Null when the package manager cannot find this app's own package; the getters below map that
     * to "" or 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        // loadLabel gives the manifest label, or the package name when none is set; String.valueOf
        // turns the CharSequence into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * The phone's id: ANDROID_ID, or else an id made once and kept in the analytics preferences.
     */
    public static String getPhoneId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID is treated like a missing one.
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(ACConfig.REFERRER_PREFS_NAME, Context.MODE_PRIVATE);
        id = prefs.getString(ACConfig.KEY_HEAD + "phone_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, but the value is already in memory, so the next call
            // in this process returns the same id.
            prefs.edit().putString(ACConfig.KEY_HEAD + "phone_id", id).apply();
        }
        return id;
    }

    public static String getImei(Context context) {
        // getDeviceId here and getSubscriberId below throw SecurityException, a RuntimeException,
        // without the phone-state permission; the catch turns that into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // The Wi-Fi service is taken from the application context.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** @return "wifi", "mobile", another network's type name in lower case, or "none" */
    public static String getCurrentNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other type is its name in lower case, e.g. ETHERNET gives "ethernet".
        return info.getTypeName().toLowerCase();
    }

    /** @return the network's subtype name (e.g. LTE), or its type name */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Unlike getCurrentNetType this needs no connected network; only a missing one gives "".
        if (info == null) {
            return "";
        }
        String subtype = info.getSubtypeName();
        // A mobile link yields its subtype, e.g. "LTE"; with an empty subtype the type name, such
        // as "WIFI", is used.
        return subtype == null || subtype.length() == 0 ? info.getTypeName() : subtype;
    }
}
