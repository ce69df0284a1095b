/*
 * Smack extension element that writes a chat attachment into an outgoing message. Callers fill the
 * four strings through setters, and toXML emits an element named ELEMENT in NAMESPACE with one
 * child per field that was set.
 */
package com.zalnolio.cchelper.signal.packet;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Chat attachment carried in a message:
 * &lt;attachment xmlns="zalnolio.xmpp.message.attachment"&gt;&lt;type/&gt;&lt;url/&gt;&lt;name/&gt;&lt;md5/&gt;&lt;/attachment&gt;.
 * The receiving side reads it back as a DefaultExtensionElement (type, url).
 */
public class AttachmentExtension implements ExtensionElement {
    public static final String ELEMENT = "attachment";
    public static final String NAMESPACE = "zalnolio.xmpp.message.attachment";

    private String type;
    private String url;
    private String name;
    private String md5;

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        // The constructor call opens the element with the name and xmlns from getElementName and
        // getNamespace.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        // optElement writes nothing for a null value, so unset fields are simply absent from the
        // XML.
        xml.optElement("type", type);
        xml.optElement("url", url);
        xml.optElement("name", name);
        xml.optElement("md5", md5);
        xml.closeElement(this);
        return xml;
    }
}
