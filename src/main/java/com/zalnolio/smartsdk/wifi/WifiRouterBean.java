/*
 * Plain data holder for Wi-Fi and router details, filled by WifiRouterInfoThread. String fields
 * start as "" and int fields as 0, so a bean that was never filled reads as empty rather than
 * null.
 */
package com.zalnolio.smartsdk.wifi;

/**
 * 当前 Wi-Fi 和路由器的信息，随登录消息和网络诊断（信令 2663）发给客服。
 */
public class WifiRouterBean {
    /**
     * Signal strength in dBm as reported by WifiInfo.
     */
    private int rssiValue;
    /**
     * Level 0 to 4 from WifiManager.calculateSignalLevel with 5 levels.
     */
    private int rssiLevel;
    private String ssidName = "";
    private String bssid = "";
    /**
     * The capabilities text of the matching scan result, or "" when none was found.
     */
    private String ssidSecurity = "";
    /**
     * Frequency in MHz kept as text, for example "2437".
     */
    private String ssidFrequency = "";
    private String networkIp = "";
    /**
     * Type name of the active network, set even when Wi-Fi is off.
     */
    private String network = "";
    private String band = "";
    private String networkGateway = "";
    private String networkDns = "";
    /**
     * Link speed with its unit, for example "72Mbps".
     */
    private String networkSpeed = "";

    public int getRssiValue() {
        return rssiValue;
    }

    public void setRssiValue(int rssiValue) {
        this.rssiValue = rssiValue;
    }

    public int getRssiLevel() {
        return rssiLevel;
    }

    public void setRssiLevel(int rssiLevel) {
        this.rssiLevel = rssiLevel;
    }

    public String getSsidName() {
        return ssidName;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getSsidSecurity() {
        return ssidSecurity;
    }

    public void setSsidSecurity(String ssidSecurity) {
        this.ssidSecurity = ssidSecurity;
    }

    public String getSsidFrequency() {
        return ssidFrequency;
    }

    public void setSsidFrequency(String ssidFrequency) {
        this.ssidFrequency = ssidFrequency;
    }

    public String getNetworkIp() {
        return networkIp;
    }

    public void setNetworkIp(String networkIp) {
        this.networkIp = networkIp;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getBand() {
        return band;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public String getNetworkGateway() {
        return networkGateway;
    }

    public void setNetworkGateway(String networkGateway) {
        this.networkGateway = networkGateway;
    }

    public String getNetworkDns() {
        return networkDns;
    }

    public void setNetworkDns(String networkDns) {
        this.networkDns = networkDns;
    }

    public String getNetworkSpeed() {
        return networkSpeed;
    }

    public void setNetworkSpeed(String networkSpeed) {
        this.networkSpeed = networkSpeed;
    }
}
