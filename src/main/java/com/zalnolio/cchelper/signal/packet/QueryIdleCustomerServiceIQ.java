/*
 * Builds an idle-customer-service query in its own namespace, with a condition attribute and
 * optional company and auth_key children. QueryIdleCustomerServiceProvider fills the same fields,
 * plus type and timestamp, from the reply. toString dumps declared fields reflectively.
 */
package com.zalnolio.cchelper.signal.packet;

import java.lang.reflect.Field;

import org.jivesoftware.smack.packet.IQ;

public class QueryIdleCustomerServiceIQ extends IQ {

    public String company = null;
    public String authKey = null;
    public String type = null;
    public String condition = null;
    public String timestamp = null;

    public QueryIdleCustomerServiceIQ() {
        super("query", "zalnolio.xmpp.iq.idlecustomerservice");
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xml) {
        // condition is written on every send; type and timestamp are never serialized. company and
        // auth_key are skipped only when null, so an empty string still yields an empty element.
        xml.attribute("condition", condition);
        xml.rightAngleBracket();

        if (company != null)
            xml.element("company", company);
        if (authKey != null)
            xml.element("auth_key", authKey);
        return xml;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        Field[] fields = QueryIdleCustomerServiceIQ.class.getDeclaredFields();
        StringBuilder sbResult = new StringBuilder();
        sbResult.append(QueryIdleCustomerServiceIQ.class.getName() + "\n");
        String name, value;
        try {
            for (Field field : fields) {
                name = field.getName();
                Object test = field.get(this);
                value = String.valueOf(test);
                sbResult.append(name + ":" + value + "<br>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbResult.toString();
    }
}
