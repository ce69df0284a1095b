/*
 * Turns a customer-service status IQ into a CustomerServiceStatusIQ by walking pull-parser events
 * from the query start tag to its matching end tag. The root element supplies condition and
 * company attributes. The connected_client, connected_server, total capacity and queuing_client
 * children supply integer counts. Every tag and text seen is echoed into a log string that is
 * written through Logger once parsing ends. Element and attribute names come from the packet's own
 * name fields, which keeps packet and provider in step.
 */
package com.zalnolio.cchelper.signal.provider;

import com.zalnolio.cchelper.signal.packet.CustomerServiceStatusIQ;
import com.zalnolio.cchelper.utils.Logger;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomerServiceStatusProvider extends IQProvider<IQ> {

    @Override
    public IQ parse(final XmlPullParser parser, final int initialDepth)
            throws XmlPullParserException, IOException, SmackException {
        CustomerServiceStatusIQ customerServiceStatusIQ = new
                CustomerServiceStatusIQ();
        // Smack calls parse with the parser on the query start tag, so the first pass through the
        // switch reads the root attributes.
        int eventType = parser.getEventType();
        String elementName;

        StringBuilder sbInfoLog = new StringBuilder();
        sbInfoLog
                .append("jdoe ---CustomerServiceStatusProvider--->>");
        // Worked case: <query condition="ok"><connected_client>3</connected_client></query> sets
        // condition on the first START_TAG. nextText then returns "3" and leaves the parser on
        // </connected_client>, so connectedClientCount becomes 3. next() reaches </query>, and the
        // loop stops.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    elementName = parser.getName();
                    sbInfoLog.append("<" + elementName + ">");
                    if (customerServiceStatusIQ.getElementName().equals(elementName)) {
                        parser.getAttributeValue(null, "id");
                        customerServiceStatusIQ.condition = parser.getAttributeValue(null,
                                customerServiceStatusIQ.conditionAttrName);
                        // company is taken from a root attribute whose name is companyElementName,
                        // not from a child element.
                        customerServiceStatusIQ.company = parser.getAttributeValue(null,
                                customerServiceStatusIQ.companyElementName);
                    } else if (customerServiceStatusIQ.connectedClientElementName.equals(
                            elementName)) {
                        // nextText consumes up to and including this element's end tag, so that
                        // text and end tag never reach the TEXT or END_TAG cases and do not appear
                        // in the log.
                        final String text1 = parser.nextText();
                        // Missing or empty text leaves the count null. Non-numeric text makes
                        // Integer.valueOf throw NumberFormatException, which is not caught here.
                        if (text1 != null && !text1.isEmpty()) {
                            customerServiceStatusIQ.connectedClientCount = Integer.valueOf(text1);
                        }
                    } else if (customerServiceStatusIQ.connectedServerElementName.equals(
                            elementName)) {
                        final String text2 = parser.nextText();
                        if (text2 != null && !text2.isEmpty()) {
                            customerServiceStatusIQ.connectedServerCount = Integer.valueOf(text2);
                        }
                    } else if (customerServiceStatusIQ.totalImCapacityElementName.equals(
                            elementName)) {
                        final String text3 = parser.nextText();
                        if (text3 != null && !text3.isEmpty()) {
                            customerServiceStatusIQ.totalImCapacity = Integer.valueOf(text3);
                        }
                    } else if (customerServiceStatusIQ.totalVoipCapacityElementName.equals(
                            elementName)) {
                        final String text4 = parser.nextText();
                        if (text4 != null && !text4.isEmpty()) {
                            customerServiceStatusIQ.totalVoipCapacity = Integer.valueOf(text4);
                        }
                    } else if (customerServiceStatusIQ.totalRsupportCapacityElementName.equals(
                            elementName)) {
                        final String text5 = parser.nextText();
                        if (text5 != null && !text5.isEmpty()) {
                            customerServiceStatusIQ.totalRsupportCapacity = Integer.valueOf(text5);
                        }
                    } else if (customerServiceStatusIQ.queuingClientElementName.equals(elementName)) {
                        final String text6 = parser.nextText();
                        if (text6 != null && !text6.isEmpty()) {
                            customerServiceStatusIQ.queuingClientCount = Integer.valueOf(text6);
                        }
                    }

                    break;
                case XmlPullParser.TEXT:
                    sbInfoLog.append(StringUtils.escapeForXML(parser.getText()));
                    break;
                case XmlPullParser.END_TAG:
                    sbInfoLog
                            .append("</"
                                    + parser.getName() + ">");
                    break;
                default:
                    break;
            }

            // Tested with the current event after the switch, so an end tag consumed by nextText
            // cannot trigger it; stopping on </query> leaves the parser on the IQ child's end tag
            // when the provider returns.
            if (eventType == XmlPullParser.END_TAG
                    && customerServiceStatusIQ.getElementName().equals(parser.getName())) {
                break;
            }

            eventType = parser.next();
        }

        Logger.d(sbInfoLog.toString());

        return customerServiceStatusIQ;
    }
}
