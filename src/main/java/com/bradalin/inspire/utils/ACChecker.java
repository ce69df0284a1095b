package com.bradalin.inspire.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bradalin.inspire.common.ACConfig;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Checks of the analytics configuration and of event and property names.
 */
public class ACChecker {
    private static final String TAG = "ACChecker";
    private static final Pattern KEY_PATTERN = Pattern.compile("^[a-zA-Z_][a-zA-Z0-9_]{0,99}$");

    /**
     * @return true when the manifest holds the meta-data that ACConfig needs and the app may use
     * the network
     */
    public static boolean checkBasicConfiguration(Context context) {
        try {
            ACConfig.getInstance(context);
        } catch (RuntimeException e) {
            Log.e(TAG, "Inspire is not configured: " + e.getMessage());
            return false;
        }
        if (context.checkCallingOrSelfPermission("android.permission.INTERNET")
                != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Inspire needs the permission android.permission.INTERNET");
            return false;
        }
        return true;
    }

    /**
     * An event or property name: a letter or underscore, then letters, digits or underscores.
     *
     * @throws IllegalArgumentException for any other name
     */
    public static void checkKey(String key) {
        if (key == null || !KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("invalid key: " + key);
        }
    }

    /** Checks every property name; null properties pass. */
    public static void checkKeyInProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            checkKey(keys.next());
        }
    }
}
