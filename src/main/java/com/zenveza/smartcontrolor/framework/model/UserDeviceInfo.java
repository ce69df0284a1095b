/*
 * Holds the state of one device as mutable fields: ids, name, category, on/off and mode, wind
 * speed, timer values and air readings. One constructor is for a newly listed device and puts its
 * running state at rest; the other takes running state from its arguments. onEquals does not
 * compare any values: it builds a list of field-name labels chosen from this object's deviceCate
 * and, for non-water categories, from the other object's mode or wind speed.
 */
package com.zenveza.smartcontrolor.framework.model;

import java.util.ArrayList;

/**
 * 保存设备信息的类
 */
public class UserDeviceInfo {
	private long deviceId;//设备id
	private long runStatus;//设备的运行状态     0：关，1：开
	private long runModel;//设备的运行模式     普通模式：1，睡眠模式：2；强劲模式：3；
	/**
	 * The 1-100 range is not enforced; setWindSpeed accepts any long, and onEquals sorts values
	 * below 40, below 71 and from 71 up.
	 */
	private long windSpeed; //当前设备风力，档位1-100
	private long indicatorLight;//指示灯     关:0,开:1
	private long warningTone;//警示音     关:0,开:1
	private long duration;//计时器时间
	private long remainingTime;//剩余时间:
	private long pm25Value;//pm25;
	private long anion;//负离子;
	private long deviceCate;//设备类型:
	/**
	 * Kept apart from deviceCate; only deviceCate steers the branches in onEquals.
	 */
	private long deviceType;
	private long deviceStatus;//设备是否在线
	private String physicalDeviceId;//物理id
	private long remainingWater;//剩余水量
	private long humidityValue;//湿度
	private long errorStatus;//错误状态
	private String deviceName;//设备名称
	/**
	 * Separate from windSpeed; onEquals reads windSpeed only.
	 */
	private long speed;
	private int deviceModel;
	private long co2;
	private long humidify;
	/**
	 * tvoc and temperature are floats, while the other readings here are longs.
	 */
	private float tvoc;
	private float temperature;
	
