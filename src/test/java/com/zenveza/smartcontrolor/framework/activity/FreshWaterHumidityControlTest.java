/*
 * Exercises the water-cleaner, humidifier and fresh-air control screens under Robolectric. bind
 * creates a logged-in user with a bound device of the given sub-domain and records its deviceId;
 * each test then opens the screen through DeviceScreens.controlScreen and taps its controls.
 * Results are checked by polling the screen's private fields (mTimer, deviceInfo, gauge progress)
 * through reflection, and the waits advance the main looper one second at a time so the screen's
 * poll timer re-reads the cloud state. tearDown pauses the screen so its static timer stops before
 * the next test.
 */
package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.ACTimerManager;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACTimerTask;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/** The fresh-air, water-cleaner and humidifier screens, opened from the device list of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class FreshWaterHumidityControlTest {

    /**
     * Id of the device from the last bind; the humidifier test uses it to attach a cloud timer to
     * that device.
     */
    private long deviceId;

    /** Pauses the screen, which stops its poll timer (a static one, kept across tests). */
    @After
    public void tearDown() {
        DeviceScreens.pauseControlScreen();
    }

    /** Logs in, links and binds a device of the sub-domain as BindDeviceActivity does, and returns it. */
    private DeviceScreens bind(long subDomainId, String name) throws Exception {
        DeviceScreens device = DeviceScreens.boundDevice(subDomainId, name);
        // Kept in a field so a test can use it without going back to the DeviceScreens object.
        deviceId = device.deviceId;
        return device;
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field inherited from a
     * superclass throws NoSuchFieldException; setAccessible lets the private value be read.
     */
    static Object field(Object of, String name) throws Exception {
        Field f = of.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** Opens the title bar's menu and taps the item at the position. */
    static void menu(Activity screen, int position) {
        // Unlike DeviceScreens.menu, this does not wait for adminId, so it relies on the caller
        // having waited for the screen's state first.
        screen.findViewById(R.id.header_right_btn).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        // Idles the main looper so the item's click handler, and anything it posts, runs before
        // the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Deletes the device through the menu item at the position and waits for the screen to close. */
    private static void deleteThroughMenu(Activity screen, int position) throws Exception {
        menu(screen, position);
        // confirmDeleted presses the dialog's positive button, waits for the screen to finish and
        // checks that the user has no devices left.
        DeviceScreens.confirmDeleted(screen);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        CloudTestSupport.waitFor(done);
    }

    @Test
    public void waterCleanerShowsTheCloudTdsAndMakingStateAndItsMenuDeletesTheDevice() throws Exception {
        DeviceScreens device = bind(1175, "厨房净水器");
        // the device list's row shows its TDS and that it makes water
        final ListView list = DeviceScreens.deviceList();
        // Builds the first row again on each poll until it shows TDS 12 and the water-making
        // status.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = list.getAdapter().getView(0, null, list);
                return "12".equals(((TextView) row.findViewById(R.id.ivtet_pm25)).getText().toString())
                        && "制水中".equals(((TextView) row.findViewById(R.id.power_status)).getText().toString());
            }
        });
        final WaterCleanerControlActivity water = device.controlScreen(WaterCleanerControlActivity.class);
        // The ball view is held as a plain Object; its tdsValue field is read by reflection and
        // compared with the string 12.
        final Object ball = water.findViewById(R.id.progress_ball_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "12".equals(field(ball, "tdsValue"));
            }
        });
        assertEquals("运行状态：制水中", ((TextView) water.findViewById(R.id.tv_status)).getText().toString());
        // the menu holds delete and Wi-Fi reset; delete unbinds the device and closes the screen
        deleteThroughMenu(water, 0);
    }

    @Test
    public void humidifierPowersOnThroughTheCloudReadsTheRoomFromTheDeviceAndTellsWhenOffline() throws Exception {
        DeviceScreens device = bind(303, "卧室加湿器");
        // a timer as AddOrderActivity saves it; the screen's timer list shows it
        ACDeviceMsg off = new ACDeviceMsg(68, ProtocolCode.CONTROL_HUMIDITY_POWER_OFF);
        off.setDescription("关机");
        PayloadCallback<ACTimerTask> added = CloudTestSupport.callback();
        new ACTimerManager().addTask(ACTimerTask.OP_TYPE.CLOUD, deviceId, "睡前", "2030-01-01 22:30:00", "once", off, added);
        CloudTestSupport.<ACTimerTask>await();
        final HumidityDeviceControlActivity humidifier = device.controlScreen(HumidityDeviceControlActivity.class);
        final ToggleButton power = (ToggleButton) humidifier.findViewById(R.id.tb_power_status);
        final Object gauge = humidifier.findViewById(R.id.processview);
        // A non-null mTimer shows the screen's poll timer has started, and only after that is the
        // starting off state checked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return field(humidifier, "mTimer") != null;
            }
        });
        assertFalse(power.isChecked());
        final ListView timers = (ListView) humidifier.findViewById(R.id.order_list);
        // The timer list fills in asynchronously, so the test waits for an adapter with exactly
        // the one saved task.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return timers.getAdapter() != null && timers.getAdapter().getCount() == 1;
            }
        });
        assertEquals("睡前", ((TextView) timers.getAdapter().getView(0, null, timers).findViewById(R.id.txt_modle))
                .getText().toString());

        power.performClick();
        // the screen asks the cloud again; the device's room humidity (byte 3 of its reply) climbs
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each poll advances the main looper by one second so the timer re-reads the
                // state; the wait ends once the run status is 1 and the gauge value is above 36.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return ((DeviceInfo) field(humidifier, "deviceInfo")).getRunStatus() == 1
                        && (Float) field(gauge, "progress") > 36;
            }
        });
        assertTrue(power.isChecked());

        // With the device offline, the next control tap produces the offline toast instead of a
        // command.
        CloudStandIn.setDeviceOnline(device.physicalId, false);
        humidifier.findViewById(R.id.tb_anion).performClick();
        DeviceScreens.waitToast("设备当前不在线");
    }

    @Test
    public void m057HoldsTheHumidityItWasToldAndReadsTheRoomFromByteEleven() throws Exception {
        DeviceScreens device = bind(952, "三合一加湿器");
        final SckM057DeviceControlActivity m057 = device.controlScreen(SckM057DeviceControlActivity.class);
        final Object gauge = m057.findViewById(R.id.processview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return field(m057, "mTimer") != null;
            }
        });
        // With no timer set, the timer label shows its unset text.
        assertEquals("未设置定时", ((TextView) m057.findViewById(R.id.tv_timer_hours)).getText().toString());
        m057.findViewById(R.id.tb_power_status_m057).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Passes once the re-read state reports run status 1, meaning power-on reached the
                // device.
                return ((DeviceInfo) field(m057, "deviceInfo")).getRunStatus() == 1;
            }
        });

        // constant humidity on: the frame built at run time carries 40 %, and the re-read state shows it
        m057.findViewById(R.id.tb_hold_humidify).performClick();
        final ToggleButton hold = (ToggleButton) m057.findViewById(R.id.tb_hold_humidify);
        // The hold setting reads back as indicator light 1 and speed 40 in DeviceInfo, with the
        // gauge above 36.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                DeviceInfo state = (DeviceInfo) field(m057, "deviceInfo");
                return state.getIndicatorLight() == 1 && state.getSpeed() == 40 && (Float) field(gauge, "progress") > 36;
            }
        });
        assertTrue(hold.isChecked());
    }

    /** Taps the power switch of a screen that starts off and waits until the cloud state says on. */
    private static void powerOn(final Activity screen) throws Exception {
        // Waits for mTimer so the power tap is not made before the poll timer exists.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return field(screen, "mTimer") != null;
            }
        });
        screen.findViewById(R.id.tb_operating_status).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Advances one second per poll until the cloud state gives run status 1.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return ((DeviceInfo) field(screen, "deviceInfo")).getRunStatus() == 1;
            }
        });
    }

    @Test
    public void commercialFreshAirTakesTheGaleWindAndReadsPm25FromBytesTwoAndThree() throws Exception {
        DeviceScreens device = bind(1109, "会议室新风");
        final DeviceControlAirCleanActivity fresh = device.controlScreen(DeviceControlAirCleanActivity.class);
        powerOn(fresh);
        // rb_gale is the gale setting, and the re-read state reports it as wind speed 3.
        fresh.findViewById(R.id.rb_gale).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return ((DeviceInfo) field(fresh, "deviceInfo")).getWindSpeed() == 3;
            }
        });
        assertTrue(((RadioButton) fresh.findViewById(R.id.rb_gale)).isChecked());
        // the room's PM2.5 (120 while the unit was off) as the unit answers the sensor query
        long pm25 = ((Number) field(fresh, "Pm25Value")).longValue();
        // Pm25Value is read as a Number so any boxed integer type compares; any value above 0 and
        // no more than 120 passes.
        assertTrue("pm25 " + pm25, pm25 > 0 && pm25 <= 120);
    }

    @Test
    public void hangingFreshAirTakesTheHighSpeedShowsPm25AndTvocAndItsMenuDeletesTheDevice() throws Exception {
        DeviceScreens device = bind(1233, "客厅新风");
        // Sub-domain 1233 gets its starting state from createFreshInitStateInfo in
        // DeviceScreens.initState, not from the general device state.
        final DeviceControlFreshHangActivity fresh = device.controlScreen(DeviceControlFreshHangActivity.class);
        powerOn(fresh);
        fresh.findViewById(R.id.rb_gale_wind).performClick();
        final TextView pm25 = (TextView) fresh.findViewById(R.id.tv_pm25_hang);
        final TextView tvoc = (TextView) fresh.findViewById(R.id.tv_tvoc);
        // Waits for wind speed 3 and a numeric PM2.5 label below 120; the regex check comes before
        // parseLong, so a non-numeric label fails the poll instead of throwing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return ((DeviceInfo) field(fresh, "deviceInfo")).getWindSpeed() == 3
                        && pm25.getText().toString().matches("\\d+") && Long.parseLong(pm25.getText().toString()) < 120;
            }
        });
        assertTrue(((RadioButton) fresh.findViewById(R.id.rb_gale_wind)).isChecked());
        // TVOC x 1000 from bytes 5-6 of the reply, shown with two decimals
        assertTrue(tvoc.getText().toString(), tvoc.getText().toString().matches("0\\.\\d\\d"));
        // the menu: rename, room, share, delete, Wi-Fi reset
        deleteThroughMenu(fresh, 3);
    }
}
