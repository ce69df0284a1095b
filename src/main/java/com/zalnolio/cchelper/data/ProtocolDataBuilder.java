/*
 * Static helpers that turn network readings into protobuf messages: buildSsid and buildRssi
 * produce sub-messages that buildNetworkInfo can nest alongside port lists and address strings.
 * Each reference argument is checked before its setter because protobuf builder setters throw
 * NullPointerException on null.
 */
package com.zalnolio.cchelper.data;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;

import java.util.List;

/**
 * Builders of the network-state messages (router, Wi-Fi signal) that the SDK reports to the agent.
 * Null arguments leave the field unset.
 */
public class ProtocolDataBuilder {

    /**
     * Both ints are set unconditionally, so there is no way to leave value or level out.
     */
    public static CChelperB2BProtocolData.Rssi buildRssi(int value, int level) {
        return CChelperB2BProtocolData.Rssi.newBuilder().setValue(value).setLevel(level).build();
    }

    public static CChelperB2BProtocolData.Ssid buildSsid(String name, String bssid, String security, String frequency) {
        CChelperB2BProtocolData.Ssid.Builder builder = CChelperB2BProtocolData.Ssid.newBuilder();
        if (name != null) builder.setName(name);
        if (bssid != null) builder.setBssid(bssid);
        if (security != null) builder.setSecurity(security);
        if (frequency != null) builder.setFrequency(frequency);
        return builder.build();
    }

    public static CChelperB2BProtocolData.NetworkInfo buildNetworkInfo(List<Integer> validPorts, List<Integer> invalidPorts,
            String ip, String network, String band, CChelperB2BProtocolData.Ssid ssid, CChelperB2BProtocolData.Rssi rssi,
            String gateway, String dns, String speed) {
        CChelperB2BProtocolData.NetworkInfo.Builder builder = CChelperB2BProtocolData.NetworkInfo.newBuilder();
        // addAll appends to a fresh builder, so the result holds the given ports in order; an
        // empty list adds nothing, the same as null.
        if (validPorts != null) builder.addAllValidPorts(validPorts);
        if (invalidPorts != null) builder.addAllInvalidPorts(invalidPorts);
        if (ip != null) builder.setIp(ip);
        if (network != null) builder.setNetwork(network);
        if (band != null) builder.setBand(band);
        if (ssid != null) builder.setSsid(ssid);
        if (rssi != null) builder.setRssi(rssi);
        if (gateway != null) builder.setGateway(gateway);
        if (dns != null) builder.setDns(dns);
        if (speed != null) builder.setSpeed(speed);
        return builder.build();
    }
}
