package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACUserDevice;
import com.bradalin.service.ACUserInfo;
import com.easylink.android.FirstTimeConfig2;
import com.easylink.android.FirstTimeConfigListener;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/**
 * For the tests of the screens a control screen opens: a user and a bound device made through the
 * stand-ins, the device's control screen opened from the device list, the screens a tap opens, and
 * the waits for a screen to finish or a toast to show.
 */
public class DeviceScreens {
    final ACUserInfo user;
    final String physicalId;
    final long subDomainId;
    long deviceId;
    private static ActivityController<? extends Activity> controller;
    private static boolean paused;

    private DeviceScreens(ACUserInfo user, String physicalId, long subDomainId) {
        this.user = user;
        this.physicalId = physicalId;
        this.subDomainId = subDomainId;
    }

    /** Sub-domains whose modules take the Wi-Fi settings by EasyLink (AddDeviceActivity) */
    private static final List<Long> EASYLINK = Arrays.asList(954L, 955L);
    /** Sub-domains AddDeviceActivity links with the type 2 activator */
    private static final List<Long> LINK_TYPE_2 = Arrays.asList(302L, 448L, 944L, 945L, 946L, 947L, 1075L, 1083L,
            5264L, 1286L, 5449L);

    /** Registers a user (logged in, as LoginActivity keeps it) who binds a new device of this sub-domain. */
    static DeviceScreens boundDevice(long subDomainId, String name) throws Exception {
        CloudStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        DeviceScreens d = new DeviceScreens(login(CloudTestSupport.registerAndLogin()),
                String.format("D%03X%08X", subDomainId, new Random().nextInt()), subDomainId);
        d.deviceId = bind(d.physicalId, subDomainId, name);
        initState(d.deviceId, subDomainId);
        return d;
    }

    /**
     * The logged-in account binds a new device of the sub-domain, linked as AddDeviceActivity links
     * it, and gets its device id.
     */
    public static long bind(String physicalId, long subDomainId, String name) throws Exception {
        CloudStandIn.addDevice(physicalId, subDomainId);
        FirstTimeConfig2 easyLink = null;
        if (EASYLINK.contains(subDomainId)) {
            easyLink = new FirstTimeConfig2(new FirstTimeConfigListener() {
                @Override
                public void onFirstTimeConfigEvent(FtcEvent event, Exception e) {
                }
            }, "wifi-pass", null, "127.0.0.1", "home", "");
            easyLink.transmitSettings();
        } else {
            PayloadCallback<List<ACDeviceBind>> found = CloudTestSupport.callback();
            AC.deviceActivator(LINK_TYPE_2.contains(subDomainId) ? 2 : 1).startAbleLink("home", "wifi-pass",
                    AC.DEVICE_ACTIVATOR_DEFAULT_TIMEOUT, found);
            CloudTestSupport.<List<ACDeviceBind>>await();
        }
        // an EasyLink module joins while its settings are sent: it is bound once it has
        Object bound;
        do {
            PayloadCallback<ACUserDevice> callback = CloudTestSupport.callback();
            AC.bindMgr().bindDevice(SendToDevice.getSubDomain((int) subDomainId), physicalId, name, callback);
            bound = CloudTestSupport.await();
        } while (easyLink != null && !(bound instanceof ACUserDevice));
        if (easyLink != null) {
            easyLink.stopTransmitting();
        }
        return ((ACUserDevice) bound).getDeviceId();
    }

    /** As BindDeviceActivity does after binding: the maker's service keeps the device's state. */
    static void initState(long deviceId, long subDomainId) throws Exception {
        ACMsgHelper helper = new ACMsgHelper();
        if (subDomainId == 303 || subDomainId == 437 || subDomainId == 952) {
            helper.createHumidifierInitStateInfo(deviceId, subDomainId, CloudTestSupport.voidCallback());
        } else if (subDomainId == 1256 || subDomainId == 1250 || subDomainId == 1264 || subDomainId == 1265
                || subDomainId == 5032 || subDomainId == 5229 || subDomainId == 5837) {
            helper.createDehumInitStateInfo(deviceId, subDomainId, CloudTestSupport.voidCallback());
        } else if (subDomainId == 1233 || subDomainId == 5801) {
            helper.createFreshInitStateInfo(deviceId, CloudTestSupport.voidCallback());
        } else {
            helper.createDeviceInitStateInfo(deviceId, subDomainId, CloudTestSupport.voidCallback());
        }
        assertEquals("ok", CloudTestSupport.await());
    }

    /** The app's user after a login (LoginActivity's MainApplication.UserLogin). */
    static ACUserInfo login(ACUserInfo user) {
        MainApplication.UserLogin(new UserInfo(user.getUserId(), user.getName(), user.getPhone()));
        return user;
    }

    /** The device tab's list, once it shows the device's row. */
    static ListView deviceList() throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        final ListView list = (ListView) tabs.findViewById(R.id.tab1_device_list);
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() == 1;
            }
        });
        return list;
    }

    /** The device tab: taps the device's row, and its control screen opens as the user sees it. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T controlScreen(Class<T> expected) throws Exception {
        pauseControlScreen();
        ListView list = deviceList();
        list.getChildAt(0).findViewById(R.id.navigation_button).performClick();
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertEquals(deviceId, intent.getLongExtra("deviceId", 0));
        assertEquals(subDomainId, intent.getLongExtra("subDomainId", 0));
        assertEquals(physicalId, intent.getStringExtra("physicalDeviceId"));
        controller = Robolectric.buildActivity(expected, intent).setup();
        paused = false;
        return (T) controller.get();
    }

    /** The control screen's title-bar menu, once the screen knows its admin: taps the item. */
    static void menu(final Activity control, int item) throws Exception {
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Field admin = control.getClass().getDeclaredField("adminId");
                admin.setAccessible(true);
                return admin.getLong(control) != 0;
            }
        });
        control.findViewById(R.id.header_right_btn).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
    }

    /** Back on the control screen from a screen it opened: it resumes. */
    static void resumeControlScreen() {
        if (!paused) {
            controller.pause();
        }
        controller.resume();
        paused = false;
    }

    /** Pauses the last control screen, which stops its poll timer (a static one, kept across tests). */
    static void pauseControlScreen() {
        if (controller != null && !paused) {
            controller.pause();
        }
        controller = null;
    }

    /** The screen that a tap on `from` opened, built and shown; the control screen under it pauses. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null && from == controller.get() && !paused) {
            controller.pause();
            paused = true;
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The control screen's delete, confirmed: the screen closes and the user has no device left. */
    static void confirmDeleted(Activity control) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFinishing(control);
        PayloadCallback<List<ACUserDevice>> devices = CloudTestSupport.callback();
        AC.bindMgr().listDevices(devices);
        assertTrue(CloudTestSupport.<List<ACUserDevice>>await().isEmpty());
    }

    /** Waits until the screen finishes. */
    static void waitFinishing(final Activity screen) throws Exception {
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** Waits until the latest toast shows the text. */
    static void waitToast(final String text) throws Exception {
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Gives `to` the result that `from` set when it finished (onActivityResult). */
    static void returnResult(Activity from, Activity to) {
        assertEquals(true, from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
