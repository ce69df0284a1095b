/*
 * Feeds hand-built login replies straight into SignalHandler and watches what reaches the app. The
 * manager must be initialized and the status callbacks registered before any signal is handled.
 * The session's listener records chat peers. Each handleSignal is followed by idling the main
 * looper before asserting, so results delivered through it arrive first. tearDown unregisters the
 * callbacks from the RemoteAssistanceManager singleton, which otherwise keeps them past this test.
 */
package com.zalnolio.smartsdk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;
import com.zalnolio.cchelper.utils.ServerConfig;
import com.zalnolio.smartsdk.RemoteAssistanceManager;
import com.zalnolio.smartsdk.StatusControlledCallbacks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A login reply from the server (signal 257) reaches the app's StatusControlledCallbacks through
 * SignalHandler, CCHelperManager and the client: result 1 as connect success with the agent's
 * work number (and the agent becomes the chat peer), result 2 as "agent busy".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignalHandlerLoginTest {

    /**
     * Entry order records the order in which callbacks fired.
     */
    private final List<String> events = new ArrayList<String>();
    private final List<String> chatPeers = new ArrayList<String>();

    /**
     * Only busy, success and timeout record anything; calls to the other methods pass unnoticed.
     */
    private final StatusControlledCallbacks status = new StatusControlledCallbacks() {
        public void onProviderBusy() { events.add("busy"); }
        public void onConnectSuccess(String workNumber) { events.add("success " + workNumber); }
        public void onVoiceConnectStatus(boolean isStart) { }
        public void onRequestDesktopShared() { }
        public void onSwitchProviderSuccess(String workNumber) { }
        public void onRequestSatisfaction() { }
        public void onRequestOpenCamera(int cameraId) { }
        public void onDesktopSharedStatus(boolean isStart) { }
        public void onCameraStatus(int status, boolean isOpen) { }
        // Recording timeouts lets the final check notice one firing after the busy wait.
        public void onRespondTimeout(int useFunction) { events.add("timeout " + useFunction); }
    };

    @After
    public void tearDown() {
        RemoteAssistanceManager.getInstance().unregisterStatusControlledCallbacks(status);
    }

    /**
     * Builds a type 257 signal. Only result 1 carries a provider, with account "agent7@im" and
     * work number "7007", so the success path has a number to report and a peer to chat with.
     * Result 2 carries no provider.
     */
    private static SignalProtocol loginReply(int result) {
        CChelperB2BProtocolData.UserLoginRespond.Builder respond =
                CChelperB2BProtocolData.UserLoginRespond.newBuilder().setVersion(1).setResult(result);
        if (result == 1) {
            respond.setProvider(CChelperB2BProtocolData.ProviderServer.newBuilder()
                    .setProvider(CChelperB2BProtocolData.Provider.newBuilder()
                            .setAccount("agent7@im").setWorkNumber("7007")));
        }
        return SignalProtocol.newBuilder().setVersion(1).setType(257).setUserLoginRespond(respond).build();
    }

    @Test
    public void loginReplyBecomesConnectSuccessOrBusy() {
        Application app = RuntimeEnvironment.getApplication();
        RemoteAssistanceManager manager = RemoteAssistanceManager.getInstance();
        manager.init(app);
        manager.registerStatusControlledCallbacks(status);

        // The session's listener receives onChatInit; the assertion below shows its first argument
        // is the agent's account.
        SessionManager session = new SessionManager(app);
        session.setSignalCallback(new CCHelperManager.ManagerListener() {
            public void onSignalEvent(int event, Object object) { }
            public void onRtcEvent(String jid, int event, Object object) { }
            public void onStopRequested() { }
            public void onChatInit(String groupSessionId, String workNumber) { chatPeers.add(groupSessionId); }
        });
        // The handler works through this session, so the chat peer reaches the listener set above.
        SignalHandler handler = new SignalHandler(app, session);

        // Result 2 alone must produce exactly one "busy" entry.
        handler.handleSignal(loginReply(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[busy]", events.toString());

        // Result 1 appends success with the work number taken from the provider's Provider
        // message.
        handler.handleSignal(loginReply(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[busy, success 7007]", events.toString());
        assertEquals("[agent7@im]", chatPeers.toString());
        // the SDK's own UI: the ongoing session notification
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, so a second login signal did not post another one.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertTrue(manager.isInitialized());
        // the manifest's CCHELPER_SERVER keeps the backend requests on this machine
        assertTrue(ServerConfig.publicKeyUrl.startsWith("http://127.0.0.1:"));

        // the wait for an agent that "busy" began ends with the agent's answer
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        // After 61 seconds of looper time, there is still no "timeout" entry and the notification
        // count is unchanged.
        assertEquals("[busy, success 7007]", events.toString());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
