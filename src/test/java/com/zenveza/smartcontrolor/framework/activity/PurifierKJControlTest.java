package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACTimerManager;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACTimerTask;
import com.bradalin.service.ACUserDevice;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/**
 * The purifier screens of the KJ, 3-byte and BB frames, opened from the device list for a bound
 * device: one control tapped, the state re-read from the cloud, and the PM2.5 parsed from the
 * device's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class PurifierKJControlTest {

    /** PM2.5 of the stand-in's room while the purifier stays off */
    private static final long AMBIENT = 90;

    private String physicalId;
    private long deviceId;

    /**
     * Pauses the screen, which stops its poll timer (a static one, kept across tests), and takes
     * the device off the network so that other tests' device searches do not find it.
     */
    @After
    public void tearDown() throws Exception {
        DeviceScreens.pauseControlScreen();
        if (physicalId != null) {
            CloudStandIn.setDeviceOnline(physicalId, false);
        }
    }

    @Test
    public void kjScreenTurnsThePurifierOnAndReadsTheKjPm25Reply() throws Exception {
        final Activity screen = open(944, KJDeviceControlActivity.class);
        powerOnAndSeeTheDevicesState(screen, R.id.tb_operating_status, R.id.seekbar_quantity, 40 - 10);
        assertEquals("低亮", ((TextView) screen.findViewById(R.id.tv_light_status)).getText().toString());

        // a device off the network: the cloud answers 3807 and the screen says so
        CloudStandIn.setDeviceOnline(physicalId, false);
        screen.findViewById(R.id.iv_low).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "设备当前不在线".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("低亮", ((TextView) screen.findViewById(R.id.tv_light_status)).getText().toString());

        // the title bar's menu: delete, confirmed, unbinds the device and closes the screen
        CloudStandIn.setDeviceOnline(physicalId, true);
        screen.findViewById(R.id.header_right_btn).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listView);
        assertEquals(5, menu.getAdapter().getCount());
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        PayloadCallback<List<ACUserDevice>> devices = CloudTestSupport.callback();
        AC.bindMgr().listDevices(devices);
        assertTrue(CloudTestSupport.<List<ACUserDevice>>await().isEmpty());
    }

    @Test
    public void kj575ScreenTurnsThePurifierOnWithThreeBytePayloads() throws Exception {
        Activity screen = open(302, Kj575Ga20DeviceControlActivity.class);
        powerOnAndSeeTheDevicesState(screen, R.id.tb_operating_status, R.id.seekbar_quantity, 40 - 20);
        assertEquals("低亮", ((TextView) screen.findViewById(R.id.tv_light_status)).getText().toString());
    }

    @Test
    public void kj575ScreenOpensSleepAgainAfterAutoTookItsPlace() throws Exception {
        final Activity screen = open(302, Kj575Ga20DeviceControlActivity.class);
        powerOnAndSeeTheDevicesState(screen, R.id.tb_operating_status, R.id.seekbar_quantity, 40 - 20);
        for (final int[] tap : new int[][]{{R.id.rb_sleeping, 2}, {R.id.cb_automatic, 1}, {R.id.rb_sleeping, 2}}) {
            screen.findViewById(tap[0]).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return runModel(screen) == tap[1];
                }
            });
        }
    }

    @Test
    public void androidScreenTurnsThePurifierOnWithBbFrames() throws Exception {
        Activity screen = open(954, DeviceControlForAndroidActivity.class);
        powerOnAndSeeTheDevicesState(screen, R.id.tb_power_status_android, R.id.seekbar_quantity_android, 40 - 1);
        assertTrue(((CompoundButton) screen.findViewById(R.id.tb_light_android)).isChecked());

        // a timer made for the device (as AddOrderActivity does) is listed when the screen comes back
        PayloadCallback<ACTimerTask> added = CloudTestSupport.callback();
        new ACTimerManager().addTask(ACTimerTask.OP_TYPE.CLOUD, deviceId, "起床", "2030-01-01 07:30:00", "once",
                new ACDeviceMsg(68, ProtocolCode.POWER_ON_COMMAND), added);
        assertTrue(CloudTestSupport.await() instanceof ACTimerTask);
        DeviceScreens.resumeControlScreen();
        final ListView timers = (ListView) screen.findViewById(R.id.list_timerList1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return timers.getAdapter() != null && timers.getAdapter().getCount() == 1;
            }
        });
        View row = timers.getAdapter().getView(0, null, timers);
        assertTrue(((TextView) row.findViewById(R.id.txt_time)).getText().toString().startsWith("07:30"));

        // a command to the device off the network gives 3807 and the app's message, and the screen
        // shows it off; once it is back, power on goes through and the screen follows the device
        // again (turned off elsewhere)
        final CompoundButton light = (CompoundButton) screen.findViewById(R.id.tb_light_android);
        CloudStandIn.setDeviceOnline(physicalId, false);
        light.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "设备当前不在线".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        final CompoundButton power = (CompoundButton) screen.findViewById(R.id.tb_power_status_android);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !power.isChecked();
            }
        });
        CloudStandIn.setDeviceOnline(physicalId, true);
        power.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return field(screen, "deviceStatus") == 3;
            }
        });
        PayloadCallback<ACDeviceMsg> off = CloudTestSupport.callback();
        new SendToDevice().ToDevice("STATUS_POWER_OFF_ANDROID", 954L, deviceId, off);
        assertTrue(CloudTestSupport.await() instanceof ACDeviceMsg);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !power.isChecked();
            }
        });
    }

    @Test
    public void android2ScreenTurnsThePurifierOnWithBbFrames() throws Exception {
        Activity screen = open(955, DeviceControlForAndroid2Activity.class);
        powerOnAndSeeTheDevicesState(screen, R.id.tb_power, R.id.seekbar_quantity_android2, 40 - 1);
        assertEquals("开机", ((TextView) screen.findViewById(R.id.tv_power)).getText().toString());
    }

    /**
     * The device starts off: the screen shows it off and has parsed the PM2.5 of the device's
     * reply. The power switch then turns it on, and once the screen asks again it shows the
     * device's wind.
     */
    private void powerOnAndSeeTheDevicesState(final Activity screen, int power, int seekBar, final int progress)
            throws Exception {
        final CompoundButton toggle = (CompoundButton) screen.findViewById(power);
        final SeekBar wind = (SeekBar) screen.findViewById(seekBar);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return pm25(screen) == AMBIENT;
            }
        });
        assertFalse(toggle.isChecked());
        assertFalse(wind.isEnabled());

        toggle.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wind.getProgress() == progress;
            }
        });
        assertTrue(toggle.isChecked());
        assertTrue(wind.isEnabled());
    }

    private static long pm25(Activity screen) throws Exception {
        return field(screen, "Pm25Value");
    }

    private static long runModel(Activity screen) throws Exception {
        Field field = screen.getClass().getDeclaredField("deviceInfo");
        field.setAccessible(true);
        return ((DeviceInfo) field.get(screen)).getRunModel();
    }

    private static long field(Activity screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getLong(screen);
    }

    /** Logs in, binds a new device of the sub-domain through the stand-ins, and taps its row. */
    private Activity open(long subDomainId, Class<? extends Activity> expected) throws Exception {
        DeviceScreens d = DeviceScreens.boundDevice(subDomainId, "客厅净化器");
        physicalId = d.physicalId;
        deviceId = d.deviceId;
        return d.controlScreen(expected);
    }

    /** Waits in real time for the stand-ins while the screen's clock runs on (its delays are seconds). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}
