/*
 * Holds one device entry. from builds it out of a cloud reply object, and the getters return the
 * values as stored.
 */
package com.bradalin.service;

/**
 * A device bound to the user, as the cloud lists it.
 */
public class ACUserDevice {
    private long deviceId;
    private long owner;
    private String name;
    private long subDomainId;
    private String physicalDeviceId;
    private String aesKey;
    /** 0 offline, 1 online */
    private int status;

    public ACUserDevice(long deviceId, long owner, String name, long subDomainId, String physicalDeviceId,
                        String aesKey, int status) {
        this.deviceId = deviceId;
        this.owner = owner;
        this.name = name;
        this.subDomainId = subDomainId;
        this.physicalDeviceId = physicalDeviceId;
        this.aesKey = aesKey;
        this.status = status;
    }

    /**
     * Each field is read through ACObject's typed getters, so a missing numeric key becomes 0, a
     * missing string key becomes null, and a numeric field sent as text is parsed. No key is
     * required.
     */
    public static ACUserDevice from(ACObject o) {
        return new ACUserDevice(o.getLong("deviceId"), o.getLong("owner"), o.getString("name"),
                o.getLong("subDomainId"), o.getString("physicalDeviceId"), o.getString("aesKey"), o.getInt("status"));
    }

    public long getDeviceId() {
        return deviceId;
    }

    public long getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public String getAesKey() {
        return aesKey;
    }

    public int getStatus() {
        return status;
    }
}
