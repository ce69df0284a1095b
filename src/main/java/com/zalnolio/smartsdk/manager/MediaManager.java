/*
 * Holds one process-wide set of remote-session parameters that callers fill through setters and
 * the login and system-info code reads back through getters. Some getters expose the fields under
 * different names, for example getWorkNumber returns sessionId and getCookie returns extra.
 * Session string setters turn null into "", so those getters never return null. The Context given
 * to init is needed by getDeviceId and by the memory part of getDeviceInfo, so init should run
 * before either is called. The provider fields are written by their setters and have no getters
 * here.
 */
package com.zalnolio.smartsdk.manager;

import android.content.Context;

import com.zalnolio.cchelper.utils.InfoUtil;
import com.zalnolio.cchelper.utils.hardware.CpuInfo;
import com.zalnolio.cchelper.utils.hardware.DeviceInfo2;
import com.zalnolio.cchelper.utils.hardware.MemoryUtils;

/**
 * 会话参数。RemoteSupportClient.startSession 写入，登录消息（CCHelperManager）读取：
 * mediaType 为服务类型，sessionId 为坐席工号（或远程 ID），routeId 为分配模式（0/1/2），
 * userIcon 为发起方 ID，extra 为自定义数据（随登录消息作为 cookie 发出）。
 * 客服的帐号信息由信令（SignalHandler）写入，群会话 ID 在会话建立时写入。
 */
public class MediaManager {
    /**
     * Created lazily on the first getInstance call; the method is synchronized so two threads
     * calling it at once still get the same object.
     */
    private static MediaManager instance;

    /**
     * Stays null until init runs; getDeviceInfo checks for that, getDeviceId passes it on
     * unchecked.
     */
    private Context mContext;

    private int mediaType;
    /**
     * Read back by getWorkNumber; "" means no work number was given.
     */
    private String sessionId = "";
    /**
     * Stays 0 until setRouteId is called, which getDispatchMode reports as the unassigned mode.
     */
    private int routeId;
    private String nickName = "";
    private String phone = "";
    private String email = "";
    private String userIcon = "";
    private String extra = "";

    /** 这一版的登录不带服务码和分组 UUID，发送空值 */
    private String serviceCode = "";
    private String groupUuid = "";
    /**
     * Starts empty and is filled through setGroupSessionId, which also maps null to "".
     */
    private String groupSessionId = "";

    /**
     * These four fields keep whatever their setters receive, null included, unlike the session
     * fields above.
     */
    private String providerAccount = "";
    private String providerWorkNumber = "";
    private int providerOsType;
    private String providerOsVersion = "";

    public static synchronized MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    private MediaManager() {
    }

    public void init(Context context) {
        mContext = context;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSessionId(String sessionId) {
        // Mapping null to "" here and in the other session setters keeps every matching getter
        // non-null.
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName == null ? "" : nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone == null ? "" : phone;
    }

    public void setEmail(String email) {
        this.email = email == null ? "" : email;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon == null ? "" : userIcon;
    }

    public void setExtra(String extra) {
        this.extra = extra == null ? "" : extra;
    }

    /** 服务类型 */
    public int getServeType() {
        return mediaType;
    }

    /** 坐席工号；未指定时为空 */
    public String getWorkNumber() {
        return sessionId;
    }

    /** 分配模式：0 不指定，1 直击，2 指定工号 */
    public int getDispatchMode() {
        return routeId;
    }

    /** 发起方 ID */
    public String getUserId() {
        return userIcon;
    }

    /** 应用传入的自定义数据 */
    public String getCookie() {
        return extra;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public String getGroupSessionId() {
        return groupSessionId;
    }

    public void setGroupSessionId(String groupSessionId) {
        this.groupSessionId = groupSessionId == null ? "" : groupSessionId;
    }

    public String getDeviceId() {
        // Derived by InfoUtil from mContext, so the result depends on init having been called
        // first.
        return InfoUtil.getMD5DeviceId(mContext);
    }

    /** 设备概况，随系统信息（信令 48）发给客服 */
    public String getDeviceInfo() {
        // Builds semicolon-separated key=value pairs, for example
        // "manufacturer=M;model=X;android=9;cpu=HWx8;memory=1024/4096", where cpu is the hardware
        // name, an 'x' and the core count.
        StringBuilder sb = new StringBuilder();
        sb.append("manufacturer=").append(DeviceInfo2.getManufacturer());
        sb.append(";model=").append(DeviceInfo2.getModel());
        sb.append(";android=").append(DeviceInfo2.getAndroidVersion());
        sb.append(";cpu=").append(CpuInfo.getHardware()).append('x').append(CpuInfo.getCpuCount());
        // Without a Context the memory pair is left out and the string ends after the cpu pair.
        if (mContext != null) {
            sb.append(";memory=").append(MemoryUtils.getAvailableMemory(mContext)).append('/')
                    .append(MemoryUtils.getTotalMemory(mContext));
        }
        return sb.toString();
    }

    public void setProviderAccount(String providerAccount) {
        // Stored as given; a null here is kept as null.
        this.providerAccount = providerAccount;
    }

    public void setProviderWorkNumber(String providerWorkNumber) {
        this.providerWorkNumber = providerWorkNumber;
    }

    public void setProviderOsType(int providerOsType) {
        this.providerOsType = providerOsType;
    }

    public void setProviderOsVersion(String providerOsVersion) {
        this.providerOsVersion = providerOsVersion;
    }

}
