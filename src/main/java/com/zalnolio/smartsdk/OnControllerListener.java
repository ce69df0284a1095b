package com.zalnolio.smartsdk;

/**
 * Receives session and connection events. onVideoConnectResult reports its outcome as an int, not
 * a boolean.
 */
public interface OnControllerListener {
	/**
	 * 
	 * 关闭进度条.
	 */
	void onCancelProgressDialog();
	
	/**
	 * 
	 * 连接服务器错误.
	 *
	 * @param errorCode 错误码
	 */
	void onServerError(int errorCode);
	
	/**
	 * 
	 * 连接broker错误.
	 *
	 * @param errorCode 错误码
	 */
	void onBrokerError(int errorCode);
	
	/**
	 * 等待服务人员响应.
	 *
	 * @param isSession 是否会话中
	 */
	void onWaitProvider(boolean isSession);
	
	/**
	 * 
	 * 座席登出退出视频.
	 */
	void onProviderExit();
	
	/**
	 * 
	 * 连接录像服务是否成功
	 *
	 * @param isSuccess 是否成功
	 */
	void onVideoConnectResult(int isSuccess);
	
	/**
	 * 停止会话后退出SDK.
	 */
	void onExit();
	
	/**
	 * 座席登录返回结果.
	 *
	 * @param errorCode 错误码
	 */
	void onLoginRespond(int errorCode);
}
