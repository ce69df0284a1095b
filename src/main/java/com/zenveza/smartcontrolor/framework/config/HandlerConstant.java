/*
 * Three distinct integer message codes, 100 to 102: a page jump, and room-list success or failure.
 */
package com.zenveza.smartcontrolor.framework.config;

public class HandlerConstant {

	/** 跳转到装备检测页面 */
	public static final int JUMP_EQUIPMENTREPORT_ACTIVITY = 100;

	/** 首页获取房间列表成功 */
	public static final int GET_SPACE_LIST_SUCCESS = 101;

	/** 首页获取房间列表失败 */
	public static final int GET_SPACE_LIST_FAIL = 102;

}
