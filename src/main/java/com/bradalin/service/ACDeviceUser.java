package com.bradalin.service;

/**
 * A user bound to a device. userType 1 is the device's admin (its owner), 0 a user it was shared
 * with.
 */
public class ACDeviceUser {
    private long userId;
    private long deviceId;
    private int userType;
    private String name;
    private String phone;

    public ACDeviceUser(long userId, long deviceId, int userType, String name, String phone) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.userType = userType;
        this.name = name;
        this.phone = phone;
    }

    public long getUserId() {
        return userId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public int getUserType() {
        return userType;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
