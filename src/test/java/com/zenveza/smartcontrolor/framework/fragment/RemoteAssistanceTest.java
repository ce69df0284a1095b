/*
 * Runs end-to-end Robolectric tests of a remote-assistance session between the app and an agent,
 * with CloudStandIn and AssistStandIn as the other end. Each test sets AssistStandIn's answers,
 * opens the main tab screen on its services tab and starts a session. It then drives the agent
 * with AssistStandIn.agentDoes and checks two records: the events list filled by the
 * StatusControlledCallbacks recorder, and the part of AssistStandIn's log written since setUp. The
 * SDK works on its own threads and posts back to the main thread, so waitFor polls each check
 * while running the main looper. Dialog screens, toasts, notifications and the floating panel are
 * read through Robolectric's shadows.
 */
package com.zenveza.smartcontrolor.framework.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnolio.cchelper.chat.CCChatManager;
import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.plugin.db.DBManager;
import com.zalnolio.cchelper.signal.XmppManager;
import com.zalnolio.cchelper.utils.SharedPreferencesUtils;
import com.zalnolio.cloudcc.activity.dialog.DialogActivity;
import com.zalnolio.cloudcc.activity.floatview.FloatView;
import com.zalnolio.smartsdk.RemoteAssistanceManager;
import com.zalnolio.smartsdk.StatusControlledCallbacks;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.LoginActivity;
import com.zenveza.smartcontrolor.framework.activity.MainTabActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.AssistStandIn;
import standin.CameraStandIn;
import standin.CloudStandIn;

