/*
 * Holds static, process-wide fields that pages write before opening or returning from another page
 * and read afterwards. Nothing here is synchronized or persisted, so a value lasts only while the
 * process lives and stays until it is overwritten.
 */
package com.zenveza.smartcontrolor.framework.config;

import java.util.HashMap;

/**
 * 页面之间共用的运行时数据：添加设备流程选中的型号、当前设备、子页面返回的结果
 * （重复周期、标签名、房间名等）和用户资料。
 */
public class ConstantCache {

    /** 添加设备流程的页面栈 */
    public static AppManager appManager = new AppManager();

    /** 设备子域号 */
    public static long subDomainId;
    /** 设备型号 */
    public static int deviceModel;
    /** 型号的默认名称 */
    public static String deviceDefaultName = "";
    /** 扫码得到的设备 CRM 码 */
    public static String deviceCrmCode = "";
    /** 配网得到的物理设备号 */
    public static String physicalDeviceId = "";
    /** 当前设备 */
    public static long deviceId;
    public static String deviceName = "";
    public static long owner;

    /** 房间选择页选中的房间名 */
    public static String selectedRoomName = "";
    /** 自定义空间名 */
    public static String customName = "";
    /**
     * The device tab resets this to 0 each time it resumes.
     */
    public static int currentSpaceIndex;

    /** 定时的重复周期（"once" 或 "week[...]"）和标签名 */
    public static String rerunMode = "";
    public static String orderName = "";
    /** 延时关机的小时数，0 为未设置 */
    public static int orderHours;
    /** 自动开机的 PM2.5 阈值 */
    public static String resultPm25 = "";

    public static boolean isShopForward;

    /** 用户资料（"location"、"headerUrl"） */
    public static HashMap<String, Object> personHash = new HashMap<String, Object>();

    /** 头像地址，没有时为空串 */
    public static String getPhoto() {
        // A missing key gives an empty string, never null; any other value is turned into text
        // with toString.
        Object url = personHash.get("headerUrl");
        return url == null ? "" : url.toString();
    }
}
