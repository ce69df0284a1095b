/*
 * Classifies the device's active connection into small integer codes and reads telephony details
 * (radio type, line number, SIM operator name) through system services. Missing data never comes
 * back as null. The integer methods fall back to 0 and the string methods fall back to the literal
 * "Null" when the context, the service or the value is absent, so callers can use the result
 * directly.
 */
package com.zalnolio.cchelper.utils.hardware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

@SuppressLint("NewApi")
public class NetworkUtils {
    /**
     * Returns 0 when there is no connected network or no context, 2 for Wi-Fi and 3 for any other
     * non-mobile transport. Mobile links get 4 for the 2G-era subtypes, 5 for the 3G-era ones, 6
     * for LTE and 1 for any other subtype. For example, an HSPA+ link is TYPE_MOBILE with subtype
     * NETWORK_TYPE_HSPAP, so it yields 5.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and isConnected excludes a
        // link that is still connecting, so both cases fall through to 0.
        if (ni != null && ni.isConnected()) {
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 2;
                // Every branch of the inner switch returns, so control never falls through into
                // the outer default that returns 3.
                case ConnectivityManager.TYPE_MOBILE: {
                    switch (ni.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return 4;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return 5;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return 6;
                        default:
                            return 1;
                    }
                }
                default:
                    return 3;
            }
        }
        return 0;
    }

    /**
     * 获取手机制式 (phone radio type)
     */
    public static int getPhoneType(Context context) {
        // Passes the TelephonyManager phone-type constant straight through. The fallback 0 has the
        // same value as PHONE_TYPE_NONE, so callers cannot tell a missing service from a device
        // without a radio.
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getPhoneType();
            }
        }
        return 0;
    }

    public static String getPhoneNumber(Context context) {
        if (context == null) {
            return "Null";
        }

        // Any exception, such as a SecurityException when the phone-state permission is not
        // granted, is turned into "Null" rather than propagated.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String mLine1Number = tm.getLine1Number();
                if (TextUtils.isEmpty(mLine1Number)) {
                    mLine1Number = "Null";
                }
                return mLine1Number;
            }
        } catch (Exception e) {
            return "Null";
        }
        return "Null";
    }

    public static String getSimOperatorName(Context context) {
        if (context == null) {
            return "Null";
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // An operator name is read only from a ready SIM. If the SIM name is empty, the
                // registered network's operator name is used instead, and "Null" is returned only
                // when both are empty.
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    String mOperatorName = tm.getSimOperatorName();
                    if (TextUtils.isEmpty(mOperatorName)) {
                        mOperatorName = tm.getNetworkOperatorName();
                    }
                    if (TextUtils.isEmpty(mOperatorName)) {
                        mOperatorName = "Null";
                    }
                    return mOperatorName;
                } else {
                    return "Null";
                }
            }
        } catch (Exception e) {
            return "Null";
        }
        return "Null";
    }
}
