/*
 * Value holder with two constructors. Humidity and time are always set; temperature is set only by
 * the three-argument form.
 */
package com.zenveza.smartcontrolor.framework.model;

/**
 * 一条本地湿度记录：湿度、温度（历史记录没有温度）和时间。
 */
public class LocalHumidityInfo {
	private long humidity;
	private double temperature;
	private String timestamp;

	public LocalHumidityInfo(long humidity, double temperature, String timestamp) {
		this.humidity = humidity;
		this.temperature = temperature;
		this.timestamp = timestamp;
	}

	/**
	 * Temperature keeps its default of 0.0 here.
	 */
	public LocalHumidityInfo(long humidity, String timestamp) {
		this.humidity = humidity;
		this.timestamp = timestamp;
	}

	public long getHumidity() {
		return humidity;
	}

	public double getTemperature() {
		return temperature;
	}
}
