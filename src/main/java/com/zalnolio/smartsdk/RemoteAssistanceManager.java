/*
 * Exposes the remote assistance SDK through one process-wide RemoteAssistanceManager that wraps a
 * single RemoteSupportClient, created when the instance is first built. init sets the initialized
 * flag and hands the context, plus an optional key, to that client; release clears the flag so
 * init can run again. Every other operation except getCurrentVersion checks the flag first and,
 * before init or after release, does nothing, while isStart returns false. Each startConnect
 * overload turns empty strings into "" and works out a mode number before passing eight positional
 * arguments to session.startSession.
 */
package com.zalnolio.smartsdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.smartsdk.util.DebugSwitch;

/**
 * 类描述：远程协助服务入口，通过该类管理，使用一下主要方法。
 *
 * 1、{@link #registerControlledCallbacks(ControlledCallbacks)} 注册远程协助SDK回调监听器
 *
 * 2、{@link #startConnectDesignatedNumber(String, boolean, String, String)} 通过坐席工号连接指定坐席
 *
 * 3、{@link #startConnectDirectMode(String, int, String, String, String, String)} 直击模式
 *
 * 4、{@link #startConnectDirectMode(String, boolean, String, String, String, String)} 直击模式
 *
 * 5、{@link #startConnectDirectMode(String, String)} 直击模式
 */
public class RemoteAssistanceManager {
    /**
     * Set by init and cleared only by release. Calls made while it is false return without
     * reaching the session.
     */
    private boolean initialized = false;
    /**
     * Created once in the constructor and reused across every init and release cycle.
     */
    RemoteSupportClient session;
    private static RemoteAssistanceManager instance;

    private RemoteAssistanceManager() {
        session = SessionFactory.createSession();
    }

