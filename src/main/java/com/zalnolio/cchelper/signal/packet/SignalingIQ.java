/*
 * Carries signaling payloads as a signaling IQ: a condition attribute plus id, auth_key, from, to,
 * data and type child elements, each written only when non-null. SignalingIQProvider fills the
 * same fields on receipt.
 */
package com.zalnolio.cchelper.signal.packet;

import org.jivesoftware.smack.packet.IQ;

public class SignalingIQ extends IQ {

    public String id = null;
    public String authKey = null;
    public String from = null;
    public String to = null;
    public String type = null;
    public String data = null;
    public String condition = null;
    /**
     * Read only by the constructor, so setChildElementNamespace changes the namespace for packets
     * created afterwards.
     */
    public static String childElementNamespace = "zalnolio.xmpp.iq.signaling";

    public SignalingIQ() {
        super("signaling", childElementNamespace);
    }

    public static void setChildElementNamespace(String namespace) {
        childElementNamespace = namespace;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xml) {
        xml.attribute("condition", condition);
        xml.rightAngleBracket();
        if (id != null)
            xml.element("id", id);
        if (authKey != null)
            xml.element("auth_key", authKey);
        if (from != null)
            xml.element("from", from);
        if (to != null)
            xml.element("to", to);
        if (data != null)
            xml.element("data", data);
        if (type != null)
            xml.element("type", type);
        return xml;
    }
}
