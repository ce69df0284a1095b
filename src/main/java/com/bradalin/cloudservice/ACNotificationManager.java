/*
 * Registers this phone with the cloud's push service and links a user to it, both through
 * ACBaseManager.sendReq against the router address. A random client id is made on first use and
 * kept in the SDK's push preferences, so init and every later addAlias name the same client across
 * restarts.
 */
package com.bradalin.cloudservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.utils.LogUtil;

import java.util.UUID;

/**
 * Push registration with the cloud's notification service "zc-notification": init registers this
 * phone's push client, addAlias lets pushes for a user reach it.
 */
public class ACNotificationManager extends ACBaseManager {
    private static final String TAG = "ACNotificationManager";

    public ACNotificationManager() {
        super("zc-notification", 1, ACConfiguration.getRouterAddr());
    }

    /** This phone's push client id, made once and kept. */
    private String clientId() {
        // The id lives in its own preferences file, apart from the session one, so ACSession.clear
        // at logout leaves it in place.
        SharedPreferences prefs = AC.context.getSharedPreferences("com.bradalin.cloudservice.push", Context.MODE_PRIVATE);
        String id = prefs.getString("clientId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before the request goes out.
            prefs.edit().putString("clientId", id).commit();
        }
        return id;
    }

    public void init() {
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("registerClient");
        req.put("clientId", clientId());
        // A failure is only logged; init takes no callback, so the caller hears nothing either
        // way.
        sendReq(req, false, new VoidCallback() {
            @Override
            public void success() {
            }

            @Override
            public void error(ACException e) {
                LogUtil.d(TAG, "push client not registered: " + e.getMessage());
            }
        }, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                LogUtil.d(TAG, "push client registered");
            }
        });
    }

    public void addAlias(long userId, VoidCallback callback) {
        // Checked locally from the stored session: with no login the callback fails with NO_LOGIN
        // and nothing is sent.
        if (!ACSession.isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("addAlias");
        req.put("clientId", clientId());
        // The alias is the user id in decimal, e.g. 1024 becomes "1024".
        req.put("alias", String.valueOf(userId));
        sendReq(req, callback, ACAccountManager.voidListener(callback));
    }
}
