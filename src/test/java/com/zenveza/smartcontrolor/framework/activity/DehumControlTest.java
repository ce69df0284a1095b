/*
 * Binds one dehumidifier per test through DeviceScreens.boundDevice, may send it commands directly
 * with SendToDevice, and opens its model-specific control screen. It then checks that taps change
 * the device state the cloud records, and that the screen shows what the device reports. The
 * screens update through delayed re-queries on the main looper, so every check goes through
 * settle, which advances the looper in 500 ms steps until a condition holds or 15 seconds of real
 * time pass. cloudState and deviceHumidity read the cloud record and the device's raw reply
 * without going through the screen, and these give the expected values. bind sets deviceId and
 * physicalId, so it has to run before command, cloudState or deviceHumidity.
 */
package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACTimerTask;
import com.bradalin.service.ACUserDevice;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/** The dehumidifier control screens, opened from the device list, with the cloud and device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DehumControlTest {

    /**
     * Cloud id of the device set by bind; command, cloudState and deviceHumidity address the
     * device by it.
     */
    private long deviceId;
    /**
     * Physical id set by bind; the first test passes it to CloudStandIn.setDeviceOnline to take
     * the device offline.
     */
    private String physicalId;

    @After
    public void tearDown() {
        // stops the screen's polling timer
        DeviceScreens.pauseControlScreen();
    }

    /** Sends a command to the device as the list's power switch does, before the screen opens. */
    private void command(long subDomainId, String name) throws Exception {
        // Each callback is paired with the next CloudTestSupport.await, which here must return a
        // device message.
        PayloadCallback<ACDeviceMsg> reply = CloudTestSupport.callback();
        // Takes a command name such as POWER_ON_DEHUMIDIFIER; every test passes the same
        // sub-domain it was bound under.
        new SendToDevice().ToDevice(name, subDomainId, deviceId, reply);
        assertTrue(CloudTestSupport.await() instanceof ACDeviceMsg);
    }

    /** Logs in and binds a device of the sub-domain as BindDeviceActivity does. */
    private DeviceScreens bind(long subDomainId) throws Exception {
        // Besides logging in and binding, the returned DeviceScreens opens the control screen
        // through controlScreen.
        DeviceScreens d = DeviceScreens.boundDevice(subDomainId, "除湿机");
        physicalId = d.physicalId;
        deviceId = d.deviceId;
        return d;
    }

    /** Lets the screen's delayed re-query run and waits until the condition holds. */
    private static void settle(Callable<Boolean> shown) throws Exception {
        // The deadline is in wall time: each round advances the looper's clock by 500 ms so
        // delayed re-queries fire, and sleeps 20 ms to give work on other threads real time.
        long deadline = System.currentTimeMillis() + 15000;
        while (!shown.call()) {
            // Fails with this message once 15 real seconds pass without the condition holding.
            assertTrue("screen did not show the state", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /** The state the cloud keeps for the device. */
    private DeviceInfo cloudState() throws Exception {
        // queryDevice takes five lists of id maps; only the fifth carries this device's id, and
        // the first entry under defrostDeviceInfoList is read from the reply.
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
        // Reads one byte of the reply content, which widens to long with its sign kept.
        return CloudTestSupport.<ACDeviceMsg>await().getContent()[index];
    }

    private static float progress(Activity screen, int id) {
        // Reads the custom view's private progress field by reflection and casts it to Float.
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
        DeviceScreens device = bind(1256);
        final DeviceControlDehum5031BActivity screen = device.controlScreen(DeviceControlDehum5031BActivity.class);
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Progress above zero means the screen's first state read has arrived.
                return progress(screen, R.id.processview) > 0;
            }
        });
        // The device starts switched off, and no set point is shown.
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
        // After power on the cloud records run status 1.
        assertEquals(1, cloudState().getRunStatus());
        long humidity = deviceHumidity(1256, "SEARCH_DEHUMIDIFIER", 3);
        // Index 3 of the SEARCH_DEHUMIDIFIER reply is compared with the dial; the delta of 1
        // allows, for example, 55 against 55.4.
        assertEquals(humidity, progress(screen, R.id.processview), 1);

        CloudStandIn.setDeviceOnline(physicalId, false);
        // The lock tap happens while the device is offline, and the screen answers it with the
        // offline toast.
        screen.findViewById(R.id.tb_lock).performClick();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "设备当前不在线".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void dehum5034SetsTheHumidityInTheDialogAndDeletesFromTheMenu() throws Exception {
        DeviceScreens device = bind(1250);
        // The device is powered on before any screen opens, so the list row and then the control
        // screen must read that state from the cloud.
        command(1250, "POWER_ON_DEHUMIDIFIER");
        // the cloud's record has no room humidity: the list's row does not show the set point as one
        final ListView list = DeviceScreens.deviceList();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = list.getAdapter().getView(0, null, list);
                return "开机".equals(((TextView) row.findViewById(R.id.power_status)).getText().toString())
                        && ((TextView) row.findViewById(R.id.ivtet_pm25)).getText().toString().isEmpty();
            }
        });
        final DeviceControlDehum5034Activity screen = device.controlScreen(DeviceControlDehum5034Activity.class);
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.tv_setted_hum).equals("50%");
            }
        });
        // Opens the set-humidity dialog, and ShadowDialog hands back the latest one.
        screen.findViewById(R.id.rl_set_hum).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // from CO straight to the top end: only the top end's marker is lit
        SeekBar humidity = (SeekBar) dialog.findViewById(R.id.sk_wind_speed);
        // Moving to 0 and then to the maximum sweeps every marker; only iv_80 should end on
        // progress_reach, with iv_co back on progress_not_reach.
        humidity.setProgress(0);
        humidity.setProgress(humidity.getMax());
        assertEquals(R.drawable.progress_not_reach,
                shadowOf(((ImageView) dialog.findViewById(R.id.iv_co)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.progress_reach,
                shadowOf(((ImageView) dialog.findViewById(R.id.iv_80)).getDrawable()).getCreatedFromResId());
        // Position 7 is confirmed, and the screen and the cloud then both show 60.
        humidity.setProgress(7);
        dialog.findViewById(R.id.tv_confirm).performClick();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return text(screen, R.id.tv_setted_hum).equals("60%");
            }
        });
        assertEquals(60, cloudState().getSettingHumidify());
        // once the set point has settled, a later command still brings polling back: the screen
        // shows the device switched off elsewhere
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After the four looper seconds the earlier re-query has run out; the lock tap and the
        // POWER_OFF sent outside the screen must still turn the power switch off.
        screen.findViewById(R.id.tb_lock).performClick();
        command(1250, "POWER_OFF_DEHUMIDIFIER");
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !checked(screen, R.id.tb_power);
            }
        });

        // menu: delete unbinds the device and the screen returns to the list
        screen.findViewById(R.id.header_right_btn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView().findViewById(R.id.listView);
        // Item 3 of the menu deletes the device; its row view, position 3 and id 3 are passed to
        // the click.
        items.performItemClick(items.getAdapter().getView(3, null, items), 3, 3);
        // The confirmation dialog's positive button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        PayloadCallback<List<ACUserDevice>> devices = CloudTestSupport.callback();
        AC.bindMgr().listDevices(devices);
        // After the delete, the bind manager lists no devices for this user.
        assertTrue(CloudTestSupport.<List<ACUserDevice>>await().isEmpty());
    }

    @Test
    public void dehum51635LocksAndShowsTheTimersAndTheRoomHumidity() throws Exception {
        DeviceScreens device = bind(1264);
        command(1264, "POWER_ON_DEHUMIDIFIER");
        PayloadCallback<ACTimerTask> added = CloudTestSupport.callback();
        // Adds a single cloud timer task carrying a raw command message for the device, so the
        // screen's timer list has exactly one entry.
        new com.bradalin.cloudservice.ACTimerManager().addTask(ACTimerTask.OP_TYPE.CLOUD, deviceId, "晚上关机",
                "2030-01-01 22:30:00", "once", new ACDeviceMsg(68, new byte[]{(byte) 0xAA, 0x01, 0x01, 0x00, (byte) 0xAC, 0x00, 0x55}), added);
        assertTrue(CloudTestSupport.await() instanceof ACTimerTask);
        final DeviceControlDehum51635Activity screen = device.controlScreen(DeviceControlDehum51635Activity.class);
        final ListView timers = (ListView) screen.findViewById(R.id.lv_timer);
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the power is on, the timer adapter is set and holds one task, and
                // the room humidity is shown.
                return checked(screen, R.id.tb_power) && timers.getAdapter() != null && timers.getAdapter().getCount() == 1
                        && progress(screen, R.id.processview) > 0;
            }
        });
        // Only the first five characters, hour and minute, are compared, so anything after them in
        // txt_time is ignored.
        assertEquals("22:30", ((TextView) timers.getAdapter().getView(0, null, timers).findViewById(R.id.txt_time))
                .getText().toString().substring(0, 5));

        screen.findViewById(R.id.tb_lock).performClick();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The lock must show as checked on screen and be recorded as baby lock 1 in the
                // cloud.
                return checked(screen, R.id.tb_lock) && cloudState().getBabyLock() == 1;
            }
        });
        // This model also takes room humidity from index 3 of the SEARCH_DEHUMIDIFIER reply.
        assertEquals(deviceHumidity(1264, "SEARCH_DEHUMIDIFIER", 3), progress(screen, R.id.processview), 1);
    }

    @Test
    public void dehum838aSetsHighFanAndShowsTheHumidityOfItsOwnReply() throws Exception {
        DeviceScreens device = bind(5032);
        // This model has its own power-on command name, unlike the other dehumidifiers.
        command(5032, "POWER_ON_838");
        final DeviceControlDehum838aActivity screen = device.controlScreen(DeviceControlDehum838aActivity.class);
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The device starts on low fan.
                return checked(screen, R.id.cb_low_speed) && progress(screen, R.id.processview_838a) > 0;
            }
        });
        // The set point reads 60% on this screen, without any change by the test.
        assertEquals("60%", text(screen, R.id.tv_setted_hum_838a));
        screen.findViewById(R.id.cb_high_speed).performClick();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // High fan is recorded as wind speed 2 in the cloud.
                return cloudState().getWindSpeed() == 2;
            }
        });
        // after the re-query the state still shows the high fan
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return checked(screen, R.id.cb_high_speed) && !checked(screen, R.id.cb_low_speed);
            }
        });
        // This screen takes room humidity from index 5 of the SEARCH_SENSOR_838 reply, not index 3
        // of SEARCH_DEHUMIDIFIER.
        assertEquals(deviceHumidity(5032, "SEARCH_SENSOR_838", 5), progress(screen, R.id.processview_838a), 1);
    }

    @Test
    public void dehumYD255BKSwitchesToGaleMode() throws Exception {
        DeviceScreens device = bind(5450);
        command(5450, "POWER_ON_DEHUMIDIFIER");
        final DeviceControlDehumYD255BKActivity screen = device.controlScreen(DeviceControlDehumYD255BKActivity.class);
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After power on the screen shows manual mode, and the room humidity arrives.
                return checked(screen, R.id.tb_manual) && progress(screen, R.id.processview) > 0;
            }
        });
        // Manual mode starts on low fan.
        assertTrue(checked(screen, R.id.cb_low_speed) && !checked(screen, R.id.cb_high_speed));
        screen.findViewById(R.id.tb_gale).performClick();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Gale mode is recorded as run model 1 in the cloud.
                return cloudState().getRunModel() == 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // In gale mode the set-humidity text is left empty.
                return checked(screen, R.id.tb_gale) && !checked(screen, R.id.tb_manual)
                        && text(screen, R.id.tv_setted_hum).isEmpty();
            }
        });
        assertEquals(deviceHumidity(5450, "SEARCH_DEHUMIDIFIER", 3), progress(screen, R.id.processview), 1);
    }

    @Test
    public void dehumYD256BKSwitchesToQuickDry() throws Exception {
        DeviceScreens device = bind(5451);
        command(5451, "POWER_ON_DEHUMIDIFIER");
        final DeviceControlDehumYD256BKActivity screen = device.controlScreen(DeviceControlDehumYD256BKActivity.class);
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return checked(screen, R.id.tb_manual) && progress(screen, R.id.processview) > 0;
            }
        });
        // This model also starts in manual mode on low fan.
        assertTrue(checked(screen, R.id.cb_low_speed) && !checked(screen, R.id.cb_high_speed));
        screen.findViewById(R.id.tb_quick).performClick();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Quick dry is recorded as run model 3 in the cloud.
                return cloudState().getRunModel() == 3;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the re-query the screen shows quick dry instead of manual.
                return checked(screen, R.id.tb_quick) && !checked(screen, R.id.tb_manual);
            }
        });
        // Room humidity again comes from index 3 of the SEARCH_DEHUMIDIFIER reply, within a delta
        // of 1.
        assertEquals(deviceHumidity(5451, "SEARCH_DEHUMIDIFIER", 3), progress(screen, R.id.processview), 1);
    }
}
