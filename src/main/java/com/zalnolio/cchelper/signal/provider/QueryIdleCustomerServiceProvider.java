/*
 * Reads an idle-customer-service reply into a QueryIdleCustomerServiceIQ using only the attributes
 * of the query start tag: condition, timestamp and company. Child elements and text are walked and
 * echoed into a log string printed to standard output, but none of them set a field. The loop ends
 * on the first </query> end tag.
 */
package com.zalnolio.cchelper.signal.provider;

import com.zalnolio.cchelper.signal.packet.QueryIdleCustomerServiceIQ;

import java.io.IOException;
import java.util.Stack;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryIdleCustomerServiceProvider extends IQProvider<IQ> {

    @Override
    public IQ parse(final XmlPullParser parser, final int initialDepth)
            throws XmlPullParserException, IOException, SmackException {
        QueryIdleCustomerServiceIQ packet = new QueryIdleCustomerServiceIQ();

        StringBuilder sbInfoLog = new StringBuilder();
        sbInfoLog.append("jdoe ---QueryIdleCustomerServiceProvider>>>>||");
        int eventType;
        String elementName;

        // Parse and I/O errors are printed and then rethrown to the caller.
        try {
            eventType = parser.getEventType();
            Stack<String> stack = new Stack<String>();
            stack.add("iq");

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        sbInfoLog.append("<" + parser.getName() + ">");
                        elementName = parser.getName();
                        stack.push(elementName);

                        // Example: <query condition="idle" timestamp="t" company="c"><x/></query>
                        // sets all three fields here, logs <x></x> without storing anything, and
                        // stops on </query>.
                        if ("query".equals(elementName)) {
                            parser.getAttributeValue(null, "id");
                            String condition = parser.getAttributeValue(null, "condition");
                            packet.condition = condition;

                            String timestamp = parser.getAttributeValue(null, "timestamp");
                            packet.timestamp = timestamp;

                            // company is read from a root attribute; a company child element would
                            // only be logged.
                            String company = parser.getAttributeValue(null, "company");
                            packet.company = company;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        sbInfoLog.append(StringUtils.escapeForXML(parser.getText()));
                        break;
                    case XmlPullParser.END_TAG:
                        sbInfoLog.append("</" + parser.getName() + ">");
                        stack.pop();
                        break;
                    default:
                        break;
                }

                // No child text is consumed with nextText, so every end tag reaches this test, and
                // the first one named query ends the loop.
                if (eventType == XmlPullParser.END_TAG
                        && "query".equals(parser.getName())) {
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        String infoLog = sbInfoLog.toString();
        System.out.println(infoLog);

        return packet;
    }
}
