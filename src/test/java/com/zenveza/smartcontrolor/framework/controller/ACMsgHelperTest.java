/*
 * Runs one end-to-end Robolectric test of ACMsgHelper against CloudStandIn. The test logs in,
 * binds a device under a random physical id, and writes three things for it: an initial state
 * record, a room in its profile and a POWER_ON command. It then reads them back through the
 * helper's three query methods and checks each result. Every step passes a PayloadCallback to an
 * asynchronous call and blocks on CloudTestSupport.await() before the next step, so each write
 * finishes before the read that depends on it.
 */
package com.zenveza.smartcontrolor.framework.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACTimerManager;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACTimerTask;
import com.zenveza.smartcontrolor.framework.activity.DeviceScreens;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import standin.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACMsgHelperTest {

    /**
     * Builds the id lists that queryDevice takes: one map per id, with the single key "deviceId".
     * With no arguments it yields an empty list, which is how the test passes no devices for the
     * other four categories.
     */
    private static ArrayList<HashMap<String, Object>> ids(long... deviceIds) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (long deviceId : deviceIds) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("deviceId", deviceId);
            list.add(map);
        }
        return list;
    }

    @Test
    public void boundDeviceStateRoomsAndTimersReadBackThroughTheHelper() throws Exception {
        // Setup runs in this order: start the cloud, grant INTERNET, initialize the SDK, then
        // register and log in. The bind and every call after it run under that logged-in session.
        CloudStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        AC.init(RuntimeEnvironment.getApplication(), "yadu", 1, 1);
        CloudTestSupport.registerAndLogin();
        // The random eight-hex-digit suffix keeps the physical id different between runs. For
        // example, nextInt() of 255 formats as C0D1000000FF, and a negative value prints as its
        // two's-complement hex.
        long deviceId = DeviceScreens.bind(String.format("C0D1%08X", new Random().nextInt()), 239, "客厅净化器");

        // as BindDeviceActivity does: the init state record, then the room in the device profile
        ACMsgHelper helper = new ACMsgHelper();
        helper.createDeviceInitStateInfo(deviceId, 239, CloudTestSupport.voidCallback());
        assertEquals("ok", CloudTestSupport.await());
        ACObject profile = new ACObject();
        profile.put("deviceHome", "卧室");
        // The room goes into the device profile under the key deviceHome, on the subdomain that
        // SendToDevice derives from type 239. The test later expects queryUserSpaceNameList to
        // return exactly this one name.
        AC.bindMgr().setDeviceProfile(SendToDevice.getSubDomain(239), deviceId, profile, CloudTestSupport.voidCallback());
        assertEquals("ok", CloudTestSupport.await());
        PayloadCallback<ACDeviceMsg> reply = CloudTestSupport.callback();
        // Sending POWER_ON gives the device a run state, which the read-back below expects as
        // runStatus 1.
        new SendToDevice().ToDevice("POWER_ON", 239L, deviceId, reply);
        assertTrue(CloudTestSupport.await() instanceof ACDeviceMsg);

        // the purifier list's entries become DeviceInfo; every list key is there for the screens
        PayloadCallback<HashMap<String, List<DeviceInfo>>> state = CloudTestSupport.callback();
        // Only the first list holds the device. The other four are passed empty, and their result
        // lists are expected to exist but hold nothing, so their sizes sum to 0.
        helper.queryDevice(ids(deviceId), ids(), ids(), ids(), ids(), state);
        HashMap<String, List<DeviceInfo>> lists = CloudTestSupport.await();
        assertEquals(1, lists.get("deviceInfoList").size());
        DeviceInfo info = lists.get("deviceInfoList").get(0);
        assertEquals(deviceId, info.getDeviceId());
        assertEquals(1, info.getRunStatus());
        assertEquals(36, info.getWindSpeed()); // level 4, reported as a percentage
        assertEquals(100, info.getRemainingTime());
        assertEquals(0, lists.get("humidityDeviceInfoList").size() + lists.get("airDeviceInfoList").size()
                + lists.get("waterDeviceInfoList").size() + lists.get("defrostDeviceInfoList").size());

        // the rooms RoomSelectActivity offers
        PayloadCallback<List<String>> rooms = CloudTestSupport.callback();
        helper.queryUserSpaceNameList(rooms);
        List<String> names = CloudTestSupport.await();
        assertEquals(1, names.size());
        assertEquals("卧室", names.get(0));

        // a timer as AddOrderActivity saves it, read back as a row of the timer list
        ACDeviceMsg msg = new ACDeviceMsg();
        msg.setCode(68);
        msg.setContent(ProtocolCode.CONTROL_POWER_OFF);
        msg.setDescription("关机");
        PayloadCallback<ACTimerTask> added = CloudTestSupport.callback();
        // Adds a one-time cloud timer named 睡前 for the bound device. Its message is built by hand:
        // code 68, the power-off frame as content and a description. queryOrderDataList must then
        // turn it into a single TimerTaskInfo row with that name, the message's description,
        // status 1 and the delete icon.
        new ACTimerManager().addTask(ACTimerTask.OP_TYPE.CLOUD, deviceId, "睡前", "2030-01-01 22:30:00", "once", msg, added);
        assertTrue(CloudTestSupport.await() instanceof ACTimerTask);
        PayloadCallback<List<TimerTaskInfo>> timers = CloudTestSupport.callback();
        helper.queryOrderDataList(deviceId, timers);
        List<TimerTaskInfo> rows = CloudTestSupport.await();
        assertEquals(1, rows.size());
        assertEquals("睡前", rows.get(0).getTimerName());
        assertEquals("关机", rows.get(0).getDescription());
        assertEquals(1, rows.get(0).getStatus());
        assertEquals(R.drawable.delete_icon, rows.get(0).getDelImg());
    }
}