/** A session with an agent, from the services tab's remote-service button, with the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAssistanceTest {

    private Application app;
    private MainTabActivity tabs;
    /** The app's screen at the front. */
    private ActivityController<?> front;
    /**
     * The recorder fills this list from SDK callback threads while the test thread polls it, so
     * every access goes through synchronized(events). Tests clear it when an event string could
     * otherwise match an earlier occurrence.
     */
    private final List<String> events = new ArrayList<String>();
    /** Where this test's part of the stand-in's log begins. */
    private int logStart;

    @Before
    public void setUp() throws Exception {
        // the host binds the SDK's CChelperService for real, as Android does
        System.setProperty("robolectric.bindRealServices", "true");
        CloudStandIn.start();
        AssistStandIn.start();
        // The mark is taken before the SDK is released and set up again, so anything that reaches
        // the other end during that restart counts as part of this test's log.
        logStart = AssistStandIn.log().length();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        // each test is a fresh process: an SDK left initialized with an earlier test's app is
        // released and set up again with this one, as MainApplication does
        RemoteAssistanceManager.getInstance().release();
        RemoteAssistanceManager.getInstance().init(app);
        // the SDK's XMPP part is set up once per process and keeps the first test's app, so the
        // relay's trust store it downloads lands in that app's files: this app gets the same file
        InputStream store = new URL("http://127.0.0.1:5002/files/cc_ssl_bks.bks").openStream();
        // REPLACE_EXISTING lets the copy succeed when an earlier test in the same process already
        // left the file in place.
        Files.copy(store, new File(app.getFilesDir(), "cc_ssl_bks.bks").toPath(), StandardCopyOption.REPLACE_EXISTING);
        store.close();
    }

    @After
    public void tearDown() {
        // the app ends: MainApplication releases the SDK
        app.onTerminate();
        // Idling the main looper runs what onTerminate posted before the property is cleared for
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * Builds MainTabActivity through create, start and resume, switches to tab index 1, and only
     * then registers the recorder. Only events fired after the tab is shown reach the list.
     */
    private void openServicesTab() {
        front = Robolectric.buildActivity(MainTabActivity.class).setup();
        tabs = (MainTabActivity) front.get();
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        RemoteAssistanceManager.getInstance().registerStatusControlledCallbacks(recorder);
    }

    /**
     * Taps the remote-service row and returns the tv_1 label. In theTabStopsTheSession a second
     * tap on the same row stops a running session, and tests watch this label return to
     * serviceStart.
     */
    private TextView openServicesTabAndTap() {
        openServicesTab();
        tabs.findViewById(R.id.rl_remote_server).performClick();
        return (TextView) tabs.findViewById(R.id.tv_1);
    }

    /**
     * Polls done every 10 ms for up to 20 s. Each round idles the main looper so that work the SDK
     * posted to the main thread runs. On timeout the failure message carries this test's log, and
     * a callable that throws ends the wait with that exception.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not within 20 s; the other end got:\n" + log());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Matches the exact event string. An identical event still in the list satisfies it at once,
     * which is why tests clear the list before waiting for a repeat.
     */
    private void waitForEvent(final String event) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (events) {
                    return events.contains(event);
                }
            }
        });
    }

    /** What reached the other end during this test. */
    private String log() throws Exception {
        // Reads the whole log on every call and cuts it at logStart. Marks such as resumed below
        // are therefore offsets into this slice, not into the full log.
        return AssistStandIn.log().substring(logStart);
    }

    /**
     * Matches substrings, so a prefix such as "pong " or "relay login screen-" is enough when the
     * rest of the line varies.
     */
    private void waitForLog(final String line) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return log().contains(line);
            }
        });
    }

    @Test
    public void theTabStartsASessionThatAnAgentAccepts() throws Exception {
        AssistStandIn.answer("ok", "accept");
        openServicesTabAndTap();
        // With the agent accepting, the recorder sees connect with 1001, the agent number a plain
        // start gets.
        waitForEvent("connect 1001");
        // any agent, with the tab's custom data
        assertTrue(log().contains("signal 256 to cc.standin mode 0 number  from  公司名称：样例企业；地址：样例街道1号"));
        assertTrue(RemoteAssistanceManager.getInstance().isStart());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A running session shows exactly one notification and the floating panel.
        // theTabStopsTheSession and theAppsEndReleasesTheSession check that both are gone
        // afterwards.
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(floatViewShown());
        // the account name goes out with each chat message: as a password it opens nothing
        String name = SharedPreferencesUtils.getAppUUID();
        // Opens a second XMPP client to the assist server's host and port 5222 with security
        // disabled. login must throw SASLErrorException, and fail() runs only if it succeeds. The
        // finally block closes the connection either way.
        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName(AssistStandIn.DOMAIN).setHost(AssistStandIn.HOST).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        other.connect();
        try {
            other.login(name, name);
            fail("the account name logged in as its password");
        } catch (SASLErrorException expected) {
        } finally {
            other.disconnect();
        }
    }

    @Test
    public void allAgentsBusyTheUserWaitsUntilOneAccepts() throws Exception {
        AssistStandIn.answer("ok", "busy");
        openServicesTabAndTap();
        // With every agent busy, the recorder gets busy and the SDK opens its dialog screen of
        // type 7.
        waitForEvent("busy");
        dialog(7);
        // Confirming the wait sends signal 320 with 1 to the server. Only after that does the
        // agent accept.
        tap(R.id.cc_positiveButton);
        waitForLog("signal 320 to cc.standin 1");
        AssistStandIn.agentDoes("accept");
        waitForEvent("connect 1001");
    }

    @Test
    public void aWaitForABusyAgentEndsAfterAMinute() throws Exception {
        AssistStandIn.answer("ok", "busy");
        openServicesTabAndTap();
        waitForEvent("busy");
        dialog(7);
        // idleFor advances the main looper's clock without real waiting. 30 s here plus 31 s below
        // is 61 s, just past the minute in the test's name, and the ping in between falls
        // mid-wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // the server's ping keeps the connection alive meanwhile
        AssistStandIn.agentDoes("ping");
        waitForLog("pong ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The outcome is this toast and a stopped session. The recorder's onRespondTimeout records
        // nothing, so no event is checked.
        assertEquals("返回是否等待客服结果超时", ShadowToast.getTextOfLatestToast());
        assertFalse(RemoteAssistanceManager.getInstance().isStart());
    }

    @Test
    public void aBrokerErrorReachesTheTabAsAServerError() throws Exception {
        // The broker answers error, so no session starts. The toast ends with code 0, and the
        // tab's label goes back to serviceStart.
        AssistStandIn.answer("error", "accept");
        TextView state = openServicesTabAndTap();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "连接服务器失败：0".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(app.getString(R.string.serviceStart), state.getText().toString());
        assertFalse(RemoteAssistanceManager.getInstance().isStart());
    }

    @Test
    public void aCallerAsksForAnAgentByWorkNumber() throws Exception {
        AssistStandIn.answer("ok", "accept");
        openServicesTab();
        RemoteAssistanceManager sdk = RemoteAssistanceManager.getInstance();
        // The boolean picks the mode that is sent. false gives mode 2 here, with the caller's
        // number and remark after from; true gives mode 1 below, for 1009.
        sdk.startConnectDesignatedNumber("1002", false, "13800000000", "客户备注");
        waitForEvent("connect 1002");
        assertTrue(log().contains("signal 256 to cc.standin mode 2 number 1002 from 13800000000 客户备注"));
        // a second start while the session runs only tells the tab
        sdk.startConnectDesignatedNumber("1001", true, "13800000000", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("早已经开始服务", ShadowToast.getTextOfLatestToast());
        // stop() and an idle end the session before the next start, which would otherwise only
        // raise the toast above.
        sdk.stop();
        shadowOf(Looper.getMainLooper()).idle();

        // no agent has that number: the server's answer reaches the tab
        sdk.startConnectDesignatedNumber("1009", true, "13800000000", "");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "登录失败，客服不存在:9".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(log().contains("mode 1 number 1009"));
        assertFalse(sdk.isStart());

        // the forms with a server address: a number with direct mode, or a mode of 3 and up as 0
        sdk.startConnectDirectMode("1002", true, null, "", "", "");
        // startConnectDirectMode with true sends mode 1 with the number, as
        // startConnectDesignatedNumber does.
        waitForLog("mode 1 number 1002");
        waitForEvent("connect 1002");
        sdk.stop();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so that the wait below can only see events from the next start.
        events.clear();
        // The int overload with 5 goes out as mode 0 with an empty number, so the agent 1001 that
        // a plain start gets connects.
        sdk.startConnectDirectMode("1002", 5, null, "", "", "");
        waitForEvent("connect 1001");
        assertTrue(log().contains("mode 0 number  from "));
    }

    /** A session with agent 1001, started from the tab. */
    private TextView connected() throws Exception {
        // Returns the tv_1 label so tests can wait for it to return to serviceStart when the
        // session ends.
        AssistStandIn.answer("ok", "accept");
        TextView state = openServicesTabAndTap();
        waitForEvent("connect 1001");
        return state;
    }

    @Test
    public void theUserAndTheAgentChat() throws Exception {
        connected();
        // The chat: prefix makes the agent send the rest as a text, which must then be stored as a
        // received message.
        AssistStandIn.agentDoes("chat:您好，请问有什么可以帮您？");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chatStored("您好，请问有什么可以帮您？", CCChatMessage.UserType.RECEIVE);
            }
        });
        // the chat notifier counts it unread (in the foreground it posts no lasting notification)
        assertEquals(1, CCChatManager.getInstance().getUnradNum());

        final CCChatMessage reply = XmppManager.getInstance().createBaseMessage();
        reply.setMsgType(CCChatMessage.Type.TXT);
        reply.setMessageText("净化器不开机");
        reply.setChatTo("agent1001@cc.standin");
        // The message is stored before it is sent. The wait below needs both the send status
        // SUCCESS and a stored copy marked as sent.
        DBManager.getInstance().getDBProxy().insert(reply, false);
        RemoteAssistanceManager.getInstance().sendChatMessage(reply);
        waitForLog("chat 净化器不开机 to agent1001@cc.standin");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply.getMessageStatus() == CCChatMessage.Status.SUCCESS
                        && chatStored("净化器不开机", CCChatMessage.UserType.SEND);
            }
        });
        // a picture goes up to the upload server first, then to the agent as an attachment
        File picture = new File(app.getCacheDir(), "filter.png");
        FileOutputStream out = new FileOutputStream(picture);
        // Only a few bytes are written. The check is that the served copy equals them byte for
        // byte, not that they form a picture a viewer could open.
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
        CCChatMessage photo = XmppManager.getInstance().createBaseMessage();
        photo.setMsgType(CCChatMessage.Type.IMAGE);
        photo.setLocalPath(picture.getPath());
        photo.setChatTo("agent1001@cc.standin");
        DBManager.getInstance().getDBProxy().insert(photo, false);
        RemoteAssistanceManager.getInstance().sendChatMessage(photo);
        waitForLog("chat IMAGE http://127.0.0.1:5002/uploads/");
        // the agent's address serves the picture itself
        String url = log().split("chat IMAGE ")[1].split(" ")[0];
        File served = new File(app.getCacheDir(), "served.png");
        InputStream in = new URL(url).openStream();
        Files.copy(in, served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        in.close();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(served.toPath()));
        // a clip goes up the same way, as a video
        File clip = new File(app.getCacheDir(), "filter.mp4");
        out = new FileOutputStream(clip);
        out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        out.close();
        CCChatMessage video = XmppManager.getInstance().createBaseMessage();
        video.setMsgType(CCChatMessage.Type.VIDEO);
        video.setLocalPath(clip.getPath());
        video.setChatTo("agent1001@cc.standin");
        DBManager.getInstance().getDBProxy().insert(video, false);
        RemoteAssistanceManager.getInstance().sendChatMessage(video);
        waitForLog("chat VIDEO http://127.0.0.1:5002/uploads/");
        // a picture deleted before it was sent fails, and the user is told
        final CCChatMessage gone = XmppManager.getInstance().createBaseMessage();
        gone.setMsgType(CCChatMessage.Type.IMAGE);
        // The path names a file that is never written, so the upload fails. The message's status
        // becomes FAIL and a toast says the local file was not found.
        gone.setLocalPath(new File(app.getCacheDir(), "deleted.png").getPath());
        gone.setChatTo("agent1001@cc.standin");
        DBManager.getInstance().getDBProxy().insert(gone, false);
        RemoteAssistanceManager.getInstance().sendChatMessage(gone);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gone.getMessageStatus() == CCChatMessage.Status.FAIL;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本地文件没有找到", ShadowToast.getTextOfLatestToast());
        // the chat history goes with this install
        for (CCChatMessage message : DBManager.getInstance().getDBProxy().findAll(CCChatMessage.class)) {
            DBManager.getInstance().getDBProxy().delete(message, false);
        }
    }

    /**
     * Searches all stored messages for a text sent by the given side. A null from findAll counts
     * as no messages.
     */
    private static boolean chatStored(String text, CCChatMessage.UserType who) {
        List<CCChatMessage> stored = DBManager.getInstance().getDBProxy().findAll(CCChatMessage.class);
        for (CCChatMessage message : stored == null ? new ArrayList<CCChatMessage>() : stored) {
            if (text.equals(message.getMessageText()) && message.getUserType() == who) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAgentAsksForARatingAndTheUserGivesFourStars() throws Exception {
        connected();
        AssistStandIn.agentDoes("rating");
        waitForEvent("rating");
        // After the rating request comes the dialog screen of type 6. Four stars and the positive
        // button send signal 280 with 4.
        dialog(6);
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.cc_ratingBar)).setRating(4);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForLog("signal 280 to cc.standin 4");
    }

    @Test
    public void theAgentAsksForClientInfoAndNetworkDiagnosticsThenSwitchesAndLeaves() throws Exception {
        TextView state = connected();
        AssistStandIn.agentDoes("clientInfo");
        // Each request is answered to the agent's own address, not to the server.
        waitForLog("signal 48 to agent1001@cc.standin");
        AssistStandIn.agentDoes("networkInfo");
        waitForLog("signal 2663 to agent1001@cc.standin");

        AssistStandIn.agentDoes("switch");
        // After the switch the same request is answered to agent1002, so replies follow the
        // current agent.
        waitForEvent("switch 1002");
        AssistStandIn.agentDoes("clientInfo");
        waitForLog("signal 48 to agent1002@cc.standin");

        AssistStandIn.agentDoes("leave");
        // leave ends the session like end and like the tab's own stop: the label returns to
        // serviceStart.
        waitForStop(state);
    }

    @Test
    public void theAppsEndReleasesTheSession() throws Exception {
        connected();
        // tearDown calls onTerminate again after this, on an SDK that is already released.
        app.onTerminate();
        shadowOf(Looper.getMainLooper()).idle();
        // the service goes and with it the connection to the customer-service server
        waitForLog("offline ");
        assertFalse(RemoteAssistanceManager.getInstance().isInitialized());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(floatViewShown());
    }

    @Test
    public void theServerEndsTheSession() throws Exception {
        TextView state = connected();
        AssistStandIn.agentDoes("end");
        waitForStop(state);
    }

    @Test
    public void theTabStopsTheSession() throws Exception {
        TextView state = connected();
        // A second tap on the same row stops the running session, and the server is expected to
        // get signal 291.
        tabs.findViewById(R.id.rl_remote_server).performClick();
        waitForStop(state);
        waitForLog("signal 291 to cc.standin");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(floatViewShown());
    }

    @Test
    public void theAgentSeesTheScreenUntilTheUserPausesOrTheAgentStops() throws Exception {
        connected();
        // a first request the user refuses
        AssistStandIn.agentDoes("screen");
        waitForEvent("desktop request");
        // Refusing sends signal 20 with 0 to the agent. The list is then cleared so the second
        // request's event is not matched by the first one.
        answer(dialog(2), R.id.cc_negativeButton);
        waitForLog("signal 20 to agent1001@cc.standin 0");
        events.clear();
        AssistStandIn.agentDoes("screen");
        waitForEvent("desktop request");
        answer(dialog(2), R.id.cc_positiveButton);
        waitForLog("signal 20 to agent1001@cc.standin 1");
        // the app's own window, as a picture, reaches the relay that the signal named
        waitForLog("relay login screen-");
        waitForEvent("desktop true");
        View window = tabs.getWindow().getDecorView();
        // The size in the log is the decor view's width x height, so the picture sent is the app's
        // own window.
        waitForLog(" " + window.getWidth() + "x" + window.getHeight());
        assertTrue(log().contains("relay frame screen-"));

        // With sharing off, no frame may reach the relay. After sharing is turned back on, resumed
        // marks the log so that only frames logged after the toggle count.
        RemoteAssistanceManager.getInstance().toggleDesktopShared(false);
        noFrameFor(1500);
        RemoteAssistanceManager.getInstance().toggleDesktopShared(true);
        shadowOf(Looper.getMainLooper()).idle();
        final int resumed = log().length();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return log().substring(resumed).contains("relay frame");
            }
        });

        // the agent stops: the relay tells the app, which sends no more
        AssistStandIn.agentDoes("stopScreen");
        // stopScreen comes from the agent's side through the relay, and noFrameFor then expects
        // silence.
        noFrameFor(1500);
    }

    @Test
    public void theAgentTypesIntoTheFocusedFieldOnceTheUserSharesTheScreen() throws Exception {
        connected();
        // the user is on the login screen, in the password field
        front.pause();
        front = Robolectric.buildActivity(LoginActivity.class).setup();
        final EditText field = (EditText) front.get().findViewById(R.id.login_edit_pwd);
        field.requestFocus();
        // (Robolectric's activity keeps its own current focus, which Android takes from the window)
        shadowOf((Activity) front.get()).setCurrentFocus(field);
        // before the user lets the agent see the screen, typing does nothing
        AssistStandIn.agentDoes("type:x");
        // (the client handles each signal on its own thread: this one goes first)
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Typing sent before sharing leaves the field empty.
        assertEquals("", field.getText().toString());
        AssistStandIn.agentDoes("screen");
        waitForEvent("desktop request");
        answer(dialog(2), R.id.cc_positiveButton);
        waitForEvent("desktop true");
        AssistStandIn.agentDoes("type:abc123");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait uses endsWith to stop once the text arrives. The exact check after it
                // shows that the earlier x was never added.
                return field.getText().toString().endsWith("abc123");
            }
        });
        assertEquals("abc123", field.getText().toString());
    }

    @Test
    @Config(shadows = CameraStandInShadow.class)
    public void theAgentSeesThroughTheBackCameraUntilTheUserTurnsItOffOrTheAgentClosesIt() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as back-facing, and the agent's request is expected to name it as
        // camera request 0.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        CameraStandIn.hold("净化器滤网");
        connected();
        AssistStandIn.agentDoes("camera");
        waitForEvent("camera request 0");
        // Accepting dialog type 5 sends signal 2619 with 1, after which frames go to the relay
        // under a camera- name.
        answer(dialog(5), R.id.cc_positiveButton);
        waitForLog("signal 2619 to agent1001@cc.standin 1");
        // the camera's pictures reach the relay that the signal named
        waitForLog("relay login camera-");
        waitForLog("relay frame camera-");

        // the user pauses and resumes the camera on the floating panel, which shows its state
        FloatView panel = floatView();
        // The panel's camera button toggles. The first tap stops the frames and sets isCameraOff;
        // the second restarts them and clears it.
        panel.findViewById(R.id.cc_cameraBtn).performClick();
        noFrameFor(1500);
        assertTrue(panel.isCameraOff());
        panel.findViewById(R.id.cc_cameraBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final int resumed = log().length();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return log().substring(resumed).contains("relay frame camera-");
            }
        });
        assertFalse(panel.isCameraOff());

        // the agent closes the camera: the app tells it the video is off and sends no more
        AssistStandIn.agentDoes("stopCamera");
        // The agent's close yields signal 2666 with 260, and then no more frames.
        waitForLog("signal 2666 to agent1001@cc.standin 260");
        noFrameFor(1500);
    }

    @Test
    public void theAgentCallsAndTheCallIsSetUpThroughTheSignallingWithTheBackendsIceServers() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        connected();
        AssistStandIn.agentDoes("voice");
        waitForLog("signal 353 to agent1001@cc.standin");
        // the backend's ICE servers and the offer go to the agent, whose answer and candidate connect the call
        waitForLog("signal 19 to agent1001@cc.standin offer");
        // (?s) lets .* cross newlines, while [^\n]* keeps the STUN address on the same log line as
        // signal 18. Passing log() as the message shows the whole log if the match fails.
        assertTrue(log(), log().matches("(?s).*signal 18 to agent1001@cc.standin [^\\n]*stun:127.0.0.1:3478.*"));
        waitForEvent("voice true");
        // the user turns the microphone off on the floating panel (toggleVoice)
        FloatView panel = floatView();
        // This tap goes through toggleVoice, and after the idle the panel must report muted.
        panel.findViewById(R.id.cc_voiceBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isVoiceMuted());
    }

    /** No picture reaches the relay for a while, once one that was on its way has gone. */
    private void noFrameFor(long millis) throws Exception {
        // Idles, then lets 1 s pass so that a frame already in flight lands before the mark. Any
        // frame logged during the next millis fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        int mark = log().length();
        Thread.sleep(millis);
        assertFalse(log().substring(mark).contains("relay frame"));
    }

    private void waitForStop(final TextView state) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done only when the session is no longer running and the label has returned to
                // serviceStart. Either can happen first.
                return !RemoteAssistanceManager.getInstance().isStart()
                        && app.getString(R.string.serviceStart).equals(state.getText().toString());
            }
        });
    }

    /** The SDK's next dialog screen (DialogActivity) of a type, shown. */
    private ActivityController<DialogActivity> dialog(final int type) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                // Drains every started intent on each round and keeps the last DialogActivity
                // whose type extra matches. Intents of other classes or types are consumed and
                // dropped, and a missing extra counts as 0.
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    if (DialogActivity.class.getName().equals(next.getComponent().getClassName())
                            && next.getIntExtra("type", 0) == type) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        // Starts the found intent as a DialogActivity through create, start and resume, so its
        // buttons can be tapped.
        return Robolectric.buildActivity(DialogActivity.class, found[0]).setup();
    }

    /** Taps a button of the SDK's dialog screen, which closes; the app's screen comes back to the front. */
    private void answer(ActivityController<DialogActivity> dialog, int button) {
        // The front screen is paused first; the dialog is then torn down and the front screen
        // resumed. This is the lifecycle Android runs as a screen on top closes.
        front.pause();
        tap(button);
        dialog.pause().stop().destroy();
        front.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(int id) {
        // Looks the button up in the most recently shown dialog, not in any activity.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean floatViewShown() {
        return floatView() != null;
    }

    private FloatView floatView() {
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Returns the first FloatView among the views added through the window manager, or null if
        // there is none, which floatViewShown reads as hidden.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }

    private void record(String event) {
        synchronized (events) {
            events.add(event);
        }
    }

    /**
     * Turns each SDK callback into a short string in events, adding any number or flag the
     * callback carries. onRespondTimeout records nothing.
     */
    private final StatusControlledCallbacks recorder = new StatusControlledCallbacks() {
        @Override
        public void onRequestSatisfaction() {
            record("rating");
        }

        @Override
        public void onRequestOpenCamera(int cameraId) {
            record("camera request " + cameraId);
        }

        @Override
        public void onProviderBusy() {
            record("busy");
        }

        @Override
        public void onRequestDesktopShared() {
            record("desktop request");
        }

        @Override
        public void onCameraStatus(int status, boolean isOpen) {
            record("camera " + status + " " + isOpen);
        }

        @Override
        public void onRespondTimeout(int useFunction) {
        }

        @Override
        public void onVoiceConnectStatus(boolean isStart) {
            record("voice " + isStart);
        }

        @Override
        public void onDesktopSharedStatus(boolean isStart) {
            record("desktop " + isStart);
        }

        @Override
        public void onConnectSuccess(String workNumber) {
            record("connect " + workNumber);
        }

        @Override
        public void onSwitchProviderSuccess(String workNumber) {
            record("switch " + workNumber);
        }
    };
}
