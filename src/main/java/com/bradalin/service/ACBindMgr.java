package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.util.List;

/**
 * Binding of devices to users, sharing, device names and profiles, and messages to devices
 * through the cloud.
 */
public interface ACBindMgr {
    void bindDevice(String subDomain, String physicalDeviceId, String name, PayloadCallback<ACUserDevice> callback);

    void bindDeviceWithShareCode(String shareCode, PayloadCallback<ACUserDevice> callback);

    void bindDeviceWithUser(String subDomain, long deviceId, String account, VoidCallback callback);

    /** @param timeout seconds the share code stays valid */
    void getShareCode(String subDomain, long deviceId, int timeout, PayloadCallback<String> callback);

    void unbindDevice(String subDomain, long deviceId, VoidCallback callback);

    void unbindDeviceWithUser(String subDomain, long userId, long deviceId, VoidCallback callback);

    void listDevices(PayloadCallback<List<ACUserDevice>> callback);

    void listUsers(String subDomain, long deviceId, PayloadCallback<List<ACDeviceUser>> callback);

    void changeName(String subDomain, long deviceId, String name, VoidCallback callback);

    void setDeviceProfile(String subDomain, long deviceId, ACObject profile, VoidCallback callback);

    void getDeviceProfile(String subDomain, long deviceId, PayloadCallback<ACObject> callback);

    void isDeviceBound(String subDomain, String physicalDeviceId, PayloadCallback<Boolean> callback);

    void isDeviceOnline(String subDomain, long deviceId, String physicalDeviceId, PayloadCallback<Boolean> callback);

    /**
     * Sends a message to the device and returns its reply. Error 3807 when the device is offline.
     *
     * @param option how the message travels; the cloud relays it in every case
     */
    void sendToDeviceWithOption(String subDomain, long deviceId, ACDeviceMsg msg, int option,
                                PayloadCallback<ACDeviceMsg> callback);
}
