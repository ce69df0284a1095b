/*
 * Builds a SignalingIQ from an incoming signaling IQ. The signaling start tag gives the condition
 * attribute, and the text of the auth_key, id, from, to, type and data children fills the matching
 * fields. Elements with other names are logged but not stored. Parsing stops on the </signaling>
 * end tag, and the echoed tags and text are printed to standard output before the packet is
 * returned.
 */
package com.zalnolio.cchelper.signal.provider;

import com.zalnolio.cchelper.signal.packet.SignalingIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SignalingIQProvider extends IQProvider<IQ> {

    @Override
    public IQ parse(final XmlPullParser parser, final int initialDepth)
            throws XmlPullParserException, IOException, SmackException {
        SignalingIQ packet = new SignalingIQ();

        StringBuilder sbInfoLog = new StringBuilder();
        sbInfoLog.append("jdoe ---SignalingIQProvider>>>> ");

        int eventType;
        String elementName;

        // Parse and I/O errors are printed and then passed on to the caller.
        try {
            eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        sbInfoLog.append("<" + parser.getName() + ">");
                        elementName = parser.getName();

                        // Only condition is taken from the root, so packet.id is set only from an
                        // id child element.
                        if ("signaling".equals(elementName)) {
                            parser.getAttributeValue(null, "id");

                            String condition = parser.getAttributeValue(null, "condition");
                            packet.condition = condition;
                        } else if ("auth_key".equals(elementName)) {
                            // For each child, blank text keeps the field null, and a repeated
                            // child overwrites the earlier value. nextText leaves the parser on
                            // the child's end tag, so that end tag is not logged.
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                packet.authKey = text;
                            }
                        } else if ("id".equals(elementName)) {
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                packet.id = text;
                            }
                        } else if ("from".equals(elementName)) {
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                packet.from = text;
                            }
                        } else if ("to".equals(elementName)) {
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                packet.to = text;
                            }
                        } else if ("type".equals(elementName)) {
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                packet.type = text;
                            }
                        } else if ("data".equals(elementName)) {
                            // data is stored as the raw text string; no decoding happens here.
                            String text = parser.nextText();
                            if (text != null && !text.isEmpty()) {
                                packet.data = text;
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                        sbInfoLog.append(StringUtils.escapeForXML(parser.getText()));
                        break;
                    case XmlPullParser.END_TAG:
                        sbInfoLog.append("</" + parser.getName() + ">");
                        break;
                    default:
                        break;
                }

                // Example: <signaling condition="c"><from>a</from><data>d</data></signaling> sets
                // condition, then from="a" and data="d", and stops on </signaling>, leaving the
                // parser on the IQ child's end tag.
                if (eventType == XmlPullParser.END_TAG
                        && "signaling".equals(parser.getName())) {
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
