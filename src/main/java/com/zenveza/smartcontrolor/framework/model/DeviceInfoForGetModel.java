/*
 * Pairs a long deviceId with a long subDomainId, both mutable.
 */
package com.zenveza.smartcontrolor.framework.model;

public class DeviceInfoForGetModel {
	private long deviceId;
	private long subDomainId;
    
    public void setDeviceId(long deviceId) {
    	this.deviceId = deviceId;
    }
    public long getDeviceId() {
    	return this.deviceId;
    }
    
    public void setSubDomainId(long subDomainId) {
    	this.subDomainId = subDomainId;
    }
    public long getSubDomainId() {
    	return this.subDomainId;
    }
    
    /**
     * Order is deviceId then subDomainId; both are long, so a swapped call still compiles.
     */
    public DeviceInfoForGetModel(long deviceId,long subDomainId) {
    	this.deviceId = deviceId;
    	this.subDomainId = subDomainId;
    }
}
