/*
 * Holds a customer-service status query and its reply in one object. Outgoing, it writes a query
 * element in the customerservicestatus namespace with a condition attribute and optional company
 * and auth_key children. Incoming, CustomerServiceStatusProvider fills the count and capacity
 * fields. The ...ElementName fields are the names the provider also looks up, so editing one
 * changes both writing and parsing. toString dumps every declared field by reflection for logging.
 */
package com.zalnolio.cchelper.signal.packet;

import android.text.TextUtils;

import java.lang.reflect.Field;

import org.jivesoftware.smack.packet.IQ;

public class CustomerServiceStatusIQ extends IQ {

    /**
     * Written as an attribute on every send, with no null check; the provider sets it from the
     * reply's condition attribute.
     */
    public String condition;
    public String company = null;
    public String authKey = null;
    public Integer connectedClientCount = null;
    public Integer connectedServerCount = null;
    public Integer totalImCapacity = null;
    public Integer totalVoipCapacity = null;
    public Integer totalRsupportCapacity = null;
    public Integer queuingClientCount = null;

    public String conditionAttrName = "condition";
    public String companyElementName = "company";
    public String authKeyElementName = "auth_key";
    public String connectedClientElementName = "connected_client";
    public String connectedServerElementName = "connected_server";
    public String totalImCapacityElementName = "total_im_capacity";
    public String totalVoipCapacityElementName = "total_voip_capacity";
    public String totalRsupportCapacityElementName = "total_rsupport_capacity";
    public String queuingClientElementName = "queuing_client";

    public CustomerServiceStatusIQ() {
        super("query",
                "zalnolio.xmpp.iq.customerservicestatus");
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xml) {
        // Attributes must be added before rightAngleBracket closes the opening tag that Smack has
        // already started; Smack appends the closing tag after this method returns.
        xml.attribute(conditionAttrName, condition);
        xml.rightAngleBracket();

        // TextUtils.isEmpty treats null and "" alike, so an empty company or authKey produces no
        // element at all.
        if (!TextUtils.isEmpty(company))
            xml.element(companyElementName, company);
        if (!TextUtils.isEmpty(authKey))
            xml.element(authKeyElementName, authKey);
        return xml;
    }

    public String getElementName() {
        return "query";
    }

    @Override
    public String toString() {
        // getDeclaredFields returns fields in no guaranteed order, and the list includes the name
        // fields; a reflection failure is printed and the text built so far is returned.
        Field[] fields = CustomerServiceStatusIQ.class.getDeclaredFields();
        StringBuilder sbResult = new StringBuilder();
        sbResult.append(CustomerServiceStatusIQ.class.getName() + "\n");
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
