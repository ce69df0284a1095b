package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalin.cloudservice.ACTimerManager;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACTimerTask;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/** The purifier control screens (AA frames), opened from the device list as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class PurifierControlTest {

    private String physicalId;
    /**
     * Also set by open; the optional timer task and the power-on command are addressed to this id.
     */
    private long deviceId;

    /** Pauses the screen, which stops its poll timer (a static one, kept across tests). */
    @After
    public void tearDown() {
        DeviceScreens.pauseControlScreen();
    }

    /** Logs in, binds a device of the sub-domain (switched on if asked) and taps its row in the list. */
    private Activity open(long subDomainId, boolean on, Class<? extends Activity> screen) throws Exception {
        return open(subDomainId, on, false, screen);
    }

    /**
     * Device state is prepared before controlScreen opens the screen, so the screen's first query
     * already sees the timer and the power state; each cloud call is awaited so it has finished by
     * then.
     */
    private Activity open(long subDomainId, boolean on, boolean timer, Class<? extends Activity> screen)
            throws Exception {
        DeviceScreens d = DeviceScreens.boundDevice(subDomainId, "净化器");
        physicalId = d.physicalId;
        deviceId = d.deviceId;
        // Adds one once-only cloud timer whose message carries CONTROL_POWER_OFF; the mini-screen
        // test expects exactly one row in its timer list from this.
        if (timer) {
            ACDeviceMsg msg = new ACDeviceMsg();
            msg.setCode(68);
            msg.setContent(ProtocolCode.CONTROL_POWER_OFF);
            msg.setDescription("关机");
            PayloadCallback<ACTimerTask> added = CloudTestSupport.callback();
            new ACTimerManager().addTask(ACTimerTask.OP_TYPE.CLOUD, deviceId, "睡前", "2030-01-01 22:30:00", "once", msg, added);
            CloudTestSupport.<ACTimerTask>await();
        }
        if (on) {
            PayloadCallback<ACDeviceMsg> reply = CloudTestSupport.callback();
            // Sub-domain 5449 takes the POWER_ON_3566 command name, and every other sub-domain
            // takes POWER_ON.
            new SendToDevice().ToDevice(subDomainId == 5449 ? "POWER_ON_3566" : "POWER_ON", subDomainId, deviceId, reply);
            CloudTestSupport.<ACDeviceMsg>await();
        }
        return d.controlScreen(screen);
    }

    /**
     * Reads a private field declared on the screen's own class; a primitive comes back boxed, so a
     * long field arrives as a Long.
     */
    private static Object field(Object screen, String name) throws Exception {
        Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(screen);
    }

    /** Waits until the screen's last cloud state meets the check. */
    private static void waitState(final Activity screen, final Callable<Boolean> check) throws Exception {
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The null check runs first so that the check can cast and use deviceInfo without
                // failing before the first cloud reply has arrived.
                return field(screen, "deviceInfo") != null && check.call();
            }
        });
    }

    /** Lets the command's delayed re-query run and waits for its result to be drawn. */
    private static void requery(final Activity screen, final Callable<Boolean> drawn) throws Exception {
        // Advancing the main looper's clock by 3.1 s runs tasks posted with delays up to that
        // long; the final idle runs what the reply posts, so the views are redrawn before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        CloudTestSupport.waitFor(drawn);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Callable<Boolean> pm25Read(final Activity screen) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A positive value is taken as a parsed reading.
                return (Long) field(screen, "Pm25Value") > 0;
            }
        };
    }

    @Test
    public void baseScreenSwitchesOnThroughTheCloudReadsPm25AndReportsAnOfflineDevice() throws Exception {
        // Sub-domain 239 is opened switched off, so power starts unchecked and the light switch
        // stays disabled until the device runs.
        final Activity screen = open(239, false, DeviceControlActivity.class);
        final CompoundButton power = (CompoundButton) screen.findViewById(R.id.tb_operating_status);
        final CompoundButton light = (CompoundButton) screen.findViewById(R.id.tb_light_status);
        waitState(screen, pm25Read(screen));
        assertFalse(power.isChecked());
        assertFalse(light.isEnabled());
        long pm25 = (Long) field(screen, "Pm25Value");
        assertTrue(pm25 >= 5 && pm25 <= 90);

        // Clicking sends the power command, and requery waits until deviceInfo reports runStatus
        // 1.
        power.performClick();
        requery(screen, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((DeviceInfo) field(screen, "deviceInfo")).getRunStatus() == 1;
            }
        });
        // the light's state comes from the device's report after the re-query
        assertTrue(power.isChecked());
        assertTrue(light.isEnabled());
        assertTrue(light.isChecked());

        // Once the device is offline, the next command fails: the screen shows the offline toast
        // and sets deviceStatus to 0.
        CloudStandIn.setDeviceOnline(physicalId, false);
        screen.findViewById(R.id.rb_gale).performClick();
        DeviceScreens.waitToast("设备当前不在线");
        assertEquals(0L, field(screen, "deviceStatus"));
    }

    @Test
    public void miniScreenSetsTheChildLockAndReadsPm25() throws Exception {
        // Sub-domain 1013 is opened switched on and with one timer added beforehand.
        final Activity screen = open(1013, true, true, DeviceControlMiniActivity.class);
        final CompoundButton lock = (CompoundButton) screen.findViewById(R.id.tb_baby_lock);
        waitState(screen, pm25Read(screen));
        assertTrue(((CompoundButton) screen.findViewById(R.id.tb_operating_status)).isChecked());
        assertFalse(lock.isChecked());
        assertEquals("关闭", ((TextView) screen.findViewById(R.id.tv_auto_value)).getText().toString());

        // The child-lock state is read back through getAirQuantity, which should be 1 after the
        // tap.
        lock.performClick();
        requery(screen, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((DeviceInfo) field(screen, "deviceInfo")).getAirQuantity() == 1;
            }
        });
        assertTrue(lock.isChecked());

        // the device's timer is listed; the menu's delete unbinds the device and closes the screen
        assertEquals(1, ((ListView) screen.findViewById(R.id.list_timerList)).getAdapter().getCount());
        DeviceScreens.menu(screen, 3);
        DeviceScreens.confirmDeleted(screen);
    }

    @Test
    public void kj1000ScreenChoosesTheMeetingModeAndShowsPm25AndFormaldehyde() throws Exception {
        // Sub-domain 1075 starts on; the formaldehyde text stays empty until the first reply is
        // drawn, so a non-empty text marks that point.
        final Activity screen = open(1075, true, DeviceControlKJ1000Activity.class);
        final TextView hcho = (TextView) screen.findViewById(R.id.tv_formaldehyde);
        waitState(screen, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hcho.getText().length() > 0;
            }
        });
        assertEquals("0.12", hcho.getText().toString());
        long pm25 = Long.parseLong(((TextView) screen.findViewById(R.id.tv_pm25)).getText().toString());
        assertTrue(pm25 >= 5 && pm25 <= 90);

        final CompoundButton meeting = (CompoundButton) screen.findViewById(R.id.rb_meeting_1000);
        // Meeting mode reads back as runModel 3, and choosing it leaves the all-auto box
        // unchecked.
        meeting.performClick();
        requery(screen, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((DeviceInfo) field(screen, "deviceInfo")).getRunModel() == 3;
            }
        });
        assertTrue(meeting.isChecked());
        assertFalse(((CompoundButton) screen.findViewById(R.id.cb_all_auto_1000)).isChecked());
    }

    @Test
    public void screen3566SwitchesHumidifyingOnAndShowsTemperatureAndHumidity() throws Exception {
        // Sub-domain 5449 is the one that open powers on with POWER_ON_3566.
        final Activity screen = open(5449, true, DeviceControl3566Activity.class);
        final TextView temperature = (TextView) screen.findViewById(R.id.tv_temp_value);
        waitState(screen, pm25Read(screen));
        // Temperature and humidity are shown with their unit suffixes attached.
        assertEquals("23.5℃", temperature.getText().toString());
        assertEquals("40%RH", ((TextView) screen.findViewById(R.id.tv_hum_value)).getText().toString());

        final CompoundButton humidify = (CompoundButton) screen.findViewById(R.id.tb_humify);
        assertFalse(humidify.isChecked());
        // A humidifyStatus of 1 in deviceInfo shows that the change has taken effect.
        humidify.performClick();
        requery(screen, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((DeviceInfo) field(screen, "deviceInfo")).getHumidifyStatus() == 1;
            }
        });
        assertTrue(humidify.isChecked());
        // the tank is full: the humidify icon, not the lack-of-water one
        assertEquals(R.drawable.humi1, shadowOf(screen.findViewById(R.id.tv_water_status).getBackground())
                .getCreatedFromResId());
    }
}
