package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

/**
 * Accounts by phone and password: registration with an SMS code, login (kept across restarts),
 * password and nickname changes, and the user's own profile fields.
 */
public interface ACAccountMgr {
    boolean isLogin();

    /** Forgets the logged-in user's session on this phone. */
    void logout();

    void login(String account, String password, PayloadCallback<ACUserInfo> callback);

    void checkExist(String account, PayloadCallback<Boolean> callback);

    void sendVerifyCode(String account, int template, VoidCallback callback);

    void checkVerifyCode(String account, String verifyCode, PayloadCallback<Boolean> callback);

    void register(String email, String phone, String password, String nickName, String verifyCode,
                  PayloadCallback<ACUserInfo> callback);

    void resetPassword(String account, String password, String verifyCode, PayloadCallback<ACUserInfo> callback);

    void changePassword(String oldPassword, String newPassword, VoidCallback callback);

    void changeNickName(String nickName, VoidCallback callback);

    void getUserProfile(PayloadCallback<ACObject> callback);

    void setUserProfile(ACObject profile, VoidCallback callback);
}
