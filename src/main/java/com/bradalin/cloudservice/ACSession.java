package com.bradalin.cloudservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's id and token, kept in the SDK's own preferences so that the login
 * survives a restart of the app.
 */
class ACSession {
    private static final String PREFS_NAME = "com.bradalin.cloudservice.session";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs() {
        return AC.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static long getUserId() {
        return prefs().getLong(KEY_USER_ID, 0);
    }

    static String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    static boolean isLogin() {
        return getUserId() != 0 && getToken() != null;
    }

    static void save(long userId, String token) {
        prefs().edit().putLong(KEY_USER_ID, userId).putString(KEY_TOKEN, token).commit();
    }

    static void clear() {
        prefs().edit().clear().commit();
    }
}
