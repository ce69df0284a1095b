package com.zalnolio.smartsdk;

/**
 * 会话过程中的状态回调（请求、连接状态、超时）。setCustomMode(true) 时由应用自己处理这些提示。
 */
public interface StatusControlledCallbacks {

    /**
     * 客服正忙，询问是否继续等待
     */
    public void onProviderBusy();

    /**
     * 远程连接成功
     *
     * @param workNumber 客服工号
     */
    public void onConnectSuccess(String workNumber);

    /**
     * 语音连接状态
     */
    public void onVoiceConnectStatus(boolean isStart);

    /**
     * 对方请求共享屏幕画面
     */
    public void onRequestDesktopShared();

    /**
     * 切换客服成功
     */
    public void onSwitchProviderSuccess(String workNumber);

    /**
     * 对方请求满意度评价
     */
    public void onRequestSatisfaction();

    /**
     * 对方请求打开摄像头
     */
    public void onRequestOpenCamera(int cameraId);

    /**
     * 屏幕共享状态
     */
    public void onDesktopSharedStatus(boolean isStart);

    /**
     * 摄像头状态
     */
    public void onCameraStatus(int status, boolean isOpen);

    /**
     * 用户响应请求超时
     *
     * @param useFunction 超时的操作
     */
    public void onRespondTimeout(int useFunction);

}
