/*
 * Holds one weather reading set through the constructor and read back through getters. Nothing is
 * checked, so minimum and maximum values are stored exactly as given.
 */
package com.bradalin.service;

/**
 * One weather reading of an area: temperature and humidity with their ranges.
 */
public class ACWeather {
    /**
     * The timestamp is kept as text and is not parsed.
     */
    private String timestamp;
    /**
     * Temperatures are doubles and may carry fractions; humidity values are whole numbers.
     */
    private double temperature;
    private double minTemperature;
    private double maxTemperature;
    private int humidity;
    private int minHumidity;
    private int maxHumidity;

    public ACWeather(String timestamp, double temperature, double minTemperature, double maxTemperature,
                     int humidity, int minHumidity, int maxHumidity) {
        this.timestamp = timestamp;
        this.temperature = temperature;
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
        this.humidity = humidity;
        this.minHumidity = minHumidity;
        this.maxHumidity = maxHumidity;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getMinTemperature() {
        return minTemperature;
    }

    public double getMaxTemperature() {
        return maxTemperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getMinHumidity() {
        return minHumidity;
    }

    public int getMaxHumidity() {
        return maxHumidity;
    }
}
