/*
 * Error reporting for voice calls; reportRtcError logs the error text together with the peer
 * account through the shared Logger and does nothing else.
 */
package com.zalnolio.smartsdk.manager;

import android.content.Context;

import com.zalnolio.cchelper.utils.Logger;

/**
 * 网络相关的上报。语音（WebRTC）出错时记录错误和对方帐号；对方已通过信令 355 得知。
 */
public class NetworkManager {
    private static NetworkManager instance;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    private NetworkManager() {
    }

    public void reportRtcError(Context context, String message, String account) {
        // Writes at error level in the form "rtc error<account>: message"; the Context argument is
        // not read.
        Logger.e("rtc error<" + account + ">: " + message);
    }
}
