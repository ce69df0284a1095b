/*
 * Holds the pair of a device id and its sub-domain id.
 */
package com.zenveza.smartcontrolor.framework.model;

public class SpaceDeviceInfo
{
    private long deviceId;
    private long subDomainId;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    /**
     * The setter is spelled setSubdomainId, while the getter is getSubDomainId.
     */
    public void setSubdomainId(long subDomainId) {
        this.subDomainId = subDomainId;
    }

    public SpaceDeviceInfo(long deviceId, long subDomainId) {
        this.deviceId = deviceId;
        this.subDomainId = subDomainId;
    }
}
