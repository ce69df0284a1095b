/*
 * Lazily creates two random strings, an identity and a password, and persists them through
 * SharedPreferencesUtils so later calls return the same values. Each getter is synchronized, so
 * concurrent first calls cannot generate and store two different values.
 */
package com.zalnolio.cchelper.utils;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 本机在服务端的标识：第一次使用时生成并保存在 SharedPreferencesUtils 中
 */
public class AppUtils2 {

    public static synchronized String getAppUUID() {
        String uuid = SharedPreferencesUtils.getAppUUID();
        if (TextUtils.isEmpty(uuid)) {
            // The 36-character UUID text minus its 4 dashes leaves 32 hex characters.
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            SharedPreferencesUtils.setAppUUID(uuid);
        }
        return uuid;
    }

    /** 本机账号的登录密码：与标识无关的随机串，第一次使用时生成并保存 */
    public static synchronized String getAppPassword() {
        String password = SharedPreferencesUtils.getAppPassword();
        if (TextUtils.isEmpty(password)) {
            password = UUID.randomUUID().toString().replaceAll("-", "");
            SharedPreferencesUtils.setAppPassword(password);
        }
        return password;
    }
}
