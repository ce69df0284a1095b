/*
 * Tests what SignalSender builds. Before each test, XmppManager's private session is swapped by
 * reflection for a RecordingClient and initialized is set to true. Each test parses the last
 * recorded bytes back into SignalProtocol and checks the type, version and payload fields. The
 * recorder also keeps a parallel list of receivers, with null for sendBytes. After each test, the
 * earlier session is restored and initialized is set to false.
 */
package com.zalnolio.cchelper.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;
import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.chat.CChelperChatCallbacks;
import com.zalnolio.cchelper.data.ProtocolDataBuilder;
import com.zalnolio.cchelper.protocol.ProtocolHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignalSenderTest {

    /** Records what SignalSender hands to the transport instead of sending it. */
    static class RecordingClient implements ChatSignalClient {
        /**
         * Receivers in send order, kept index-aligned with sent, so to.get(i) names where
         * sent.get(i) was addressed.
         */
        final List<String> to = new ArrayList<String>();
        final List<byte[]> sent = new ArrayList<byte[]>();

        /**
         * A null receiver marks bytes sent without an addressee.
         */
        public void sendBytes(byte[] data) { to.add(null); sent.add(data); }
        public void sendSignalBytes(String receiver, byte[] bytes) { to.add(receiver); sent.add(bytes); }
        public void sendChatMessage(CCChatMessage message) { }
        public void connect(String userId) { }
        public void stop() { }
        public void addCallbacks(CChelperChatCallbacks callbacks) { }
        public void removeCallbacks(CChelperChatCallbacks callbacks) { }
        public void setSignalListener(SignalListener listener) { }
        public void sendMessageTo(String receiver, String message) { }
        public String getVersion() { return "test"; }
        public void initialize(Context context, String firstHost, String secondHost) { }
        public String getSessionId() { return null; }

        /**
         * Parses the most recent send; with nothing sent, get(-1) throws and the test fails.
         */
        CChelperB2BProtocol.SignalProtocol last() throws Exception {
            return CChelperB2BProtocol.SignalProtocol.parseFrom(sent.get(sent.size() - 1));
        }
    }

    private RecordingClient client;
    /**
     * The session XmppManager held before the test, put back by unplug.
     */
    private Object savedSession;

    @Before
    public void plugRecorder() throws Exception {
        client = new RecordingClient();
        savedSession = swap("session", client);
        swap("initialized", true);
    }

    @After
    public void unplug() throws Exception {
        swap("session", savedSession);
        swap("initialized", false);
    }

    /**
     * Sets a private field of the XmppManager singleton by name and returns its old value; if the
     * field is renamed, getDeclaredField throws NoSuchFieldException and every test fails.
     */
    private static Object swap(String name, Object value) throws Exception {
        Field field = XmppManager.class.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(XmppManager.getInstance());
        field.set(XmppManager.getInstance(), value);
        return old;
    }

    @Test
    public void loginSignalCarriesUserDeviceAndNetwork() throws Exception {
        // The buildSsid and buildRssi results are nested into the network info; their name and
        // value are checked below through login.getNetworkInfo.
        CChelperB2BProtocolData.NetworkInfo network = ProtocolDataBuilder.buildNetworkInfo(null, null, "192.168.1.8",
                "wifi", "5G", ProtocolDataBuilder.buildSsid("home", "aa:bb", "WPA2", "5180"),
                ProtocolDataBuilder.buildRssi(-50, 4), "192.168.1.1", null, null);
        // No argument supplies a company name, yet the login carries a company whose name field is
        // present and empty, as asserted below.
        SignalSender.getInstance().sendLoginMessage(RuntimeEnvironment.getApplication(), 2, "svc-01", 1, "张三",
                null, 7, "售后", network, "dev-1", "{}");

        // The login goes out through sendBytes, so its receiver is recorded as null.
        assertEquals(null, client.to.get(0));
        CChelperB2BProtocol.SignalProtocol signal = client.last();
        assertEquals(256, signal.getType());
        assertEquals(1, signal.getVersion());
        CChelperB2BProtocolData.UserLogin login = signal.getUserLogin();
        assertEquals(2, login.getType());
        assertEquals("svc-01", login.getAccount());
        assertEquals(1, login.getMode());
        assertEquals(ProtocolHelper.PRODUCT_TYPE.value(), login.getProductType());
        assertEquals("张三", login.getUser().getName());
        assertTrue(login.getUser().getCompany().hasName());
        assertEquals("", login.getUser().getCompany().getName());
        assertEquals(7, login.getUser().getGroup().getId());
        assertEquals("售后", login.getUser().getGroup().getName());
        assertEquals("dev-1", login.getDeviceInfo().getDeviceId());
        // The app package comes from the context passed in, so it matches the Robolectric
        // application's package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), login.getDeviceInfo().getAppPackage());
        assertEquals("home", login.getNetworkInfo().getSsid().getName());
        assertEquals(-50, login.getNetworkInfo().getRssi().getValue());
        assertEquals("dev-1", login.getDeviceId());
        assertEquals("{}", login.getExtra());
    }

    @Test
    public void screenShareReplyAndPortListsGoWhereTheyShould() throws Exception {
        SignalSender.getInstance().sendSharedScreenResult("agent@im", 3, 1);
        assertEquals("agent@im", client.to.get(0));
        CChelperB2BProtocol.SignalProtocol reply = client.last();
        assertEquals(20, reply.getType());
        assertEquals(3, reply.getVersion());
        assertEquals(1, reply.getDataInt());
        // The reply carries an RSA public key whose exponent and modulus are Base64 strings of
        // big-endian bytes; BigInteger(1, ...) reads them as positive, giving 65537 and a 2048-bit
        // modulus.
        assertEquals(3, reply.getRsa().getVersion());
        assertEquals(BigInteger.valueOf(65537), new BigInteger(1, Base64.decode(reply.getRsa().getExponent(), Base64.DEFAULT)));
        assertEquals(2048, new BigInteger(1, Base64.decode(reply.getRsa().getModulus(), Base64.DEFAULT)).bitLength());

        // This is the second recorded send, which is why the numeric send below is checked at
        // index 2 of client.to; both lists come back in their original order.
        SignalSender.sendNetworkInfoLists(new ArrayList<Integer>(Arrays.asList(5000, 5001)),
                new ArrayList<Integer>(Arrays.asList(6000)));
        CChelperB2BProtocol.SignalProtocol ports = client.last();
        assertEquals(2660, ports.getType());
        assertEquals(Arrays.asList(5000, 5001), ports.getNetworkInfo().getValidPortsList());
        assertEquals(Arrays.asList(6000), ports.getNetworkInfo().getInvalidPortsList());

        SignalSender.getInstance().sendNumericData("group-1", 261);
        assertEquals("group-1", client.to.get(2));
        assertEquals(261, client.last().getDataInt());
    }

    @Test
    public void chatMessagesMadeInARowGetDistinctIds() {
        Set<String> ids = new HashSet<String>();
        for (int i = 0; i < 100; i++) {
            // The ids are created back to back with no delay; a set of 100 entries shows that none
            // of them repeats.
            ids.add(XmppManager.getInstance().createBaseMessage().getId());
        }
        assertEquals(100, ids.size());
    }
}
