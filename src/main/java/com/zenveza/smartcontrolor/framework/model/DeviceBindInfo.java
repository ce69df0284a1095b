/*
 * Holds a long subDomainId and two strings, deviceName and physicalId, each with a getter and
 * setter.
 */
package com.zenveza.smartcontrolor.framework.model;

public class DeviceBindInfo {
	private long subDomainId;
	private String  deviceName;
	private String physicalId;
	public long getSubDomainId() {
		return subDomainId;
	}
	public void setSubDomainId(long subDomainId) {
		this.subDomainId = subDomainId;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getPhysicalId() {
		return physicalId;
	}
	public void setPhysicalId(String physicalId) {
		this.physicalId = physicalId;
	}
	/**
	 * The only constructor, so each instance starts with all three values; the strings are stored
	 * as given, null included.
	 */
	public DeviceBindInfo(long subDomainId,String deviceName,String physicalId) {
		this.subDomainId = subDomainId;
		this.deviceName = deviceName;
		this.physicalId = physicalId;
	}
}
