/*
 * Wraps the account service "zc-account" version 1 at the router. Each public method builds an
 * ACMsg named after the operation, fills its fields and hands it to ACBaseManager.sendReq, which
 * does the HTTP exchange on a worker thread and runs either the reply listener or callback.error
 * on the main thread. Login, register and resetPassword go out unsigned through sendUserReq and
 * leave a new ACSession behind. The password and profile calls check that session first, fail
 * locally with NO_LOGIN when it is absent, and are sent signed with it. logout touches only local
 * state.
 */
package com.bradalin.cloudservice;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserInfo;

/**
 * The account service "zc-account" of the cloud. Login, registration and password reset store
 * the user's id and token (ACSession); the calls for the logged-in user are signed with them.
 */
public class ACAccountManager extends ACBaseManager implements ACAccountMgr {

    public ACAccountManager() {
        // The router address is read once here, so this instance keeps the value it had at
        // construction, and AC keeps one instance for reuse.
        super("zc-account", 1, ACConfiguration.getRouterAddr());
    }

    @Override
    public boolean isLogin() {
        // Reflects only the locally stored session; no request checks whether the stored token is
        // still accepted.
        return ACSession.isLogin();
    }

    @Override
    public void logout() {
        // Only the local session is cleared; no request is sent to the service.
        ACSession.clear();
    }

    @Override
    public void login(String account, String password, final PayloadCallback<ACUserInfo> callback) {
        // A null sub-domain makes request() send an empty X-Zc-Sub-Domain header.
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("login");
        req.put("account", account);
        req.put("password", password);
        sendUserReq(req, callback);
    }

    @Override
    public void checkExist(String account, final PayloadCallback<Boolean> callback) {
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("checkExist");
        req.put("account", account);
        // Sent unsigned, so it works before login; network and service errors reach
        // callback.error, and the reply's "exist" flag reaches success.
        sendReq(req, false, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                callback.success(resp.getBoolean("exist"));
            }
        });
    }

    @Override
    public void sendVerifyCode(String account, int template, VoidCallback callback) {
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("sendVerifyCode");
        req.put("account", account);
        req.put("template", template);
        // voidListener reports success with no payload for any reply that is not an error reply.
        sendReq(req, false, callback, voidListener(callback));
    }

    @Override
    public void checkVerifyCode(String account, String verifyCode, final PayloadCallback<Boolean> callback) {
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("checkVerifyCode");
        req.put("account", account);
        req.put("verifyCode", verifyCode);
        // Unsigned like checkExist; the result is the reply's "valid" flag.
        sendReq(req, false, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                callback.success(resp.getBoolean("valid"));
            }
        });
    }

    @Override
    public void register(String email, String phone, String password, String nickName, String verifyCode,
                         PayloadCallback<ACUserInfo> callback) {
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("register");
        req.put("email", email);
        req.put("phone", phone);
        req.put("password", password);
        req.put("nickName", nickName);
        req.put("verifyCode", verifyCode);
        // The reply is handled exactly like a login, so a successful registration also stores a
        // session and leaves the user logged in.
        sendUserReq(req, callback);
    }

    @Override
    public void resetPassword(String account, String password, String verifyCode,
                              PayloadCallback<ACUserInfo> callback) {
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("resetPassword");
        req.put("account", account);
        req.put("password", password);
        req.put("verifyCode", verifyCode);
        // A successful reset replaces any stored session with the user id and token from the
        // reply.
        sendUserReq(req, callback);
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, VoidCallback callback) {
        // This NO_LOGIN error is delivered synchronously on the caller's thread, whereas errors
        // from the exchange arrive later on the main thread.
        if (!isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("changePassword");
        req.put("old", oldPassword);
        req.put("new", newPassword);
        // The three-argument sendReq signs the request with the session's token.
        sendReq(req, callback, voidListener(callback));
    }

    @Override
    public void changeNickName(String nickName, VoidCallback callback) {
        if (!isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("changeNickName");
        req.put("nickName", nickName);
        sendReq(req, callback, voidListener(callback));
    }

    @Override
    public void getUserProfile(final PayloadCallback<ACObject> callback) {
        if (!isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("getUserProfile");
        // The reply message itself is handed over as the profile, so it carries every field the
        // service returned.
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                callback.success(resp);
            }
        });
    }

    @Override
    public void setUserProfile(ACObject profile, VoidCallback callback) {
        if (!isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("setUserProfile");
        req.put("profile", profile);
        sendReq(req, callback, voidListener(callback));
    }

    /** Login, register and reset: the reply holds the user and a new token, stored as the session. */
    private void sendUserReq(ACMsg req, final PayloadCallback<ACUserInfo> callback) {
        sendReq(req, false, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                // The session is saved before the callback runs, so code in callback.success can
                // make signed calls at once.
                ACSession.save(resp.getLong("userId"), resp.getString("token"));
                callback.success(new ACUserInfo(resp.getLong("userId"), resp.getString("nickName"),
                        resp.getString("phone"), resp.getString("email")));
            }
        });
    }

    /**
     * Package-visible and static so that ACBindManager reuses the same no-payload listener.
     */
    static ACMsgListener voidListener(final VoidCallback callback) {
        return new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                callback.success();
            }
        };
    }
}
