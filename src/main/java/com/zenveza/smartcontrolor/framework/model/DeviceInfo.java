/*
 * Holds one device's reported state as long fields plus one string, each with a getter and setter.
 * Each constructor fills a different subset of fields, and anything a constructor skips stays 0 or
 * null, so a caller must use the constructor that matches the data it has. onEquals returns a
 * fixed list of state names and does not compare anything.
 */
package com.zenveza.smartcontrolor.framework.model;

import java.util.ArrayList;

public class DeviceInfo {
	private long deviceId;//设备Id
	private long runStatus;//工作状态
	private long runModel;//工作模式
	private long windSpeed;//风速
    private long indicatorLight;//展示灯
    private long warningTone;
    private long duration;//持续时间
    private long remainingTime;//剩余时间
    private long airQuantity;//空气洁净品质
    /**
     * Kept apart from windSpeed. The constructor taking closeOrderStr writes this field, while the
     * six- and ten-long constructors write their speed argument into windSpeed instead.
     */
    private long speed;//风速
    private long lackingWater;//是否缺水
    private long anion;//负离子
    private long humidityValue;//湿度
    private long orderHours;
    /**
     * The only non-long field, so it is null unless set through its setter or the constructor
     * ending in a String.
     */
    private String closeOrderStr;
    
    private long workState;
    private long settingHumidify;
    private long babyLock;
    private long defrost;
    private long errorStatus;
    private long humidifyStatus;
    private long mode;
	public long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	
	public long getRunStatus() {
		return runStatus;
	}
	public void setRunStatus(long runStatus) {
		this.runStatus = runStatus;
	}
	public long getRunModel() {
		return runModel;
	}
	public void setRunModel(long runModel) {
		this.runModel = runModel;
	}
	public long getWindSpeed() {
		return windSpeed;
	}
	public void setWindSpeed(long windSpeed) {
		this.windSpeed = windSpeed;
	}
	public long getIndicatorLight() {
		return indicatorLight;
	}
	public void setIndicatorLight(long indicatorLight) {
		this.indicatorLight = indicatorLight;
	}
	public long getWarningTone() {
		return warningTone;
	}
	public void setWarningTone(long warningTone) {
		this.warningTone = warningTone;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public long getRemainingTime() {
		return remainingTime;
	}
	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}
	public long getAirQuantity() {
		return airQuantity;
	}
	public void setAirQuantity(long airQuantity) {
		this.airQuantity = airQuantity;
	}
	
	public long getSpeed() {
		return speed;
	}
	public void setSpeed(long speed) {
		this.speed = speed;
	}
	public long getLackingWater() {
		return lackingWater;
	}
	public void setLackingWater(long lackingWater) {
		this.lackingWater = lackingWater;
	}
	public long getAnion() {
		return anion;
	}
	public void setAnion(long anion) {
		this.anion = anion;
	}
	public long getHumidityValue() {
		return humidityValue;
	}
	public void setHumidityValue(long humidityValue) {
		this.humidityValue = humidityValue;
	}
	public void setOrderHours(long orderHours) {
		this.orderHours = orderHours;
	}
	public long getOrderHours() {
		return this.orderHours;
	}
	public void setCloseOrderStr(String closeOrderStr) {
		this.closeOrderStr = closeOrderStr;
	}
	public String getCloseOrderStr() {
		return this.closeOrderStr;
	}
	
	public void setWorkState(long workState) {
		this.workState = workState;
	}
	public long getWorkState() {
		return this.workState;
	}
	public void setSettingHumidify(long settingHumitify) {
		this.settingHumidify = settingHumitify;
	}
	public long getSettingHumidify() {
		return this.settingHumidify;
	}
	
	public void setBabyLock(long babyLock) {
		this.babyLock = babyLock;
	}
	public long getBabyLock() {
		return this.babyLock;
	}
	public void setDefrost(long defrost) {
		this.defrost = defrost;
	}
	public long getDefrost() {
		return this.defrost;
	}
	public void setErrorStatus(long errorStatus) {
		this.errorStatus = errorStatus;
	}
	
	public long getErrorStatus() {
		return this.errorStatus;
	}
	public void setHumidifyStatus(long humidifyStatus) {
		this.humidifyStatus = humidifyStatus;
	}
	public long getHumidifyStatus() {
		return this.humidifyStatus;
	}
	public void setMode(long mode) {
		this.mode = mode;
	}
	public long getMode() {
		return this.mode;
	}
	
