/*
 * Holds one device's state as ten long fields, each with a getter and setter. The no-argument
 * constructor leaves every field 0, and the full constructor sets all ten at once.
 */
package com.zenveza.smartcontrolor.framework.model;

public class DeviceInfoM057 {
	private long deviceId;//设备Id
	private long runStatus;//工作状态
	private long runModel;//工作模式
	private long humidityValue;//湿度
    private long anion;//负离子
    private long lackingWater;//是否缺水
    
	/**
	 * timerStatus, timerHours, holdHumidityStatus and holdHumidityValue have no counterpart in
	 * DeviceInfo, which stores humidityValue, anion and lackingWater separately.
	 */
	private long timerStatus;
	private long timerHours;
	private long holdHumidityStatus;
	private long holdHumidityValue;
    public void setDeviceId(long deviceId) {
    	this.deviceId = deviceId;
    }
    public long getDeviceId() {
    	return this.deviceId;
    }
    public void setRunStatus(long runStatus) {
    	this.runStatus = runStatus;
    }
    public long getRunStatus() {
    	return this.runStatus;
    }
    
    public void setRunModel(long runModel) {
    	this.runModel = runModel;
    }
    public long getRunModel() {
    	return this.runModel;
    }
    public void setHumidityValue(long humidityValue) {
    	this.humidityValue = humidityValue;
    }
    public long getHumidityValue() {
    	return this.humidityValue;
    }
    public void setAnion(long anion) {
    	this.anion = anion;
    }
    public long getAnion() {
    	return this.anion;
    }
    
    public void setLackingWater(long lackingWater) {
    	this.lackingWater = lackingWater;
    }
    public long getLackingWater() {
    	return this.lackingWater;
    }
    
    public void setTimerStatus(long timerStatus) {
    	this.timerStatus = timerStatus;
    }
    public long getTimerStatus() {
    	return this.timerStatus;
    }
    public void setTimerHours(long timerHours) {
    	this.timerHours = timerHours;
    }
    public long getTimerHours() {
    	return this.timerHours;
    }
    public void setHoldHumidityStatus(long holdHumidityStatus) {
    	this.holdHumidityStatus = holdHumidityStatus;
    }
    public long getHoldHumidityStatus() {
    	return this.holdHumidityStatus;
    }
    public void setHoldHumidityValue(long holdHumidityValue) {
    	this.holdHumidityValue = holdHumidityValue;
    }
    public long getHoldHumidityValue() {
    	return this.holdHumidityValue;
    }
    /**
     * Leaves all ten fields at 0, to be filled through the setters.
     */
    public DeviceInfoM057() {
		
	}
    
	/**
	 * Arguments are assigned in field declaration order, deviceId through holdHumidityValue. All
	 * ten are long, so two swapped arguments compile and are stored in the wrong fields without
	 * any error.
	 */
	public DeviceInfoM057(long deviceId,long runStatus,long runModel,long humidityValue,long anion
			,long lackingWater,long timerStatus
			,long timerHours,long holdHumidityStatus,long holdHumidityValue) {
		this.deviceId = deviceId;
		this.runStatus = runStatus;
		this.runModel = runModel;
		this.humidityValue = humidityValue;
		this.anion = anion;
		this.lackingWater = lackingWater;
		this.timerStatus = timerStatus;
		this.timerHours = timerHours;
		this.holdHumidityStatus = holdHumidityStatus;
		this.holdHumidityValue = holdHumidityValue;
	}
}
