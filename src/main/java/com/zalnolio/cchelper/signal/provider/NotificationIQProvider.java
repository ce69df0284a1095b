/*
 * Parses a notification IQ into a NotificationIQ. condition, type and timestamp come from the
 * notification start tag, and the text of each known child element goes into its matching field.
 * Any other child is kept in extras under its element name rather than dropped. Parse errors do
 * not propagate: the parser is advanced to the end of the IQ, and the partly filled packet is
 * returned. A log of the tags and text seen is printed to standard output.
 */
package com.zalnolio.cchelper.signal.provider;

import com.zalnolio.cchelper.signal.packet.NotificationIQ;

import java.io.IOException;
import java.util.Stack;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NotificationIQProvider extends IQProvider<IQ> {

    @Override
    public IQ parse(final XmlPullParser parser, final int initialDepth)
            throws XmlPullParserException, IOException, SmackException {
        NotificationIQ notificationPacket = new NotificationIQ();

        StringBuilder sbInfoLog = new StringBuilder();
        sbInfoLog.append(
                "jdoe ---NotificationIQProvider>>>>");

        int eventType;
        String elementName;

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

                        // Root attributes; an absent one stays null and is then omitted if the
                        // packet is serialized again.
                        if ("notification".equals(elementName)) {
                            parser.getAttributeValue(null, "id");

                            String condition = parser.getAttributeValue(null, "condition");
                            notificationPacket.condition = condition;

                            String type = parser.getAttributeValue(null, "type");
                            notificationPacket.type = type;
                            String timestamp = parser.getAttributeValue(null, "timestamp");
                            notificationPacket.timestamp = timestamp;
                        } else if ("company".equals(elementName)) {
                            // For each known child, blank text leaves the field null, and a
                            // repeated element overwrites the earlier value.
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                notificationPacket.company = text;
                            }
                        } else if ("auth_key".equals(elementName)) {
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                notificationPacket.authKey = text;
                            }
                        } else if ("id".equals(elementName)) {
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                notificationPacket.id = text;
                            }
                        } else if ("from".equals(elementName)) {
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                notificationPacket.from = text;
                            }
                        } else if ("to".equals(elementName)) {
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                notificationPacket.to = text;
                            }
                        } else if ("title".equals(elementName)) {
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                notificationPacket.title = text;
                            }
                        } else if ("message".equals(elementName)) {
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                notificationPacket.message = text;
                            }
                        } else {
                            // Catch-all: <priority>high</priority> adds priority=high to extras.
                            // nextText needs a text-only element, so an unrecognised element that
                            // contains children throws, and control passes to the recovery catch
                            // below.
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                notificationPacket.extras.put(elementName, text);
                            }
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

                // Stopping on </notification> leaves the parser on the IQ child's end tag. End
                // tags already consumed by nextText never reach this test.
                if (eventType == XmlPullParser.END_TAG
                        && "notification".equals(parser.getName())) {

                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT
                    && !(parser.getEventType() == XmlPullParser.END_TAG
                            && parser.getDepth() == initialDepth)) {
                parser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String infoLog = sbInfoLog.toString();

        System.out.println(infoLog);
        return notificationPacket;
    }
}
