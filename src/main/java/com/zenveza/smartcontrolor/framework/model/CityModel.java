/*
 * Immutable pair of a city name and its sort key; both are set once in the constructor and only
 * read afterwards.
 */
package com.zenveza.smartcontrolor.framework.model;

/**
 * 城市：名称及其首字母（城市列表按首字母分组）
 */
public class CityModel {
	private String cityName;
	private String nameSort;

	public CityModel(String cityName, String nameSort) {
		this.cityName = cityName;
		this.nameSort = nameSort;
	}

	public String getCityName() {
		return cityName;
	}

	public String getNameSort() {
		return nameSort;
	}
}
