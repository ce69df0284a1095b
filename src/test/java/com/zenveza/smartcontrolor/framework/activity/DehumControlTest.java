package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACUserDevice;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/** The dehumidifier control screens, opened from the device list, with the cloud and device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DehumControlTest {

    private Application app;
    private long deviceId;
    private String physicalId;
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        CloudStandIn.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        // stops the screen's polling timer
        if (controller != null) {
            controller.pause();
        }
    }

    /** Logs in, binds a device of the sub-domain as BindDeviceActivity does and taps its row in the device list. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(long subDomainId, Class<T> screen) throws Exception {
        CloudTestSupport.registerAndLogin();
        physicalId = String.format("D0E1%08X", new Random().nextInt());
        CloudStandIn.addDevice(physicalId, subDomainId);
        PayloadCallback<List<ACDeviceBind>> found = CloudTestSupport.callback();
        AC.deviceActivator(1).startAbleLink("home", "wifi-pass", AC.DEVICE_ACTIVATOR_DEFAULT_TIMEOUT, found);
        CloudTestSupport.<List<ACDeviceBind>>await();
        PayloadCallback<ACUserDevice> bound = CloudTestSupport.callback();
        AC.bindMgr().bindDevice(SendToDevice.getSubDomain((int) subDomainId), physicalId, "除湿机", bound);
        deviceId = CloudTestSupport.<ACUserDevice>await().getDeviceId();
        new ACMsgHelper().createDehumInitStateInfo(deviceId, subDomainId, CloudTestSupport.voidCallback());
        CloudTestSupport.await();

        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        final ListView list = (ListView) tabs.findViewById(R.id.tab1_device_list);
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1 && list.getChildCount() == 1;
            }
        });
        list.getChildAt(0).findViewById(R.id.navigation_button).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(deviceId, intent.getLongExtra("deviceId", 0));
        assertEquals(subDomainId, intent.getLongExtra("subDomainId", 0));
        assertEquals(physicalId, intent.getStringExtra("physicalDeviceId"));
        controller = Robolectric.buildActivity(screen, intent).setup();
        return (T) controller.get();
    }

    /** Lets the screen's delayed re-query run and waits until the condition holds. */
    private static void settle(Callable<Boolean> shown) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!shown.call()) {
            assertTrue("screen did not show the state", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /** The state the cloud keeps for the device. */
    private DeviceInfo cloudState() throws Exception {
        ArrayList<HashMap<String, Object>> ids = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> id = new HashMap<String, Object>();
        id.put("deviceId", deviceId);
        ids.add(id);
        PayloadCallback<HashMap<String, List<DeviceInfo>>> reply = CloudTestSupport.callback();
        new ACMsgHelper().queryDevice(new ArrayList<HashMap<String, Object>>(), new ArrayList<HashMap<String, Object>>(),
                new ArrayList<HashMap<String, Object>>(), new ArrayList<HashMap<String, Object>>(), ids, reply);
        return CloudTestSupport.<HashMap<String, List<DeviceInfo>>>await().get("defrostDeviceInfoList").get(0);
    }

    /** The room humidity the device answers to a query, at the reply index the screen reads. */
    private long deviceHumidity(long subDomainId, String query, int index) throws Exception {
        PayloadCallback<ACDeviceMsg> reply = CloudTestSupport.callback();
        new SendToDevice().ToDevice(query, subDomainId, deviceId, reply);
        return CloudTestSupport.<ACDeviceMsg>await().getContent()[index];
    }

    private static float progress(Activity screen, int id) {
        return (Float) ReflectionHelpers.getField(screen.findViewById(id), "progress");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void dehum5031BPowersOnShowsTheSetPointAndTheRoomHumidityAndTellsWhenOffline() throws Exception {
        final DeviceControlDehum5031BActivity screen = open(1256, DeviceControlDehum5031BActivity.class);
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return progress(screen, R.id.processview) > 0;
            }
        });
        assertTrue(!checked(screen, R.id.tb_power));
        assertEquals("", text(screen, R.id.tv_setted_hum));

        screen.findViewById(R.id.tb_power).performClick();
        // the set point appears only once the re-read state says the device runs in dehumidify mode
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.tv_setted_hum).equals("50%");
            }
        });
        assertTrue(checked(screen, R.id.tb_power));
        assertEquals(1, cloudState().getRunStatus());
        long humidity = deviceHumidity(1256, "SEARCH_DEHUMIDIFIER", 3);
        assertEquals(humidity, progress(screen, R.id.processview), 1);

        CloudStandIn.setDeviceOnline(physicalId, false);
        screen.findViewById(R.id.tb_lock).performClick();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "设备当前不在线".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
