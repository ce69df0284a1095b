package com.zenveza.smartcontrolor.framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnolio.smartsdk.RemoteAssistanceManager;
import com.zalnolio.smartsdk.StatusControlledCallbacks;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.AssistStandIn;
import standin.CloudStandIn;

/** A session with an agent, from the services tab's remote-service button, with the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAssistanceTest {

    private Application app;
    private MainTabActivity tabs;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // the host binds the SDK's CChelperService for real, as Android does
        System.setProperty("robolectric.bindRealServices", "true");
        CloudStandIn.start();
        AssistStandIn.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        RemoteAssistanceManager.getInstance().stop();
    }

    private TextView openServicesTabAndTap() {
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        RemoteAssistanceManager.getInstance().registerStatusControlledCallbacks(recorder);
        tabs.findViewById(R.id.rl_remote_server).performClick();
        return null;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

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

    private static void waitForLog(final String line) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return AssistStandIn.log().contains(line);
            }
        });
    }

    @Test
    public void theTabStartsASessionThatAnAgentAccepts() throws Exception {
        AssistStandIn.answer("ok", "accept");
        openServicesTabAndTap();
        waitForEvent("connect 1001");
        assertTrue(AssistStandIn.log().contains("signal 256 to cc.standin"));
        assertTrue(RemoteAssistanceManager.getInstance().isStart());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }

    private void record(String event) {
        synchronized (events) {
            events.add(event);
        }
    }

    private final StatusControlledCallbacks recorder = new StatusControlledCallbacks() {
        @Override
        public void onRequestSatisfaction() {
            record("rating");
        }

        @Override
        public void onRequestOpenCamera(int cameraId) {
        }

        @Override
        public void onProviderBusy() {
            record("busy");
        }

        @Override
        public void onRequestDesktopShared() {
        }

        @Override
        public void onCameraStatus(int status, boolean isOpen) {
        }

        @Override
        public void onRespondTimeout(int useFunction) {
        }

        @Override
        public void onVoiceConnectStatus(boolean isStart) {
        }

        @Override
        public void onDesktopSharedStatus(boolean isStart) {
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
