/*
 * Value holder whose four fields are set only by the constructor and read by getters; nothing
 * checks that aqi lies between min and max.
 */
package com.bradalin.service;

/**
 * One air-quality-index reading of an area.
 */
public class ACAQI {
    private int aqi;
    private int min;
    private int max;
    /**
     * Kept as the string given, not parsed.
     */
    private String timestamp;

    public ACAQI(int aqi, int min, int max, String timestamp) {
        this.aqi = aqi;
        this.min = min;
        this.max = max;
        this.timestamp = timestamp;
    }

    public int getAqi() {
        return aqi;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