	public long getSpeed() {
		return speed;
	}
	public void setSpeed(long speed) {
		this.speed = speed;
	}
	public long getRemainingWater() {
		return remainingWater;
	}
	public void setRemainingWater(long remainingWater) {
		this.remainingWater = remainingWater;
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
	public void setErrorStatus(long errorStatus) {
		this.errorStatus = errorStatus;
	}
	public long getErrorStatus() {
		return errorStatus;
	}
	/**
	 * Leaves every number at 0 and every string null, so runModel is 0, which onEquals labels
	 * notSettingMode in its second branch.
	 */
	public UserDeviceInfo() {
		super();
	}
	/**
	 *
	 * @param deviceId                  设备ID
	 * @param deviceName              设备名字
	 * @param deviceCate              设备类型
	 * @param deviceStatus            设备状态
	 * @param physicalDeviceId      物理设备Id
	 */
	public UserDeviceInfo(long deviceId,String deviceName,long deviceCate,long deviceStatus,String physicalDeviceId) {
		super();
		this.deviceId = deviceId;
		this.deviceName = deviceName;
		// The zeros repeat Java's defaults; runModel 1 is the one real change, so a new device
		// starts in the mode onEquals labels autoMode. Fields not listed here, such as speed, co2
		// and deviceType, stay 0.
		this.runStatus = 0;
		this.runModel = 1;
		this.windSpeed = 0;
		this.indicatorLight = 0;
		this.warningTone = 0;
		this.duration = 0;
		this.remainingTime = 0;
		this.pm25Value = 0;
		this.deviceCate = deviceCate;
		this.deviceStatus = deviceStatus;
		this.physicalDeviceId = physicalDeviceId;
	}

	/**
	 * 
	 * @param deviceName
	 * @param deviceId
	 * @param runStatus
	 * @param runModel
	 * @param windSpeed
	 * @param indicatorLight
	 * @param warningTone
	 * @param duration
	 * @param remainingTime
	 * @param pm25Value
	 * @param deviceCate
	 */
	public UserDeviceInfo(String deviceName, long deviceId, long runStatus, long runModel, long windSpeed,
			long indicatorLight, long warningTone, long duration, long remainingTime, long pm25Value, long deviceCate) {
		// deviceStatus stays 0 and physicalDeviceId stays null, because this constructor does not
		// take them.
		super();
		this.deviceName = deviceName;
		this.deviceId = deviceId;
		this.runStatus = runStatus;
		this.runModel = runModel;
		this.windSpeed = windSpeed;
		this.indicatorLight = indicatorLight;
		this.warningTone = warningTone;
		this.duration = duration;
		this.remainingTime = remainingTime;
		this.pm25Value = pm25Value;
		this.deviceCate = deviceCate;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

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

	public long getPm25Value() {
		return pm25Value;
	}

	public void setPm25Value(long pm25Value) {
		this.pm25Value = pm25Value;
	}
	
	public long getDeviceCate() {
		return deviceCate;
	}
	public void setDeviceCate(long deviceCate) {
		this.deviceCate = deviceCate;
	}
	public void setDeviceStatus(long deviceStatus){
		this.deviceStatus = deviceStatus;
	}
	public long getDeviceStatus(){
		return this.deviceStatus;
	}
	public void setPhysicalDeviceId(String physicalDeviceId){
		this.physicalDeviceId = physicalDeviceId;
	}
	public String getPhysicalDeviceId(){
		return this.physicalDeviceId;
	}
	public int getDeviceModel() {
		return deviceModel;
	}
	public void setDeviceModel(int deviceModel) {
		this.deviceModel = deviceModel;
	}
	public void setDeviceType(long deviceType){
		this.deviceType = deviceType;
	}
	public long getDeviceType(){
		return this.deviceType;
	}
	public void setCo2(long co2) {
		this.co2 = co2;
	}
	public  long getCo2() {
		return co2;
	}
	public void setTvoc(float tvoc) {
		this.tvoc = tvoc;
	}
	public float getTvoc() {
		return tvoc;
	}
	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}
	public float getTemperature() {
		return temperature;
	}
	public void setHumidify(long humidify){
		this.humidify = humidify;
	}
	public long getHumidify(){
		return this.humidify;
	}
	/**
	 * 方法说明:用于两个设备状态的比较
	 * @param obj
	 * @return ArrayList<String>
	 */
	public ArrayList<String> onEquals(UserDeviceInfo obj){
		// The list always starts with the same four labels in this order, and every branch below
		// adds three more, so the result always has seven entries. A null obj causes a
		// NullPointerException only in the second and third branches, because the first branch
		// never reads obj.
		ArrayList<String> compareResultList = new ArrayList<String>();
		
		compareResultList.add("runStatus");                         //运行状态
		compareResultList.add("deviceId");                           //设备ID
		compareResultList.add("deviceName");                         //设备名称
		compareResultList.add("deviceStatus");			 //设备状态
		// The branch is chosen from this object's deviceCate, not from obj; categories 303, 437
		// and 952 get the water and humidity labels whatever obj holds.
		if(deviceCate == 303 || deviceCate == 437 || deviceCate == 952){
			compareResultList.add("waterStatus");                             //水位状态
			compareResultList.add("humidityValue");				//湿度值
			compareResultList.add("humidityMode");                              //运行模式
			
		}else if(deviceCate == 302 || deviceCate == 448 ||deviceCate == 944 ||deviceCate == 945 ||deviceCate == 946 ||deviceCate == 947 ){
			// The mode comes from obj's runModel: 1, 2 and 3 give autoMode, sleepMode and
			// hurricaneMode, and any other value, including 0, gives notSettingMode.
			if(obj.getRunModel() == 1){
				compareResultList.add("autoMode");				//自动
			} else if(obj.getRunModel() == 2){
				compareResultList.add("sleepMode");			//睡眠
			} else if(obj.getRunModel() == 3){
				compareResultList.add("hurricaneMode");			//飓风
			}else{
				compareResultList.add("notSettingMode");		//未设置设备的工作模式
			}
			compareResultList.add("windSpeed");			//风速
			compareResultList.add("pm25");						//pm2.5
		}else {
			// The literal here is "atuoMode", not "autoMode", so code matching labels must expect
			// that exact string for this branch. Otherwise wind speed picks the label: 39 gives
			// sleepMode, 40 to 70 give standMode, and 71 or more give strongMode; a negative speed
			// falls into sleepMode.
			if(obj.getRunModel() == 1){
				compareResultList.add("atuoMode");
			} else if(obj.getWindSpeed() < 40){
				compareResultList.add("sleepMode");
			} else if(obj.getWindSpeed() < 71){
				compareResultList.add("standMode");
			} else{
				compareResultList.add("strongMode");
			}
			compareResultList.add("windSpeed");			//风速
			compareResultList.add("pm25");						//pm2.5
		}
		return compareResultList;
	}
}
