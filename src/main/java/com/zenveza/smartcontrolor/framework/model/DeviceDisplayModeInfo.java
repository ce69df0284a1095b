/*
 * Holds a long deviceId, a deviceName string and a boolean isSelected, each readable and writable.
 */
package com.zenveza.smartcontrolor.framework.model;

public class DeviceDisplayModeInfo {
	private long deviceId;//设备Id
    private String deviceName;//设备名称
    private boolean isSelected;
    public void setDeviceId(long deviceId) {
    	this.deviceId = deviceId;
    }
    public long getDeviceId() {
    	return this.deviceId;
    }
    public void setDeviceName(String deviceName) {
    	this.deviceName = deviceName;
    }
    public String getDeviceName() {
    	return this.deviceName;
    }
    /**
     * The boolean accessors are setIsSelected and getIsSelected; there is no isSelected() method.
     */
    public void setIsSelected(boolean isSelected) {
    	this.isSelected = isSelected;
    }
    public boolean getIsSelected() {
    	return this.isSelected;
    }

    /**
     * The only constructor, so every instance gets all three values when it is created.
     */
    public DeviceDisplayModeInfo(long deviceId, String deviceName,boolean isSelected) {
    	this.deviceId = deviceId;
    	this.deviceName = deviceName;
    	this.isSelected = isSelected;
    }
}
