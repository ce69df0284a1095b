/*
 * Groups the devices of one space by kind, holding a space name, a numeric space type, five lists
 * of device maps (one per kind) and a separate list of DeviceInfo objects. Three constructors each
 * fill a different subset of the kind lists; any list not passed stays null until its setter is
 * called, so readers must allow for null. Setters and getters store and hand back the same list
 * references, so changes a caller makes to a list are seen through this object too.
 */
package com.zenveza.smartcontrolor.framework.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 保存空间下所有设备信息的类
 */
public class SpaceDeviceRelativeInfo {
	private String spaceName;//空间名称
	private long spaceType;// 空间类型
	/**
	 * Each entry is a HashMap whose keys and values are chosen by the caller; this class never
	 * reads inside the maps.
	 */
	private ArrayList<HashMap<String , Object>> airPublisherDeviceIdList;//新风机设备列表
	private ArrayList<HashMap<String , Object>> humidifierDeviceIdList;//加湿器设备列表
	private ArrayList<HashMap<String , Object>> dehumidifierDeviceIdList;//除湿机设备列表
	private ArrayList<HashMap<String , Object>> freshAirDeviceIdList;//新风一体机设备列表
	/**
	 * No constructor sets this list; it is null until setDeviceInfoList is called.
	 */
	private List<DeviceInfo> deviceInfoList;
	private ArrayList<HashMap<String , Object>> waterPurifierDeviceIdList;//纳米净水器设备列表

	public SpaceDeviceRelativeInfo() {
		super();
	}
	/**
	 * Sets the air publisher, humidifier and dehumidifier lists only; the fresh air, water
	 * purifier and DeviceInfo lists remain null.
	 */
	public SpaceDeviceRelativeInfo(String spaceName,
			ArrayList<HashMap<String, Object>> airPublisherDeviceIdList,
			ArrayList<HashMap<String, Object>> humidifierDeviceIdList,
			ArrayList<HashMap<String, Object>> dehumidifierDeviceIdList,long spaceType) {
		super();
		this.spaceName = spaceName;
		this.airPublisherDeviceIdList = airPublisherDeviceIdList;
		this.humidifierDeviceIdList = humidifierDeviceIdList;
		this.dehumidifierDeviceIdList = dehumidifierDeviceIdList;
		this.spaceType = spaceType;
	}
	//新风一体机的设备类型
	public SpaceDeviceRelativeInfo(String spaceName,
			ArrayList<HashMap<String , Object>> freshAirDeviceIdList,ArrayList<HashMap<String , Object>> waterPurifierDeviceIdList,long spaceType) {
		// Only the fresh air and water purifier lists are filled here; the air publisher,
		// humidifier, dehumidifier and DeviceInfo lists remain null.
		super();
		this.spaceName = spaceName;
		this.freshAirDeviceIdList = freshAirDeviceIdList;
		this.waterPurifierDeviceIdList = waterPurifierDeviceIdList;
		this.spaceType = spaceType;
	}

	/**
	 * Parameter order differs from field order: fresh air and water purifier come before
	 * dehumidifier, and since all five share one type a swapped argument still compiles and lands
	 * in the wrong list.
	 */
	public SpaceDeviceRelativeInfo(
			String spaceName,
			ArrayList<HashMap<String, Object>> airPublisherDeviceIdList,
			ArrayList<HashMap<String, Object>> humidifierDeviceIdList,
			ArrayList<HashMap<String, Object>> freshAirDeviceIdList,
			ArrayList<HashMap<String, Object>> waterPurifierDeviceIdList,
			ArrayList<HashMap<String, Object>> dehumidifierDeviceIdList,
			long spaceType) {
		super();
		this.spaceName = spaceName;
		this.airPublisherDeviceIdList = airPublisherDeviceIdList;
		this.humidifierDeviceIdList = humidifierDeviceIdList;
		this.dehumidifierDeviceIdList = dehumidifierDeviceIdList;
		this.freshAirDeviceIdList = freshAirDeviceIdList;
		this.waterPurifierDeviceIdList = waterPurifierDeviceIdList;
		this.spaceType = spaceType;
	}
	public void setSpaceName(String spaceName){
		this.spaceName = spaceName;
	}
	public String getSpaceName(){
		return this.spaceName;
	}
	
	/**
	 * Replaces the stored reference with the caller's list, so the two share the same list from
	 * then on.
	 */
	public void setAirPublisherDeviceIdList(ArrayList<HashMap<String , Object>> airPublisherDeviceIdList){
		this.airPublisherDeviceIdList = airPublisherDeviceIdList;
	}
	public ArrayList<HashMap<String , Object>> getAirPublisherDeviceIdList(){
		return this.airPublisherDeviceIdList;
	}
	
	public void setHumidifierDeviceIdList(ArrayList<HashMap<String , Object>> humidifierDeviceIdList){
		this.humidifierDeviceIdList = humidifierDeviceIdList;
	}
	public ArrayList<HashMap<String , Object>> getHumidifierDeviceIdList(){
		return this.humidifierDeviceIdList;
	}
	
	public void setDehumidifierDeviceIdList(ArrayList<HashMap<String , Object>> dehumidifierDeviceIdList){
		this.dehumidifierDeviceIdList = dehumidifierDeviceIdList;
	}
	public ArrayList<HashMap<String , Object>> getDehumidifierDeviceIdList(){
		return this.dehumidifierDeviceIdList;
	}
	
	public void setWaterPurifierDeviceIdList(ArrayList<HashMap<String , Object>> waterPurifierDeviceIdList){
		this.waterPurifierDeviceIdList = waterPurifierDeviceIdList;
	}
	public ArrayList<HashMap<String , Object>> getWaterPurifierDeviceIdList(){
		return this.waterPurifierDeviceIdList;
	}
	
	public void setFreshAirDeviceIdList(ArrayList<HashMap<String , Object>> freshAirDeviceIdList){
		this.freshAirDeviceIdList = freshAirDeviceIdList;
	}
	public ArrayList<HashMap<String , Object>> getFreshAirDeviceIdList(){
		return this.freshAirDeviceIdList;
	}
	public void setDeviceInfoList(List<DeviceInfo> deviceInfoList){
		this.deviceInfoList = deviceInfoList;
	}
	public List<DeviceInfo> getDeviceInfoList(){
		return this.deviceInfoList;
	}
	/**
	 * No range check is made; any long is accepted and returned unchanged by getSpaceType.
	 */
	public void setSpaceType(long spaceType){
		this.spaceType =spaceType;
	}
	public long getSpaceType(){
		return this.spaceType;
	}
	
}
