/*
 * Walks the whole add-device path under Robolectric, where each tap's started intent is checked
 * and turned into the next built screen by next, so screens are reached only in the order the app
 * starts them. The static helpers next, deviceList, tapAdd and listShows are public so other tests
 * can reuse them. phoneOn sets the active network and the Wi-Fi SSID through shadows. sendWifi and
 * bindAndClose use CloudTestSupport.waitFor to wait for cloud replies that arrive asynchronously.
 * Each test logs in through CloudTestSupport.registerAndLogin, registers devices in CloudStandIn
 * under ids built from System.nanoTime, and checks the ConstantCache values that the model screens
 * set.
 */
package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalin.cloudservice.CloudTestSupport;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.Callable;

import standin.CloudStandIn;

/**
 * Adding a device from the device list: the way, the kind and model, the guide, the Wi-Fi
 * settings, the room and the binding, until the device shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFlowTest {

    /**
     * Set in setUp before every test; phoneOn reads its connectivity and Wi-Fi services, so the
     * shadows it configures belong to this application.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // CloudStandIn is started before each test; the tests later register devices with it
        // through addDevice.
        CloudStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Grants INTERNET on the shadow application, so permission checks for it report it as
        // granted under Robolectric.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    /** The screen that the tap opened, built and shown */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        // Idles the main looper first so posted click handlers have run and started their
        // activity; otherwise getNextStartedActivity could still return null.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once; sendWifi only peeks before calling this.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Builds the expected class with the exact intent the app started, so extras such as
        // physicalDeviceId reach the new screen; setup() takes it through create, start, resume
        // and visible.
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        // Idles again so work the new screen posts during setup has run before the caller reads
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The device list: tab 0 of the main tabs */
    public static ActivityController<MainTabActivity> deviceList() {
        // Builds a new MainTabActivity on each call; the second test builds a second one after
        // logging in again.
        return Robolectric.buildActivity(MainTabActivity.class).setup();
    }

    /** Taps the device list's add button */
    public static SelectAddWayActivity tapAdd(ActivityController<MainTabActivity> tabs) {
        tabs.get().findViewById(R.id.iv_add_device).performClick();
        return next(tabs.get(), SelectAddWayActivity.class).get();
    }

    /** Back on the device list: it shows the named devices, in the cloud's order */
    public static void listShows(ActivityController<MainTabActivity> tabs, final String... names) throws Exception {
        // Sends the list screen through pause and resume again after the add screens have closed,
        // before its rows are read.
        tabs.pause().resume();
        final ListView list = (ListView) tabs.get().findViewById(R.id.tab1_device_list);
        // The list fills asynchronously; this waits until the adapter count equals the number of
        // names, so a call with no names waits for an empty list.
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == names.length;
            }
        });
        // Rows are compared by position, so names must be given in the order the list shows them.
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.view_device_name)).getText().toString());
        }
    }

    /**
     * With false a connected mobile network is reported, with true a connected Wi-Fi network; in
     * both cases the Wi-Fi connection info carries the SSID home-wifi, which sendWifi expects.
     */
    private void phoneOn(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, network type, subtype 0, available true and state
        // CONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home-wifi");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Types the Wi-Fi password, taps "next" and waits for the binding screen with the device found */
    private ActivityController<BindDeviceActivity> sendWifi(final AddDeviceActivity screen, String physicalId) throws Exception {
        // The Wi-Fi screen must show the SSID that phoneOn set before a password is sent.
        assertEquals("home-wifi", ((TextView) screen.findViewById(R.id.wifi_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_password)).setText("wifi-secret");
        screen.findViewById(R.id.btn_add).performClick();
        // The add tap starts asynchronous work; this only peeks at the started intent, so next can
        // still take it afterwards.
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        ActivityController<BindDeviceActivity> bind = next(screen, BindDeviceActivity.class);
        // The binding screen gets the found device's physical id as the physicalDeviceId extra,
        // and it must equal the id the test registered.
        assertEquals(physicalId, bind.getIntent().getStringExtra("physicalDeviceId"));
        return bind;
    }

    /** Taps "bind" and waits until the binding closes the add-device screens and itself */
    private static void bindAndClose(final BindDeviceActivity bind, Activity... chain) throws Exception {
        bind.findViewById(R.id.btn_bind).performClick();
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The bind screen finishes after a refused bind as well as after a successful one,
                // as the second test shows.
                return bind.isFinishing();
            }
        });
        // Every add-path screen passed in must also be finishing; its simple class name labels the
        // failure.
        for (Activity screen : chain) {
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void aPurifierAndAHumidifierAreAddedByHandIntoATypedRoomAndShowInTheList() throws Exception {
        CloudTestSupport.registerAndLogin();
        // Starts on mobile data so that the first send attempt below is refused.
        phoneOn(false);
        ActivityController<MainTabActivity> tabs = deviceList();

        // a purifier from the list of models
        String purifier = "P4D" + System.nanoTime();
        // The device is registered in sub-domain 288 before the flow starts, so the search after
        // the Wi-Fi step can find it.
        CloudStandIn.addDevice(purifier, 288);
        SelectAddWayActivity way = tapAdd(tabs);
        way.findViewById(R.id.ll_manually).performClick();
        SelectEquipmentActivity kind = next(way, SelectEquipmentActivity.class).get();
        kind.findViewById(R.id.ll_filter).performClick();
        SelectTypeActivity models = next(kind, SelectTypeActivity.class).get();
        ((ListView) models.findViewById(R.id.device_type_list)).performItemClick(null, 0, 0);
        // Choosing row 0 of the model list stores the sub-domain the device was registered under
        // in ConstantCache.subDomainId.
        assertEquals(288L, ConstantCache.subDomainId);
        GuideActivity guide = next(models, GuideActivity.class).get();
        // The guide's header shows the chosen model's name.
        assertEquals(models.getString(R.string.kj480_p4d_name), ((TextView) guide.findViewById(R.id.header_title)).getText().toString());
        guide.findViewById(R.id.tv_next).performClick();
        AddDeviceActivity wifi = next(guide, AddDeviceActivity.class).get();

        // not on Wi-Fi: the app says so and sends nothing
        ((EditText) wifi.findViewById(R.id.et_password)).setText("wifi-secret");
        wifi.findViewById(R.id.btn_add).performClick();
        assertEquals("路由连接异常，请重新连接！", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refused send leaves no intent for next to take.
        assertNull(shadowOf(wifi).getNextStartedActivity());
        // Switching to Wi-Fi before sendWifi, which types the password again.
        phoneOn(true);
        ActivityController<BindDeviceActivity> bind = sendWifi(wifi, purifier);

        // an empty name is refused; the room is typed on the room screen
        EditText name = (EditText) bind.get().findViewById(R.id.et_device_name);
        // The name field starts with the model name; a single space then counts as no name, so the
        // bind is refused with a toast and the screen stays.
        assertEquals(models.getString(R.string.kj480_p4d_name), name.getText().toString());
        name.setText(" ");
        bind.get().findViewById(R.id.btn_bind).performClick();
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        name.setText("书房净化器");
        // Before a room is chosen the bind screen shows the default room text.
        assertEquals("家", ((TextView) bind.get().findViewById(R.id.tv_space)).getText().toString());
        bind.get().findViewById(R.id.rl_device_room).performClick();
        // Robolectric does not pause one controller's activity when another is built, so the bind
        // screen is paused by hand and resumed once the room is saved.
        bind.pause();
        RoomSelectActivity rooms = next(bind.get(), RoomSelectActivity.class).get();
        ((EditText) rooms.findViewById(R.id.et_define_name)).setText("书房");
        rooms.findViewById(R.id.btn_save_room).performClick();
        // Saving a typed room closes the room screen.
        assertTrue(rooms.isFinishing());
        bind.resume();
        assertEquals("书房", ((TextView) bind.get().findViewById(R.id.tv_space)).getText().toString());
        // A successful bind closes all five screens opened from the add button.
        bindAndClose(bind.get(), way, kind, models, guide, wifi);
        // The device is listed under the name typed on the bind screen.
        listShows(tabs, "书房净化器");

        // a humidifier, put into the room the list now offers
        String humidifier = "HUM" + System.nanoTime();
        CloudStandIn.addDevice(humidifier, 437);
        way = tapAdd(tabs);
        way.findViewById(R.id.ll_manually).performClick();
        kind = next(way, SelectEquipmentActivity.class).get();
        kind.findViewById(R.id.ll_humidity).performClick();
        SelectHumidityTypeActivity humidifiers = next(kind, SelectHumidityTypeActivity.class).get();
        // Choosing the second humidifier type sets ConstantCache.deviceModel to 4371.
        humidifiers.findViewById(R.id.ll_type2).performClick();
        assertEquals(4371, ConstantCache.deviceModel);
        guide = next(humidifiers, GuideActivity.class).get();
        guide.findViewById(R.id.tv_next).performClick();
        wifi = next(guide, AddDeviceActivity.class).get();
        bind = sendWifi(wifi, humidifier);
        bind.get().findViewById(R.id.rl_device_room).performClick();
        bind.pause();
        rooms = next(bind.get(), RoomSelectActivity.class).get();
        // The room typed for the purifier now exists for this user, so the room list loads it
        // asynchronously as its only row.
        final ListView roomList = (ListView) rooms.findViewById(R.id.lv_room_list);
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return roomList.getAdapter().getCount() == 1;
            }
        });
        View row = roomList.getAdapter().getView(0, null, roomList);
        assertEquals("书房", ((TextView) row.findViewById(R.id.tv_room_name)).getText().toString());
        // Tapping the row selects the existing room, and save hands it back to the bind screen.
        row.findViewById(R.id.rl_room_item).performClick();
        rooms.findViewById(R.id.btn_save_room).performClick();
        bind.resume();
        assertEquals("书房", ((TextView) bind.get().findViewById(R.id.tv_space)).getText().toString());
        bindAndClose(bind.get(), way, kind, humidifiers, guide, wifi);
        // The humidifier keeps its prefilled model name and is listed after the purifier.
        listShows(tabs, "书房净化器", models.getString(R.string.szk_j361_name));
    }

    @Test
    public void a954GetsWifiByEasyLinkAfterTheThreeGuidePagesAndABoundOneIsRefused() throws Exception {
        CloudTestSupport.registerAndLogin();
        // Builds ACCF plus eight hex digits from the low 31 bits of nanoTime: for example
        // 0x12345ABCD masked by 0x7fffffff gives 0x2345ABCD, so the id is ACCF2345ABCD.
        String mac = String.format("ACCF%08X", (int) (System.nanoTime() & 0x7fffffff));
        CloudStandIn.addDevice(mac, 954);
        phoneOn(true);
        ActivityController<MainTabActivity> tabs = deviceList();
        SelectAddWayActivity way = tapAdd(tabs);
        way.findViewById(R.id.ll_manually).performClick();
        SelectEquipmentActivity kind = next(way, SelectEquipmentActivity.class).get();
        kind.findViewById(R.id.ll_filter).performClick();
        SelectTypeActivity models = next(kind, SelectTypeActivity.class).get();
        ((ListView) models.findViewById(R.id.device_type_list)).performItemClick(null, 9, 9);
        assertEquals(9544, ConstantCache.deviceModel);
        GuideActivity guide = next(models, GuideActivity.class).get();
        assertEquals(guide.getString(R.string.kjf3666cw_title), ((TextView) guide.findViewById(R.id.header_title)).getText().toString());
        guide.findViewById(R.id.tv_next).performClick();
        GuideActivity36662 second = next(guide, GuideActivity36662.class).get();
        second.findViewById(R.id.tv_next).performClick();
        GuideActivity36663 third = next(second, GuideActivity36663.class).get();
        third.findViewById(R.id.tv_next).performClick();
        AddDeviceActivity wifi = next(third, AddDeviceActivity.class).get();
        BindDeviceActivity bind = sendWifi(wifi, mac).get();
        // After the Wi-Fi step the found id is also held in ConstantCache.physicalDeviceId, not
        // only in the intent extra.
        assertEquals(mac, ConstantCache.physicalDeviceId);
        // Binding closes all seven screens of this longer path.
        bindAndClose(bind, way, kind, models, guide, second, third, wifi);
        listShows(tabs, models.getString(R.string.kjf3666cw_name));

        // the module is reset and found again by another user: the cloud refuses, the app says so
        CloudTestSupport.registerAndLogin();
        // The same physical id is registered again while the first login's binding remains in the
        // cloud.
        CloudStandIn.addDevice(mac, 954);
        tabs = deviceList();
        way = tapAdd(tabs);
        way.findViewById(R.id.ll_manually).performClick();
        kind = next(way, SelectEquipmentActivity.class).get();
        kind.findViewById(R.id.ll_filter).performClick();
        models = next(kind, SelectTypeActivity.class).get();
        ((ListView) models.findViewById(R.id.device_type_list)).performItemClick(null, 6, 6);
        guide = next(models, GuideActivity.class).get();
        guide.findViewById(R.id.tv_next).performClick();
        wifi = next(guide, AddDeviceActivity.class).get();
        bind = sendWifi(wifi, mac).get();
        // Even the refused bind closes the bind screen and the add screens, so the failure shows
        // only in the toast checked next.
        bindAndClose(bind, way, kind, models, guide, wifi);
        assertEquals("设备绑定失败", ShadowToast.getTextOfLatestToast());
        // With no names this waits for an empty list, because the bind was refused for this login.
        listShows(tabs);
        // Marks the device offline in CloudStandIn at the end of the test.
        CloudStandIn.setDeviceOnline(mac, false);
    }
}
