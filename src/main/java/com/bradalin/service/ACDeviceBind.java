/*
 * Value holder: the constructor sets the device's physical id and its sub-domain id, and the two
 * getters return them unchanged; there are no setters.
 */
package com.bradalin.service;

/**
 * A device that came online after Wi-Fi provisioning.
 */
public class ACDeviceBind {
    private String physicalDeviceId;
    private long subDomainId;

    public ACDeviceBind(String physicalDeviceId, long subDomainId) {
        this.physicalDeviceId = physicalDeviceId;
        this.subDomainId = subDomainId;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public long getSubDomainId() {
        return subDomainId;
    }
}
