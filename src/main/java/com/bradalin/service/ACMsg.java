package com.bradalin.service;

/**
 * A request to or a reply from a cloud service: a message name (the handler the service runs) and
 * its values. getACMsg names the sub-domain the request is for (null for the major domain).
 */
public class ACMsg extends ACObject {
    private String name;
    private String subDomain;

    public ACMsg() {
    }

    public static ACMsg getACMsg(String subDomain) {
        ACMsg msg = new ACMsg();
        msg.subDomain = subDomain;
        return msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public void setSubDomain(String subDomain) {
        this.subDomain = subDomain;
    }
}