    /**
     * Builds the instance, and with it the session, on the first call while holding the class
     * lock.
     */
    public static RemoteAssistanceManager getInstance() {
        synchronized (RemoteAssistanceManager.class) {
            if (instance == null) {
                instance = new RemoteAssistanceManager();
            }
            return instance;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化远程协助SDK
     */
    public void init(Context context) {
        // A null context returns before the flag is set, so init can be tried again later with a
        // valid context.
        if (context == null) {
            Logger.e("RemoteAssistanceManager initialized failed, because context is null.");
            return;
        }
        if (initialized) {
            Logger.e("RemoteAssistanceManager already initialized");
            return;
        }
        initialized = true;
        session.init(context);
    }

    /**
     * 初始化远程协助SDK
     */
    public void init(Context context, String key) {
        if (context == null) {
            Logger.e("RemoteAssistanceManager initialized failed, because context is null.");
            return;
        }
        // A second init is refused whichever overload made the first call, so the key from a later
        // call is ignored.
        if (initialized) {
            Logger.e("RemoteAssistanceManager already initialized");
            return;
        }
        initialized = true;
        session.init(context, key);
    }

    /**
     * 释放远程协助资源
     */
    public void release() {
        // Clearing the flag lets a later init reach session.init again on the same client.
        if (!initialized)
            return;
        initialized = false;
        session.release();
    }

    /**
     * 停止远程协助
     */
    public void stop() {
        // Unlike release, stop leaves the flag set, so the manager can still be used afterwards.
        if (!isInitialized()) {
            return;
        }
        session.stop();
    }

    /**
     * 获取远程协助的当前版本号
     */
    public String getCurrentVersion() {
        // The only call that reaches the session without checking initialized.
        return session.getVersion();
    }

    /**
     * 设置调试模式
     *
     * @param enable 是否开启调试模式
     */
    public void setDebugMode(boolean enable) {
        if (!isInitialized()) {
            return;
        }
        session.setDebug(enable);
    }

    public void setCustomMode(boolean enable) {
        if (!isInitialized()) {
            return;
        }
        session.setCustomMode(enable);
    }

    /**
     * 注册远程协助连接回调监听器
     *
     * @param callback 远程协助回调监听器
     */
    public void registerControlledCallbacks(ControlledCallbacks callback) {
        if (!isInitialized()) {
            return;
        }
        session.registerControlledCallbacks(callback);
    }

    public void unRegisterControlledCallbacks(ControlledCallbacks cb) {
        if (!isInitialized()) {
            return;
        }
        session.unRegisterControlledCallbacks(cb);
    }

    public void registerStatusControlledCallbacks(StatusControlledCallbacks cb) {
        if (!isInitialized()) {
            return;
        }
        session.registerStatusControlledCallbacks(cb);
    }

    public void unregisterStatusControlledCallbacks(StatusControlledCallbacks cb) {
        if (!isInitialized()) {
            return;
        }
        session.unregisterStatusControlledCallbacks(cb);
    }

    /**
     * 直击模式
     *
     * @param callerId   发起方ID
     * @param remoteUUID 获取到的UUID
     */
    public void startConnectDirectMode(String callerId, String remoteUUID) {
        if (initialized) {
            if (TextUtils.isEmpty(callerId))
                callerId = "";
            if (TextUtils.isEmpty(remoteUUID))
                remoteUUID = "";
            // The number slot gets "" and the mode is 0, and callerId and remoteUUID go into the
            // last two slots, which the server-address overloads use for userName and password.
            session.startSession(0, "", 0,
                    "", "", "", callerId, remoteUUID);
        }
    }

    /**
     * 指定号码
     *
     * @param number   坐席工号
     * @param direct   是否启动直击
     * @param callerId 发起方ID
     * @param remoteId 直击模式需要传递的远程ID
     */
    public void startConnectDesignatedNumber(String number, boolean direct, String callerId, String remoteId) {
        if (initialized) {
            // Mode is chosen from the number and the flag: an empty or null number gives 0
            // whatever direct is; "1001" with direct true gives 1; "1001" with direct false gives
            // 2.
            int directMode = TextUtils.isEmpty(number) ? 0 : direct ? 1
                    : 2;

            callerId = TextUtils.isEmpty(callerId) ? "" : callerId;
            remoteId = TextUtils.isEmpty(remoteId) ? "" : remoteId;
            // Only callerId and remoteId are changed to "" when empty; number is passed on exactly
            // as given.
            session.startSession(0, number, directMode,
                    "", "", "", callerId, remoteId);
        }
    }

    /**
     * 直击模式，服务器地址和端口由参数指定
     *
     * @param remoteUUID 获取到的UUID
     * @param direct     是否开启直击模式
     * @param serverUrl  服务器地址
     * @param port       服务器端口
     * @param userName   用户名
     * @param password   密码
     */
    public void startConnectDirectMode(String remoteUUID, boolean direct, String serverUrl, String port, String userName, String password) {
        if (initialized) {
            // Uses the same mapping keyed on remoteUUID: an empty UUID gives 0, otherwise direct
            // gives 1 and not direct gives 2.
            int mode = TextUtils.isEmpty(remoteUUID) ? 0 : direct ? 1
                    : 2;

            userName = TextUtils.isEmpty(userName) ? "" : userName;
            password = TextUtils.isEmpty(password) ? "" : password;
            port = TextUtils.isEmpty(port) ? "" : port;
            // serverUrl and remoteUUID are passed as given, while port, userName and password
            // become "" when empty.
            session.startSession(0, remoteUUID, mode, "", serverUrl, port, userName, password);
        }
    }

    /**
     * 直击模式，服务器地址和端口由参数指定
     *
     * @param remoteUUID 获取到的UUID
     * @param mode       模式，大于等于3时按0处理
     * @param serverUrl  服务器地址
     * @param port       服务器端口
     * @param userName   用户名
     * @param password   密码
     */
    public void startConnectDirectMode(String remoteUUID, int mode, String serverUrl, String port, String userName, String password) {
        if (initialized) {
            // An empty UUID forces 0, as do values of 3 or more. For example, 5 becomes 0 and 2
            // stays 2; values below 3, including negatives, pass through unchanged.
            mode = TextUtils.isEmpty(remoteUUID) ? 0 : mode >= 3 ? 0 : mode;

            userName = TextUtils.isEmpty(userName) ? "" : userName;
            password = TextUtils.isEmpty(password) ? "" : password;
            port = TextUtils.isEmpty(port) ? "" : port;
            session.startSession(0, remoteUUID, mode, "", serverUrl, port, userName, password);
        }
    }

    /**
     * 切换远程桌面服务
     */
    public void toggleDesktopShared(boolean enable) {
        if (!isInitialized()) {
            return;
        }
        session.toggleDesktopShared(enable);
    }

    /**
     * 语音会话
     */
    public void toggleVoice(boolean isWifi) {
        if (!isInitialized()) {
            return;
        }
        session.toggleVoice(isWifi);
    }

    /**
     * 视频服务
     */
    public void toggleCamera(boolean open) {
        if (!isInitialized()) {
            return;
        }
        session.toggleCamera(open);
    }

    /**
     * 用户响应屏幕共享请求，返回是否同意
     */
    public void respondRemoteDesktopRequest(boolean accept) {
        if (!isInitialized()) {
            return;
        }
        session.respondRemoteDesktopRequest(accept);
    }

    /**
     * 用户相应开启摄像头的请求，返回是否同意
     */
    public void respondCameraRequest(boolean accept) {
        if (!isInitialized()) {
            return;
        }
        session.respondCameraRequest(accept);
    }

    /**
     * 满意度响应
     */
    public void respondSatisfactionRequest(int evaluation) {
        if (!isInitialized()) {
            return;
        }
        session.respondSatisfactionRequest(evaluation);
    }

    /**
     * 服务方占线响应
     */
    public void respondProviderBusy(boolean confirm) {
        if (!isInitialized()) {
            return;
        }
        session.respondProviderBusy(confirm);
    }

    /**
     * 是否开启远程协助会话
     */
    public boolean isStart() {
        // Before init this returns false without asking the session.
        return isInitialized() ? session.isStart() : false;
    }

    /**
     * 请求屏幕共享传入SurfaceView
     */
    public void setCustomSurfaceView(SurfaceView surfaceView) {
        // The null check runs before the init check, so a null view is logged even when the
        // manager is not initialized.
        if (surfaceView == null) {
            DebugSwitch.e("surfaceView is null");
            return;
        }

        if (!isInitialized()) {
            return;
        }
        session.setCustomSurfaceView(surfaceView);
    }

    /**
     * 发送聊天消息
     */
    public void sendChatMessage(CCChatMessage message) {
        if (initialized) {
            session.sendChatMessage(message);
        }
    }
}
