/*
 * Drives the app's start-up and main tab screen under Robolectric, with CloudStandIn started and
 * INTERNET granted before each test. splash() runs the launcher activity and returns the intent it
 * starts. One test follows that intent to the city list, picks a city, and checks that a second
 * launch skips the list. Another registers and binds a device through CloudTestSupport and
 * DeviceScreens, powers it on, then reads and toggles it from the first tab's list. A third
 * switches tabs with an EventBus event and a local broadcast, then checks the double-Back exit by
 * trapping System.exit.
 */
package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.DeviceListViewAdapter;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.UserDeviceInfo;
import com.zenveza.smartcontrolor.framework.utils.MyEvent;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/** The start, through the app's own MainApplication and launcher, tapping the real views. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Robolectric application of the running test, used for string resources, the stored
     * preferences and the permission grant.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        CloudStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Grants INTERNET through the shadow application so the app's permission checks pass
        // inside the test.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    /** Runs the launcher's splash and returns the screen it opens. */
    private Intent splash() {
        // setup() runs create, start, post-create, resume and visible, so whatever the splash
        // schedules on start is already posted here.
        Activity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // Advances the paused main looper by 1.5 seconds of fake time so delayed work posted by
        // the splash runs; the test expects the jump to happen within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The splash must finish itself after starting the next screen; otherwise Back would lead
        // back to it.
        assertTrue(start.isFinishing());
        // Read from this splash's own shadow, so a second call to splash() sees only the second
        // launch.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheCityListAndTheChosenCityLeadsToTheMainTabs() {
        // With no city stored yet, the splash opens the city list and sets the choose-city flag on
        // it.
        Intent next = splash();
        assertEquals(CityListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("chooseCityFlag", false));

        // The city list is built from the exact intent the splash sent, extras included.
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, next).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.city_list);
        // The search starts at the first row after any header views and builds each row with
        // getView to read its name; the loop assumes the city is in the list.
        int row = list.getHeaderViewsCount();
        while (!"北京".equals(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.name))
                .getText().toString())) {
            row++;
        }
        // performItemClick, with both position and id set to the row index, runs the list's
        // item-click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        // Choosing the city stores it under the "location" preference before the list screen
        // finishes.
        assertEquals("北京", PreferencesUtils.getString(app, "location"));
        assertTrue(cities.isFinishing());
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(cities).getNextStartedActivity().getComponent().getClassName());
        // the next start goes straight to the main tabs
        assertEquals(MainTabActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void deviceTabListsTheLoggedInUsersDevicesWithTheirCloudState() throws Exception {
        CloudTestSupport.registerAndLogin();
        // The physical id is A0B2 followed by eight hex digits of a random int, so repeated runs
        // bind a fresh device; the same 239 goes to initState and to the power command.
        long deviceId = DeviceScreens.bind(String.format("A0B2%08X", new Random().nextInt()), 239, "客厅净化器");
        DeviceScreens.initState(deviceId, 239);
        // The callback is created before the command is sent, and await() blocks until the reply
        // arrives, so the device is on before the tab first reads it.
        PayloadCallback<ACDeviceMsg> reply = CloudTestSupport.callback();
        new SendToDevice().ToDevice("POWER_ON", 239L, deviceId, reply);
        CloudTestSupport.<ACDeviceMsg>await();

        // Opened only after the power-on reply, so the first tab's first query already sees one
        // powered device.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        final ListView list = (ListView) tabs.findViewById(R.id.tab1_device_list);
        // The list fills asynchronously from the cloud, so the test polls for the row and then for
        // its power label instead of asserting right after setup.
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return powerText(list).equals(app.getString(R.string.power_on));
            }
        });
        // The laid-out child is used here, not a fresh getView row, so the click below lands on a
        // view the list actually shows.
        View row = list.getChildAt(0);
        assertEquals("客厅净化器", ((TextView) row.findViewById(R.id.view_device_name)).getText().toString());

        // the row's switch turns the device off through the cloud; the re-read state stays off
        row.findViewById(R.id.power_status_image).performClick();
        // The row reads off straight after the click, before the cloud round trip that is checked
        // below.
        assertEquals(app.getString(R.string.power_off), powerText(list));
        // Waits until the adapter's own item records run status 0, which shows the state was read
        // again after the command.
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((UserDeviceInfo) ((DeviceListViewAdapter) list.getAdapter()).getListItems().get(0))
                        .getRunStatus() == 0;
            }
        });
        // Still off after the re-read, so the refreshed state did not turn the row back on.
        assertEquals(app.getString(R.string.power_off), powerText(list));
    }

    /**
     * Reads the first row's power label, falling back to a view built by the adapter when the list
     * has no children laid out yet.
     */
    private static String powerText(ListView list) {
        View row = list.getChildCount() > 0 ? list.getChildAt(0) : list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.power_status)).getText().toString();
    }

    @Test
    public void eventsSwitchTabsAndBackTwiceWithinTwoSecondsExits() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
        // A MyEvent carrying 33 must move the host to index 3; idling lets delivery on the main
        // thread finish before the check.
        EventBus.getDefault().post(new MyEvent("", 33));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, host.getCurrentTab());
        // The cart broadcast with actionFlag "shop" must move the host to index 2; local
        // broadcasts arrive through the main looper, hence the idle.
        Intent shop = new Intent("android.intent.action.CART_BROADCAST").putExtra("actionFlag", "shop");
        LocalBroadcastManager.getInstance(tabs).sendBroadcast(shop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, host.getCurrentTab());

        // The same ACTION_DOWN Back event is dispatched twice; the first only arms the exit and
        // shows the toast.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        tabs.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // A temporary security manager allows every permission but turns System.exit into a
        // SecurityException carrying its status, so the second Back can be observed without ending
        // the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            // The second Back, within two seconds of the first, reaches System.exit.
            tabs.dispatchKeyEvent(back);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restored in finally, so later tests run under the previous manager even if dispatch
            // throws something else.
            System.setSecurityManager(previous);
        }
        // exit stays null when no exit happened, which fails here; status 0 is expected.
        assertEquals("exit 0", exit);
        // finish() ran before System.exit, because the exception thrown at exit stops the rest of
        // the key handling.
        assertTrue(tabs.isFinishing());
    }
}
