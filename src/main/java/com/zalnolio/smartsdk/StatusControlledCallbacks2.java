package com.zalnolio.smartsdk;

/**
 * Session lifecycle and media callbacks. Only onRespondTimeout carries an action id.
 */
public interface StatusControlledCallbacks2 {

    /**
     * 会话准备开始回调
     */
    public void onStart();

    /**
     * 会话开始失败
     */
    public void onStartFailed();

    /**
     * 会话结束
     */
    public void onStop();

    public void onServerError(int state);

    /**
     * 通话正常回调
     *
     * @param connected
     */
    public void onConnectChanged(boolean connected);

    /**
     * 会话消息回调
     *
     * @param type
     * @param message
     */
    public void onMessage(int type, String message);

    /**
     * 服务提供方断开回调
     */
    public void onProviderStopConnect();

    /**
     * 用户响应请求超时，用于用户无响应时提示信息
     *
     * @param actionId
     */
    public void onRespondTimeout(int actionId);

    /**
     * 摄像头状态，连接时回调
     *
     * @param remoteUUID
     * @param open       摄像头开关
     */
    public void onCameraStatus(int remoteUUID, boolean open);

    /**
     * 切换角色（模式）成功
     */
    public void onSwitchProviderSuccess(String target);

    /**
     * The remote id arrives here as an int, unlike the String UUIDs passed to
     * RemoteAssistanceManager.
     */
    public void onRequestOpenCamera(int remoteUUID);

    public void onVoiceConnectStatus(boolean connected);

}
