/*
 * Callbacks that report lost connections, a provider disconnecting, an existing connection on the
 * other side, and server errors. onServerError receives an int type taken from the TYPE_
 * constants. Those codes run from 0 to 14 and from 19 to 23, with 19 declared last, and include
 * TYPE_SERVER_LOGIN_SUCCESS, which is a success code even though it sits among the errors.
 */
package com.zalnolio.smartsdk;

public interface ControlledCallbacks {

    /**
     * 当前SDK丢失连接
     */
    public void onStopConnect();

    /**
     * 服务提供方断连
     */
    public void onProviderStopConnect();

    /**
     * 对方已存在连接
     */
    public void onAlreadyStart();

    /**
     * 服务器异常
     */
    public void onServerError(int type);


    /**
     * -1 lies outside every TYPE_ code here, so it cannot collide with any of them.
     */
    public static final int UNKNOWN = -1;

    /**
     * 登陆出错
     */
    public static final int TYPE_SERVER_ERROR_LOGIN_FAILED = 0;
    /**
     * 登陆成功
     */
    public static final int TYPE_SERVER_LOGIN_SUCCESS = 1;
    /**
     * Provider 正在占线
     */
    public static final int TYPE_SERVER_ERROR_PROVIDER_BUSYING = 2;
    /**
     * Provider 断线
     */
    public static final int TYPE_SERVER_ERROR_PROVIDER_OFFLINE = 3;
    /**
     * 当前设备未注册
     */
    public static final int TYPE_SERVER_ERROR_UNREGISTER = 4;
    /**
     * 服务器不可用
     */
    public static final int TYPE_SERVER_ERROR_UNABLE = 5;
    /**
     * 企业ID不可用
     */
    public static final int TYPE_SERVER_ERROR_COMPANY_ID_UBAVAILABLE = 6;
    /**
     * 服务代码不正确
     */
    public static final int TYPE_SERVER_ERROR_SERVICE_CODE_ERROR = 7;
    /**
     * 服务代码过期
     */
    public static final int TYPE_SERVER_ERROR_SERVICE_CODE_EXPAIR = 8;

    /**
     * Provider Not Found Exception
     */
    public static final int TYPE_SERVER_ERROR_PROVIDER_NOTFOUND = 9;

    /**
     * Campany Not Found Exception
     */
    public static final int TYPE_SERVER_CAMPANY_NO_FOUND = 10;

    /**
     * SDK 版本过低，请升级
     */
    public static final int TYPE_SERVER_ERROR_SDK_VERSION_TOOLOW = 11;
    /**
     * 应用版本过低，请升级
     */
    public static final int TYPE_SERVER_ERROR_APP_VERSION_TOOLOW = 12;
    /**
     * Rom版本过低，请升级
     */
    public static final int TYPE_SERVER_ERROR_ROM_VERSION_TOOLOW = 13;

    /**
     * 系统版本过低
     */
    public static final int TYPE_SERVER_ERROR_SYSTEM_VERSION_TOOLOW = 14;

    /**
     * 登陆超时
     */
    public static final int TYPE_SERVER_ERROR_LOGIN_TIMEOUT = 20;

    /**
     * 切换坐席失败
     */
    public static final int TYPE_SERVER_ERROR_SWITCH_PROVIDER_FAILED = 21;

    /**
     * 取消登陆
     */
    public static final int TYPE_SERVER_ERROR_CANCEL_LOGIN = 22;


    /**
     * 服务器断连
     */
    public static final int TYPE_SERVER_ERROR_DISCONNECTED = 23;


    /**
     * 被叫已挂断服务
     */
    public static final int TYPE_SERVER_ERROR_PROVIDER_EXCEPTION_LEAVE = 19;
}
