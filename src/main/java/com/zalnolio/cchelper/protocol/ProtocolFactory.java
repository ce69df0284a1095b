/*
 * Static factories that assemble the protobuf messages sent at login: createCompany and
 * createGroup produce parts that createUser nests, and createUser, createDeviceInfo and
 * createNetworkInfo produce parts that createUserLogin nests, while createSystemInfo and createRsa
 * build standalone messages. Each object or string argument is set only when non-null, since
 * protobuf builder setters reject null, while ints and booleans are always set. Device and system
 * fields are read from android.os.Build on every call.
 */
package com.zalnolio.cchelper.protocol;

import android.content.Context;
import android.os.Build;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;
import com.zalnolio.cchelper.utils.InfoUtil;

import java.util.List;

/**
 * Builders of the login-side data messages that SignalSender sends. Null arguments leave the
 * field unset.
 */
public class ProtocolFactory {
    /** SystemInfo.os_type of this client */
    public static final int OS_TYPE_ANDROID = 1;

    /**
     * version is always set; a null name or guid leaves that field at its protobuf default.
     */
    public static CChelperB2BProtocolData.Company createCompany(int version, String name, String guid) {
        CChelperB2BProtocolData.Company.Builder builder = CChelperB2BProtocolData.Company.newBuilder().setVersion(version);
        if (name != null) builder.setName(name);
        if (guid != null) builder.setGuid(guid);
        return builder.build();
    }

    /**
     * Both version and id are always set; only name can be left out.
     */
    public static CChelperB2BProtocolData.Group createGroup(int version, int id, String name) {
        CChelperB2BProtocolData.Group.Builder builder = CChelperB2BProtocolData.Group.newBuilder().setVersion(version).setId(id);
        if (name != null) builder.setName(name);
        return builder.build();
    }

    /**
     * group and company are nested as already-built messages, so build them first with createGroup
     * and createCompany.
     */
    public static CChelperB2BProtocolData.User createUser(int version, String id, String name, String phone,
            CChelperB2BProtocolData.Group group, CChelperB2BProtocolData.Company company) {
        CChelperB2BProtocolData.User.Builder builder = CChelperB2BProtocolData.User.newBuilder().setVersion(version);
        if (id != null) builder.setId(id);
        if (name != null) builder.setName(name);
        if (phone != null) builder.setPhone(phone);
        if (group != null) builder.setGroup(group);
        if (company != null) builder.setCompany(company);
        return builder.build();
    }

    /**
     * context must be non-null because getPackageName is called on it; only deviceId is optional.
     */
    public static CChelperB2BProtocolData.DeviceInfo createDeviceInfo(int version, Context context, String deviceId) {
        CChelperB2BProtocolData.DeviceInfo.Builder builder = CChelperB2BProtocolData.DeviceInfo.newBuilder().setVersion(version);
        if (deviceId != null) builder.setDeviceId(deviceId);
        // String.valueOf turns a null Build field into the text "null" instead of passing null to
        // a setter that would throw.
        builder.setManufacturer(String.valueOf(Build.MANUFACTURER)).setModel(String.valueOf(Build.MODEL));
        builder.setOsVersion(String.valueOf(Build.VERSION.RELEASE));
        builder.setAppPackage(context.getPackageName());
        String appVersion = InfoUtil.getAppVersionName(context);
        // When InfoUtil returns null, app_version is simply left unset.
        if (appVersion != null) builder.setAppVersion(appVersion);
        return builder.build();
    }

    /**
     * The product type is not a parameter: it is read from ProtocolHelper.PRODUCT_TYPE when this
     * runs, so that value must be chosen before the login is built.
     */
    public static CChelperB2BProtocolData.UserLogin createUserLogin(int version, int type, String account, int mode,
            CChelperB2BProtocolData.User user, CChelperB2BProtocolData.DeviceInfo deviceInfo, String password,
            String nickName, String email, String sessionId, CChelperB2BProtocolData.NetworkInfo networkInfo,
            String deviceId, String extra) {
        CChelperB2BProtocolData.UserLogin.Builder builder = CChelperB2BProtocolData.UserLogin.newBuilder();
        builder.setVersion(version).setType(type).setMode(mode).setProductType(ProtocolHelper.PRODUCT_TYPE.value());
        if (account != null) builder.setAccount(account);
        if (user != null) builder.setUser(user);
        if (deviceInfo != null) builder.setDeviceInfo(deviceInfo);
        if (password != null) builder.setPassword(password);
        if (nickName != null) builder.setNickName(nickName);
        if (email != null) builder.setEmail(email);
        if (sessionId != null) builder.setSessionId(sessionId);
        if (networkInfo != null) builder.setNetworkInfo(networkInfo);
        if (deviceId != null) builder.setDeviceId(deviceId);
        if (extra != null) builder.setExtra(extra);
        return builder.build();
    }

    /**
     * os_type is fixed to OS_TYPE_ANDROID; only version and the optional detail vary between
     * calls.
     */
    public static CChelperB2BProtocolData.SystemInfo createSystemInfo(Context context, int version, String detail) {
        CChelperB2BProtocolData.SystemInfo.Builder builder = CChelperB2BProtocolData.SystemInfo.newBuilder().setVersion(version);
        builder.setOsType(OS_TYPE_ANDROID).setOsVersion(String.valueOf(Build.VERSION.RELEASE));
        builder.setManufacturer(String.valueOf(Build.MANUFACTURER)).setModel(String.valueOf(Build.MODEL));
        if (detail != null) builder.setDetail(detail);
        return builder.build();
    }

    /**
     * exponent and modulus are stored as strings exactly as passed; no parsing or validation
     * happens here.
     */
    public static CChelperB2BProtocolData.RSA createRsa(int version, String exponent, String modulus) {
        CChelperB2BProtocolData.RSA.Builder builder = CChelperB2BProtocolData.RSA.newBuilder().setVersion(version);
        if (exponent != null) builder.setExponent(exponent);
        if (modulus != null) builder.setModulus(modulus);
        return builder.build();
    }

    /**
     * Unlike ProtocolDataBuilder.buildNetworkInfo, this always sets value and ipChanged and has no
     * dns or speed parameters.
     */
    public static CChelperB2BProtocolData.NetworkInfo createNetworkInfo(List<Integer> validPorts, List<Integer> invalidPorts,
            int value, String ip, String network, String band, CChelperB2BProtocolData.Ssid ssid,
            CChelperB2BProtocolData.Rssi rssi, boolean ipChanged, String gateway) {
        CChelperB2BProtocolData.NetworkInfo.Builder builder = CChelperB2BProtocolData.NetworkInfo.newBuilder();
        // A null port list is skipped; a non-null list is appended in order to the fresh builder.
        if (validPorts != null) builder.addAllValidPorts(validPorts);
        if (invalidPorts != null) builder.addAllInvalidPorts(invalidPorts);
        builder.setValue(value).setIpChanged(ipChanged);
        if (ip != null) builder.setIp(ip);
        if (network != null) builder.setNetwork(network);
        if (band != null) builder.setBand(band);
        if (ssid != null) builder.setSsid(ssid);
        if (rssi != null) builder.setRssi(rssi);
        if (gateway != null) builder.setGateway(gateway);
        return builder.build();
    }
}