	public DeviceInfo() {
		
	}
	/**
	 * deviceName is not stored because the class has no name field. The zeros match Java defaults,
	 * so every field except deviceId ends as 0 or null.
	 */
	public DeviceInfo(long deviceId,String deviceName) {
		this.deviceId = deviceId;
		this.runStatus = 0;
		this.runModel = 0;
		this.windSpeed = 0;
		this.indicatorLight = 0;
		this.warningTone = 0;
		this.duration = 0;
		this.remainingTime = 0;
		this.airQuantity = 0;
	}
	
	/**
	 * airQuality goes to airQuantity and otherValue to humidifyStatus. speed, lackingWater, anion,
	 * humidityValue, closeOrderStr and the fields from workState onward stay unset.
	 */
	public DeviceInfo(long deviceId,long runStatus,long runModel,long windSpeed,long indicatorLight
			    ,long warningTone,long duration,long remainingTime,long airQuality
			    ,long orderHours,long otherValue) {
		this.deviceId = deviceId;
		this.runStatus = runStatus;
		this.runModel = runModel;
		this.windSpeed = windSpeed;
		this.indicatorLight = indicatorLight;
		this.warningTone = warningTone;
		this.duration = duration;
		this.remainingTime = remainingTime;
		this.airQuantity = airQuality;
		this.orderHours = orderHours;
		this.humidifyStatus = otherValue;
	}
	
	/**
	 * Ten longs followed by a String select this form; ten longs alone select the constructor
	 * taking mode. windSpeed, remainingTime, airQuantity and orderHours stay 0.
	 */
	public DeviceInfo(long deviceId,long runStatus,long runModel,long indicatorLight,long warningTone,long duration
			,long speed,long lackingWater,long anion,long humidityValue,String closeOrderStr) {
		this.deviceId = deviceId;
		this.runStatus = runStatus;
		this.runModel = runModel;
		this.indicatorLight = indicatorLight;
		this.warningTone = warningTone;
		this.duration = duration;
		this.speed = speed;
		this.anion = anion;
		this.lackingWater = lackingWater;
		this.humidityValue = humidityValue;
		this.closeOrderStr = closeOrderStr;
	}
	
	/**
	 * tdsValue is stored in humidityValue and other is discarded, so only four fields are set.
	 */
	public DeviceInfo(long deviceId,long runStatus,long workState,long tdsValue,long other) {
		this.deviceId = deviceId;
		this.runStatus = runStatus;
		this.workState = workState;
		this.humidityValue = tdsValue;
	}
	
	/**
	 * speed goes to windSpeed and remainTime to remainingTime; other is discarded.
	 */
	public DeviceInfo(long deviceId,long runStatus,long runModel,long speed,long remainTime,long other) {
		this.deviceId = deviceId;
		this.runStatus = runStatus;
		this.runModel = runModel;
		this.windSpeed = speed;
		this.remainingTime = remainTime;
	}
	
	/**
	 * speed goes to windSpeed. duration, remainingTime, airQuantity, humidityValue and the other
	 * fields outside this list stay 0 or null.
	 */
	public DeviceInfo(long deviceId,long runStatus,long runModel,long speed,long settingHumidify,
			long babyLock,long defrost,long lackingWater,long errorStatus,long mode) {
		this.deviceId = deviceId;
		this.runStatus = runStatus;
		this.runModel = runModel;
		this.windSpeed = speed;
		this.settingHumidify = settingHumidify;
		this.babyLock = babyLock;
		this.defrost = defrost;
		this.lackingWater = lackingWater;
		this.errorStatus = errorStatus;
		this.mode = mode;
	}
	
	/**
	 * Returns the same 21 names on every call and reads neither newDeviceInfo nor this object.
	 * Some entries, such as airClean, timerStr and settingHumitify, are not field names, so
	 * callers matching on these strings must use them as written.
	 */
	public ArrayList<String> onEquals(DeviceInfo newDeviceInfo) {
		ArrayList<String> compareResultList = new ArrayList<String>();
		
		compareResultList.add("runStatus");
		compareResultList.add("deviceId");
		compareResultList.add("duration");
		compareResultList.add("indicatorLight");
		compareResultList.add("remainingTime");
		compareResultList.add("airClean");
		compareResultList.add("anion");
		compareResultList.add("runModel");
		compareResultList.add("windSpeed");
		compareResultList.add("warningTone");
		compareResultList.add("humidityValue");
		compareResultList.add("orderHours");
		compareResultList.add("babyLock");
		compareResultList.add("lackingWater");
		compareResultList.add("timerStr");
		compareResultList.add("workState");
		compareResultList.add("settingHumitify");
		compareResultList.add("defrost");
		compareResultList.add("errorStatus");
		compareResultList.add("humidifyStatus");
		compareResultList.add("mode");
		
		return compareResultList;
	}
	
}
