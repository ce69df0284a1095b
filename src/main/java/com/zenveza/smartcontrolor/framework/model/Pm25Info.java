/*
 * Carries one device's air readings: PM2.5, TVOC, CO2, temperature and humidity. setTvoc and
 * setTemperature convert raw values, while the constructors store their arguments unchanged, so
 * the same raw number can end up stored differently depending on which path sets it.
 */
package com.zenveza.smartcontrolor.framework.model;

public class Pm25Info {
	private long deviceId;
	private long pm25Value;
	private float tvoc;
	private long co2;
	private float temperature;
	private long humidity;

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public long getDeviceId() {
		return deviceId;
	}

	public void setPm25Value(long pm25Value) {
		this.pm25Value = pm25Value;
	}

	public long getPm25Value() {
		return pm25Value;
	}

	
	public Pm25Info(long deviceId, long pm25Value){
		this.deviceId = deviceId;
		this.pm25Value = pm25Value;
	}

	/**
	 * Stores tvoc and temperature exactly as passed, without the scaling that setTvoc and
	 * setTemperature apply.
	 */
	public Pm25Info(long deviceId, long pm25Value, float tvoc, long co2, float temperature, long humidify){
		this.deviceId = deviceId;
		this.pm25Value = pm25Value;
		this.tvoc = tvoc;
		this.co2 = co2;
		this.temperature = temperature;
		this.humidity = humidify;
	}

	/**
	 * The long tvoc is widened to float with no division, so 250 is stored as 250.0 here.
	 */
	public Pm25Info(long deviceId, long pm25Value, long tvoc){
		this.deviceId = deviceId;
		this.pm25Value = pm25Value;
		this.tvoc = tvoc;
	}

	/**
	 * Float division by 100: setTvoc(250) stores 2.5.
	 */
	public void setTvoc(float tvoc) {
		float tvocFloat = (float) tvoc/100;

		this.tvoc = tvocFloat;
	}

	public float getTvoc() {
		return tvoc;
	}

	public void setCo2(long co2) {
		this.co2 = co2;
	}

	public long getCo2() {
		return co2;
	}

	/**
	 * For example, raw 750 gives (750 - 500) / 10 = 25.0, and raw 480 gives -2.0.
	 */
	public void setTemperature(long temperature) {
		// raw value is offset by 500 and scaled by 10
		float temp = (float)(temperature - 500) / 10;
		this.temperature = temp;
	}

	public float getTemperature() {
		return temperature;
	}

	/**
	 * Reads and writes the humidity field under the name humidify.
	 */
	public void setHumidify(long humidify) {
		this.humidity = humidify;
	}

	public long getHumidify() {
		return humidity;
	}

	@Override
	public String toString() {
		return "Pm25Info{" +
				"deviceId=" + deviceId +
				", pm25Value='" + pm25Value + '\'' +
				'}';
	}
}
