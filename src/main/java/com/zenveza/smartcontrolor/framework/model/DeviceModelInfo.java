/*
 * Holds a device's id, subdomain number, name and int model code. Each of the two constructors
 * leaves one of deviceId and deviceModel at 0.
 */
package com.zenveza.smartcontrolor.framework.model;

public class DeviceModelInfo {
	private long deviceId;//设备Id
	private long subDomainId;//设备子域号
	private String deviceName;//设备名称
	private int deviceModel;
	
	public long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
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
	public int getDeviceModel() {
		return deviceModel;
	}
	public void setDeviceModel(int deviceModel) {
		this.deviceModel = deviceModel;
	}
	
	/**
	 * Chosen when the second argument is a long; deviceModel stays 0.
	 */
	public DeviceModelInfo(long deviceId,long subDomainId,String deviceName) {
		this.deviceId = deviceId;
		this.subDomainId = subDomainId;
		this.deviceName = deviceName;
	}
	
	/**
	 * Chosen over the other constructor when the second argument is an int, since int is more
	 * specific than long. For example, new DeviceModelInfo(5L, 2, name) sets subDomainId 5 and
	 * deviceModel 2 and leaves deviceId 0.
	 */
	public DeviceModelInfo(long subDomainId,int deviceModel,String deviceName) {
		this.subDomainId = subDomainId;
		this.deviceModel = deviceModel;
		this.deviceName = deviceName;
	}
}
