package com.zenveza.smartcontrolor.framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnolio.cloudcc.activity.dialog.DialogActivity;
import com.zalnolio.cloudcc.activity.floatview.FloatView;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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
        // the app ends: MainApplication releases the SDK
        app.onTerminate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView openServicesTabAndTap() {
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        RemoteAssistanceManager.getInstance().registerStatusControlledCallbacks(recorder);
        tabs.findViewById(R.id.rl_remote_server).performClick();
        return (TextView) tabs.findViewById(R.id.tv_1);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not within 20 s; the other end got:\n" + AssistStandIn.log());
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
        assertTrue(floatViewShown());
    }

    @Test
    public void allAgentsBusyTheUserWaitsUntilOneAccepts() throws Exception {
        AssistStandIn.answer("ok", "busy");
        openServicesTabAndTap();
        waitForEvent("busy");
        dialog(7);
        tap(R.id.cc_positiveButton);
        waitForLog("signal 320 to cc.standin 1");
        AssistStandIn.agentDoes("accept");
        waitForEvent("connect 1001");
    }

    @Test
    public void aBrokerErrorReachesTheTabAsAServerError() throws Exception {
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

    /** The SDK's next dialog screen (DialogActivity) of a type, shown. */
    private DialogActivity dialog(final int type) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    if (DialogActivity.class.getName().equals(next.getComponent().getClassName())
                            && next.getIntExtra("type", 0) == type) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return Robolectric.buildActivity(DialogActivity.class, found[0]).setup().get();
    }

    private static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean floatViewShown() {
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof FloatView) {
                return true;
            }
        }
        return false;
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
