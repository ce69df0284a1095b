/*
 * Groups a list of LocalHumidityInfo entries with a minimum and a maximum humidity. The class does
 * not compute min or max from the list; callers set all three, and the list is stored and returned
 * by reference.
 */
package com.zenveza.smartcontrolor.framework.model;

import java.util.ArrayList;
import java.util.List;

public class LocalHumidityInfo_Recode {
	private long minHumidity;
	private long maxHumidity;
	private List<LocalHumidityInfo> humidityInfoList;

	public long getMinHumidity() {
		return minHumidity;
	}

	public void setMinHumidity(long minHumidity) {
		this.minHumidity = minHumidity;
	}

	public long getMaxHumidity() {
		return maxHumidity;
	}

	public void setMaxHumidity(long maxHumidity) {
		this.maxHumidity = maxHumidity;
	}

	public List<LocalHumidityInfo> getHumidityInfoList() {
		return humidityInfoList;
	}

	public void setHumidityInfoList(List<LocalHumidityInfo> humidityInfoList) {
		this.humidityInfoList = humidityInfoList;
	}

	/**
	 * Takes min first, then max, which is the reverse of LocalPm25Info_Recode's constructor.
	 */
	public LocalHumidityInfo_Recode(long minHumidity, long maxHumidity, List<LocalHumidityInfo> humidityInfoList)
	{
		this.minHumidity = minHumidity;
		this.maxHumidity = maxHumidity;
		this.humidityInfoList = humidityInfoList;
	}

	/**
	 * Starts with zero bounds and an empty ArrayList, so callers can add entries through
	 * getHumidityInfoList without a null check.
	 */
	public LocalHumidityInfo_Recode() {
		minHumidity = 0;
		maxHumidity = 0;
		humidityInfoList = new ArrayList<LocalHumidityInfo>();
	}

}
