/*
 * Checks the generated protobuf classes for SignalProtocol. The first test reads the descriptor,
 * counts 31 fields, and confirms that nested message types come from the data and file-transfer
 * descriptor files. The second test builds a signal with scalars, a repeated field, nested
 * data-file messages and a file-transfer message. It then serializes and parses the signal and
 * compares the result field by field, then with equals, then byte for byte.
 */
package com.zalnolio.cchelper.b2b.protos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.Descriptors;

import org.junit.Test;

public class CChelperB2BProtocolTest {

    @Test
    public void descriptorLoadsAgainstTheDataAndFileTransferFiles() {
        Descriptors.Descriptor signal = CChelperB2BProtocol.getDescriptor().findMessageTypeByName("SignalProtocol");
        // Adding a field to the message definition or removing one changes this count.
        assertEquals(31, signal.getFields().size());
        assertEquals(CChelperB2BProtocolData.getDescriptor(), signal.findFieldByName("session_server").getMessageType().getFile());
        assertEquals(CChelperFileTransferProtocol.getDescriptor(), signal.findFieldByName("file_transfer_notify").getMessageType().getFile());
    }

    @Test
    public void signalWithDataMessagesSurvivesTheWire() throws Exception {
        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setType(264);
        builder.setVersion(1);
        builder.setDataString("会话");
        builder.addPorts(5000);
        builder.addPorts(5001);
        builder.setSessionServer(CChelperB2BProtocolData.SessionServer.newBuilder().setSessionId("s-1")
                .setServer(CChelperB2BProtocolData.Server.newBuilder().setServerIp("127.0.0.1").setServerPort(9000)));
        builder.addProviders(CChelperB2BProtocolData.Provider.newBuilder().setAccount("agent").setWorkNumber("007"));
        // Calling getFileTransferNotifyBuilder marks the field present even though only status is
        // written, which hasFileTransferNotify confirms after parsing.
        builder.getFileTransferNotifyBuilder().setStatus(2);
        byte[] wire = builder.build().toByteArray();

        CChelperB2BProtocol.SignalProtocol signal = CChelperB2BProtocol.SignalProtocol.parseFrom(wire);
        assertEquals(264, signal.getType());
        assertEquals("会话", signal.getDataString());
        // data_length was never set, so it reads back as its default of -1 and hasDataLength is
        // false.
        assertEquals(-1, signal.getDataLength());
        assertFalse(signal.hasDataLength());
        assertEquals(2, signal.getPortsCount());
        assertEquals(5001, signal.getPorts(1));
        assertTrue(signal.hasSessionServer());
        assertEquals("s-1", signal.getSessionServer().getSessionId());
        assertEquals("127.0.0.1", signal.getSessionServer().getServer().getServerIp());
        assertEquals(9000, signal.getSessionServer().getServer().getServerPort());
        assertEquals("007", signal.getProviders(0).getWorkNumber());
        assertTrue(signal.hasFileTransferNotify());
        assertEquals(2, signal.getFileTransferNotify().getStatus());
        assertFalse(signal.hasUserLoginRespond());
        // The parsed message must report the same size as the bytes it came from and must
        // re-encode to identical bytes.
        assertEquals(wire.length, signal.getSerializedSize());
        assertEquals(builder.build(), signal);
        assertTrue(java.util.Arrays.equals(wire, signal.toByteArray()));
    }
}
