/*
 * Pairs one humidity value with a device id, both as longs. Fields can be set through the
 * constructor or later through the setters.
 */
package com.zenveza.smartcontrolor.framework.model;

public class HumidityValueInfo
{
    private long deviceId;
    private long humidityValue;

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setHumidityValue(long humidityValue) {
        this.humidityValue = humidityValue;
    }

    public long getHumidityValue() {
        return humidityValue;
    }

    /**
     * Leaves both values at 0 until the setters are called.
     */
    public HumidityValueInfo(){

    }

    public HumidityValueInfo(long deviceId, long humidityValue)
    {
        this.deviceId = deviceId;
        this.humidityValue = humidityValue;
    }

    /**
     * Quotes the numeric humidity, so the output looks like HumidityValueInfo{deviceId=5,
     * humidityValue='40'}.
     */
    @Override
    public String toString() {
        return "HumidityValueInfo{" +
            "deviceId=" + deviceId +
            ", humidityValue='" + humidityValue + '\'' +
            '}';
    }
}
