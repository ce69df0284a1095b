/*
 * Models a notification IQ. Outgoing, condition, type and timestamp become attributes and id,
 * auth_key, company, from, to, title and message become child elements, each only when non-null.
 * Incoming, NotificationIQProvider fills the same fields and stores the text of any other child
 * element in extras. The namespace is a static shared by all instances but read only in the
 * constructor. toString lists fields by reflection for logging.
 */
package com.zalnolio.cchelper.signal.packet;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.packet.IQ;

public class NotificationIQ extends IQ {

    /**
     * Mutable static: its value at construction time becomes that packet's namespace, so
     * setChildElementNamespace affects only packets created after the call.
     */
    public static String childElementNamespace = "zalnolio.xmpp.iq.notification";
    /**
     * Element name to text for children the provider does not map to a named field;
     * getIQChildElementBuilder does not write these out, nor uri.
     */
    public Map<String, String> extras = new HashMap<String, String>();
    public String id = null;
    public String authKey = null;
    public String from = null;
    public String to = null;
    public String company = null;
    public String title = null;
    public String message = null;
    public String type = null;
    public String condition = null;
    public String timestamp = null;
    public String uri = null;

    public NotificationIQ() {
        super("notification", childElementNamespace);
    }

    public static void setChildElementNamespace(String namespace) {
        childElementNamespace = namespace;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xml) {
        // A null field is left out entirely rather than written empty, so a packet parsed without
        // an attribute serializes without it too.
        if (condition != null)
            xml.attribute("condition", condition);
        if (type != null)
            xml.attribute("type", type);
        if (timestamp != null)
            xml.attribute("timestamp", timestamp);

        xml.rightAngleBracket();
        if (id != null)
            xml.element("id", id);
        if (authKey != null)
            xml.element("auth_key", authKey);
        if (company != null)
            xml.element("company", company);
        if (from != null)
            xml.element("from", from);
        if (to != null)
            xml.element("to", to);
        if (title != null)
            xml.element("title", title);
        if (message != null)
            xml.element("message", message);
        return xml;
    }

    @Override
    public String toString() {
        // The static namespace and the extras map appear among the fields; the map is rendered by
        // its own toString.
        Field[] fields = NotificationIQ.class.getDeclaredFields();
        StringBuilder sbResult = new StringBuilder();
        sbResult.append(NotificationIQ.class.getName() + "\n");
        String name, value;
        try {
            for (Field field : fields) {
                name = field.getName();
                if (name.equals("mData")) {
                    Map<String, String> map = (HashMap<String, String>) field.get(this);
                    Set<String> key = map.keySet();
                    for (String key2 : key) {
                        value = map.get(key2);
                        sbResult.append(key2 + ":" + value + "<br>");
                    }
                } else {
                    Object test = field.get(this);
                    value = String.valueOf(test);
                    sbResult.append(name + ":" + value + "<br>");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbResult.toString();
    }
}
