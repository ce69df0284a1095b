/*
 * Builds a signaling IQ the way the server would send it and checks that it survives a round trip
 * through XML. A protobuf signal is serialized and Base64-encoded into the IQ's data field. The IQ
 * is rendered with toXML, and Smack's PacketParserUtils parses it back. The parsed stanza must
 * again be a SignalingIQ whose type, condition and decoded signal all match. XmppSetup.initialize
 * runs before any stanza is built or parsed.
 */
package com.zalnolio.cchelper.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol;
import com.zalnolio.cchelper.signal.packet.SignalingIQ;
import com.zalnolio.cchelper.utils.CChelperToolUtil;
import com.zalnolio.cchelper.xmpp.XmppSetup;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignalingIqTest {

    @Test
    public void signalingIqFromTheServerParsesBackIntoTheSignal() throws Exception {
        XmppSetup.initialize();
        CChelperB2BProtocol.SignalProtocol signal = CChelperB2BProtocol.SignalProtocol.newBuilder()
                .setType(262).setVersion(1).setDataString("{\"type\":\"bye\"}").build();
        SignalingIQ iq = new SignalingIQ();
        iq.setType(IQ.Type.set);
        iq.setTo("device@im.local/android");
        iq.setFrom("im.local");
        iq.condition = "1";
        iq.type = "0xEF";
        iq.data = CChelperToolUtil.Base64EncodeToString(signal.toByteArray());

        // The parser sees only the XML text, so any field that toXML does not write out cannot
        // come back.
        Stanza parsed = PacketParserUtils.parseStanza(iq.toXML().toString());
        assertTrue(parsed instanceof SignalingIQ);
        SignalingIQ received = (SignalingIQ) parsed;
        assertEquals("0xEF", received.type);
        assertEquals("1", received.condition);
        // Protobuf equals compares every field, so type 262, version 1 and the JSON data string
        // must each survive Base64 encoding, XML escaping and parsing.
        assertEquals(signal, CChelperB2BProtocol.SignalProtocol.parseFrom(CChelperToolUtil.Base64DecodeToByte(received.data)));
    }
}
