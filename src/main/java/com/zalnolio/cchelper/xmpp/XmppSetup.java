package com.zalnolio.cchelper.xmpp;

import com.zalnolio.cchelper.signal.packet.NotificationIQ;
import com.zalnolio.cchelper.signal.packet.SignalingIQ;
import com.zalnolio.cchelper.signal.provider.CustomerServiceStatusProvider;
import com.zalnolio.cchelper.signal.provider.NotificationIQProvider;
import com.zalnolio.cchelper.signal.provider.QueryIdleCustomerServiceProvider;
import com.zalnolio.cchelper.signal.provider.SignalingIQProvider;

import org.jivesoftware.smack.provider.ProviderManager;

/**
 * Registers the parsers of the custom IQs before a connection is made, so the IQ request
 * handlers of XmppChatClient receive the typed packets.
 */
public class XmppSetup {

    public static void initialize() {
        ProviderManager.addIQProvider("signaling", SignalingIQ.childElementNamespace, new SignalingIQProvider());
        ProviderManager.addIQProvider("notification", NotificationIQ.childElementNamespace, new NotificationIQProvider());
        ProviderManager.addIQProvider("query", "zalnolio.xmpp.iq.idlecustomerservice", new QueryIdleCustomerServiceProvider());
        ProviderManager.addIQProvider("query", "zalnolio.xmpp.iq.customerservicestatus", new CustomerServiceStatusProvider());
    }
}
