/*
 * Exercises the device-management screens end to end under Robolectric. Each test binds a fresh
 * device with DeviceScreens.boundDevice, opens its control screen from the device list, then taps
 * a title-bar menu item or button and follows the screens that tap starts through
 * DeviceScreens.next. Results are checked on the UI (toasts, finishing screens, titles, list rows)
 * and also in cloud state read back through AC.bindMgr and ACMsgHelper. The cloud calls here act
 * for whichever account logged in last, so loginAs must run before another user's devices are
 * checked. tearDown pauses the last control screen so its static poll timer stops before the next
 * test.
 */
package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserDevice;
import com.bradalin.service.ACUserInfo;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.CloudStandIn;
import standin.ShopStandIn;

/** Rename, room, share, Wi-Fi reset and buying a filter from the device's control screen; users and unbinding from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementTest {

    /**
     * Starts CloudStandIn and grants INTERNET before each test, so registerAndLogin calls made
     * before boundDevice already run against a started CloudStandIn.
     */
    @Before
    public void setUp() throws Exception {
        CloudStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
    }

    /**
     * DeviceScreens holds the control screen's controller statically; pausing it here stops that
     * screen's static poll timer so it cannot run on into the next test, and clears the
     * controller.
     */
    @After
    public void tearDown() {
        DeviceScreens.pauseControlScreen();
    }

    /**
     * Polls the condition through CloudTestSupport.waitFor; the conditions below read views that
     * fill in only after asynchronous cloud replies arrive.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        CloudTestSupport.waitFor(done);
    }

    /**
     * Lists the devices of the account currently logged in with AC and blocks until the reply
     * comes; the tests use it to confirm cloud state after UI actions, such as a size of 0 after
     * an unbind.
     */
    private static List<ACUserDevice> myDevices() throws Exception {
        PayloadCallback<List<ACUserDevice>> listed = CloudTestSupport.callback();
        AC.bindMgr().listDevices(listed);
        return CloudTestSupport.await();
    }

    /**
     * Switches the cloud session to the user, then passes the login result to DeviceScreens.login
     * so MainApplication's user matches; after this, both the cloud calls and the app's screens
     * act as that user.
     */
    private static void loginAs(ACUserInfo user) throws Exception {
        PayloadCallback<ACUserInfo> in = CloudTestSupport.callback();
        AC.accountMgr().login(user.getPhone(), "secret", in);
        DeviceScreens.login(CloudTestSupport.<ACUserInfo>await());
    }

    @Test
    public void renameRefusesAnEmptyNameAndTheNewNameReachesTheCloud() throws Exception {
        DeviceScreens d = DeviceScreens.boundDevice(239, "客厅净化器");
        DeviceControlActivity control = d.controlScreen(DeviceControlActivity.class);
        // Menu item 0 is rename; DeviceScreens.menu waits for the screen's adminId to be loaded
        // before it opens the menu.
        DeviceScreens.menu(control, 0);
        ModifyDeviceNameActivity screen = DeviceScreens.next(control, ModifyDeviceNameActivity.class);
        EditText name = (EditText) screen.findViewById(R.id.device_name_modify);
        // The rename field starts out filled with the name given at bind time.
        assertEquals("客厅净化器", name.getText().toString());
        // An empty name has to be rejected with a toast, and the screen has to stay open.
        name.setText("");
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("设备名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        name.setText("书房净化器");
        screen.findViewById(R.id.btn_commit).performClick();
        // The cloud rename is asynchronous, so the test waits for the screen to finish before
        // checking the success toast.
        DeviceScreens.waitFinishing(screen);
        assertEquals("设备名称修改成功", ShadowToast.getTextOfLatestToast());
        // the control screen's title, and the device list's name
        DeviceScreens.resumeControlScreen();
        assertEquals("书房净化器", ((TextView) control.findViewById(R.id.header_title)).getText().toString());
        // The newly registered user owns just this one device, so index 0 is the renamed device.
        assertEquals("书房净化器", myDevices().get(0).getName());
    }

    @Test
    public void aDeviceMovesToAnotherRoom() throws Exception {
        DeviceScreens d = DeviceScreens.boundDevice(239, "客厅净化器");
        // Writes the device's room into its cloud profile under deviceHome, so the room the screen
        // shows comes from the profile.
        com.bradalin.service.ACObject profile = new com.bradalin.service.ACObject();
        profile.put("deviceHome", "客厅");
        AC.bindMgr().setDeviceProfile(SendToDevice.getSubDomain(239), d.deviceId, profile, CloudTestSupport.voidCallback());
        CloudTestSupport.await();
        ConstantCache.selectedRoomName = "卧室"; // picked while another device was bound in this run
        DeviceControlActivity control = d.controlScreen(DeviceControlActivity.class);
        // Menu item 1 opens the room-change screen for this device.
        DeviceScreens.menu(control, 1);
        ChangeDeviceSpaceActivity change = DeviceScreens.next(control, ChangeDeviceSpaceActivity.class);
        assertEquals("客厅净化器", ((TextView) change.findViewById(R.id.tv_device_name1)).getText().toString());
        // the device's own room, not that one
        final TextView room = (TextView) change.findViewById(R.id.tv_space_name1);
        // The room label is filled in only after the profile reply arrives, so the test polls
        // until it shows the profile's room.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "客厅".equals(room.getText().toString());
            }
        });
        change.findViewById(R.id.rl_space_select).performClick();
        RoomSelectActivity rooms = DeviceScreens.next(change, RoomSelectActivity.class);
        final ListView list = (ListView) rooms.findViewById(R.id.lv_room_list);
        // The room picker waits until its list holds exactly one room before a custom room name is
        // typed and saved.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });

        ((EditText) rooms.findViewById(R.id.et_define_name)).setText("书房");
        // Saving the custom room finishes the picker, and the assertion below shows it also
        // finishes the room-change screen under it.
        rooms.findViewById(R.id.btn_save_room).performClick();
        DeviceScreens.waitFinishing(rooms);
        assertTrue(change.isFinishing());
        // The user's room names in the cloud, printed with List.toString, should now be the single
        // new room.
        PayloadCallback<List<String>> names = CloudTestSupport.callback();
        new ACMsgHelper().queryUserSpaceNameList(names);
        assertEquals("[书房]", CloudTestSupport.await().toString());
    }

    @Test
    public void sharingByPhoneGives6007ForAnUnknownPhoneAndTheOtherUserThenSeesTheDevice() throws Exception {
        // Registered before boundDevice, which registers and logs in the admin itself, so the
        // share below runs as the admin.
        ACUserInfo other = CloudTestSupport.registerAndLogin();
        DeviceScreens d = DeviceScreens.boundDevice(239, "客厅净化器");
        DeviceControlActivity control = d.controlScreen(DeviceControlActivity.class);
        // Menu item 2 opens the share chooser; its rl_1 entry leads to sharing by phone number.
        DeviceScreens.menu(control, 2);
        ShareToActivity share = DeviceScreens.next(control, ShareToActivity.class);
        share.findViewById(R.id.rl_1).performClick();
        TelShareActivity tel = DeviceScreens.next(share, TelShareActivity.class);
        EditText phone = (EditText) tel.findViewById(R.id.edt_tel);
        // A number no registered user has: the share fails with a toast (the test name ties this
        // to cloud code 6007), and the phone screen stays open.
        phone.setText("13000000000");
        tel.findViewById(R.id.btn_sure).performClick();
        DeviceScreens.waitToast("用户不存在");
        assertFalse(tel.isFinishing());

        phone.setText(other.getPhone());
        tel.findViewById(R.id.btn_sure).performClick();
        // The other user's real phone number makes the share succeed and finishes the phone
        // screen.
        DeviceScreens.waitFinishing(tel);
        assertEquals("共享成功", ShadowToast.getTextOfLatestToast());
        // Handing the phone screen's result back to the chooser makes the chooser finish too.
        DeviceScreens.returnResult(tel, share);
        assertTrue(share.isFinishing());

        // Logged in as the other user, the shared device is the first one the cloud lists.
        loginAs(other);
        assertEquals(d.deviceId, myDevices().get(0).getDeviceId());
    }

    /** The account tab's (MesFragment's) "device management", once it lists the device. */
    private static DeviceManagerActivity deviceManager() throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Index 3 selects the account tab; idling the main looper lets the tab switch run before
        // rl_manger is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(R.id.rl_manger).performClick();
        final DeviceManagerActivity devices = DeviceScreens.next(tabs, DeviceManagerActivity.class);
        final ListView list = (ListView) devices.findViewById(R.id.device_list);
        // Waits until the cloud reply has filled the list with exactly one row, the single bound
        // device.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        return devices;
    }

    /** Device management: a tap on the device, its users. */
    private static DeviceManagerSecondActivity users(final int shared) throws Exception {
        DeviceManagerActivity devices = deviceManager();
        ListView list = (ListView) devices.findViewById(R.id.device_list);
        // Taps row 0 with a freshly built row view, which ListView.performItemClick takes along
        // with the position and id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        DeviceManagerSecondActivity second = DeviceScreens.next(devices, DeviceManagerSecondActivity.class);
        final ListView rows = (ListView) second.findViewById(R.id.device_list);
        // shared is the expected number of user rows for the device, and the wait holds until the
        // adapter has exactly that many.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == shared;
            }
        });
        return second;
    }

    /**
     * Finds the adapter position whose ACDeviceUser has the user's id and builds that row's view;
     * if no row matches, the test fails with an AssertionError naming the user id.
     */
    private static View userRow(DeviceManagerSecondActivity second, ACUserInfo user) {
        ListView rows = (ListView) second.findViewById(R.id.device_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((ACDeviceUser) rows.getAdapter().getItem(i)).getUserId() == user.getUserId()) {
                return rows.getAdapter().getView(i, null, rows);
            }
        }
        throw new AssertionError("no row of user " + user.getUserId());
    }

    /**
     * Presses the positive button of the latest dialog, which is the confirmation each leave,
     * removal or unbind asks for.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void usersLeaveOrAreRemovedAndTheAdminUnbindsTheDevice() throws Exception {
        ACUserInfo b = CloudTestSupport.registerAndLogin();
        ACUserInfo c = CloudTestSupport.registerAndLogin();
        DeviceScreens d = DeviceScreens.boundDevice(239, "客厅净化器");
        for (ACUserInfo user : new ACUserInfo[]{b, c}) {
            // Adds b and then c to the admin's device as shared users; each bind must report ok
            // before the next one runs.
            AC.bindMgr().bindDeviceWithUser("yadu", d.deviceId, user.getPhone(), CloudTestSupport.voidCallback());
            assertEquals("ok", CloudTestSupport.await());
        }

        // a shared user leaves the device from their own row
        loginAs(b);
        // b's device-management screen should list two user rows for this device.
        DeviceManagerSecondActivity second = users(2);
        View own = userRow(second, b);
        // b's own row shows an unbind control, which lets a shared user leave the device.
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_unbind).getVisibility());
        own.findViewById(R.id.tv_unbind).performClick();
        confirm();
        // Leaving closes the screen, and the cloud then lists no devices for b.
        DeviceScreens.waitFinishing(second);
        assertEquals(0, myDevices().size());

        // the admin stops sharing with another, then unbinds the device
        loginAs(d.user);
        // After b left, the admin's screen waits for a single row, which is c's.
        second = users(1);
        // The admin also sees the screen-level unbind control, outside the rows.
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_unbind).getVisibility());
        userRow(second, c).findViewById(R.id.tv_unbind).performClick();
        confirm();
        final ListView rows = (ListView) second.findViewById(R.id.device_list);
        // Removing c empties the user list while the screen stays open.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == 0;
            }
        });
        // The screen-level unbind then unbinds the device itself and closes the screen.
        second.findViewById(R.id.tv_unbind).performClick();
        confirm();
        DeviceScreens.waitFinishing(second);
        assertEquals(0, myDevices().size());
        // c was removed earlier, so c has no devices either.
        loginAs(c);
        assertEquals(0, myDevices().size());
    }

    @Test
    public void wifiResetBringsTheDeviceBackOnline() throws Exception {
        // a KJ purifier: its module listens to the type 2 link, which the screen picks by the
        // sub-domain the device list put in ConstantCache when it opened the control screen
        DeviceScreens d = DeviceScreens.boundDevice(944, "KJ净化器");
        KJDeviceControlActivity control = d.controlScreen(KJDeviceControlActivity.class);
        // Marks the device offline first; status 0 confirms the cloud sees it offline, so status 1
        // after the reset shows the reset brought it back.
        CloudStandIn.setDeviceOnline(d.physicalId, false);
        assertEquals(0, myDevices().get(0).getStatus());
        Application app = RuntimeEnvironment.getApplication();
        // Fakes an active Wi-Fi connection with a known SSID; the reset screen shows that SSID as
        // the network name.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("new-wifi");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        // Menu item 4 opens the Wi-Fi reset screen.
        DeviceScreens.menu(control, 4);
        ResetWifiPasswordActivity screen = DeviceScreens.next(control, ResetWifiPasswordActivity.class);
        assertEquals("new-wifi", ((TextView) screen.findViewById(R.id.wifi_name_reset)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_password_reset)).setText("new-pass");
        screen.findViewById(R.id.btn_reset).performClick();
        // A successful reset finishes the screen with a success toast and result code 200, and the
        // device reads as online again.
        DeviceScreens.waitFinishing(screen);
        assertEquals("Wifi重置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(screen).getResultCode());
        assertEquals(1, myDevices().get(0).getStatus());
        // the result 200 closes the control screen
        DeviceScreens.returnResult(screen, control);
        assertTrue(control.isFinishing());

        // the 3566 (5449) takes the type 2 link as well
        d = DeviceScreens.boundDevice(5449, "3566净化器");
        // controlScreen pauses the KJ screen opened above before it opens this one, so only one
        // poll timer is running.
        Activity control3566 = d.controlScreen(DeviceControl3566Activity.class);
        CloudStandIn.setDeviceOnline(d.physicalId, false);
        DeviceScreens.menu(control3566, 4);
        screen = DeviceScreens.next(control3566, ResetWifiPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.et_password_reset)).setText("new-pass");
        screen.findViewById(R.id.btn_reset).performClick();
        DeviceScreens.waitFinishing(screen);
        assertEquals(1, myDevices().get(0).getStatus());
    }

    @Test
    public void buyFilterOpensTheModelsFilterPageFromTheShopStandIn() throws Exception {
        // Starts ShopStandIn so the filter-page URLs the WebView loads can be fetched below.
        ShopStandIn.start();
        Activity control = DeviceScreens.boundDevice(944, "KJ净化器").controlScreen(KJDeviceControlActivity.class);
        // tv_buy1 is the KJ screen's buy button; BuyFilterActivity's WebView then loads that
        // model's goods page.
        control.findViewById(R.id.tv_buy1).performClick();
        BuyFilterActivity screen = DeviceScreens.next(control, BuyFilterActivity.class);
        String url = shadowOf((WebView) screen.findViewById(R.id.wv_bug_filter)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:5003/mobile/goods.php?id=141", url);
        // Fetches the loaded URL over HTTP to confirm the shop answers 200 and the page names that
        // model's filter.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // A Scanner with the \A delimiter returns the whole response body as a single token.
        assertTrue(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("滤网 141"));
        // a model without a filter page of its own gets the shop's front page
        control = DeviceScreens.boundDevice(239, "客厅净化器").controlScreen(DeviceControlActivity.class);
        // The 239 screen's buy button is tv_buy, and it opens the shop's front page rather than a
        // goods page.
        control.findViewById(R.id.tv_buy).performClick();
        screen = DeviceScreens.next(control, BuyFilterActivity.class);
        assertEquals("http://127.0.0.1:5003",
                shadowOf((WebView) screen.findViewById(R.id.wv_bug_filter)).getLastLoadedUrl());

        // a 302 whose model (3024) BindDeviceActivity kept in its profile: the list hands it on
        DeviceScreens d = DeviceScreens.boundDevice(302, "净化器");
        // Stores deviceModel 3024 in the device's profile before the control screen opens, so the
        // model travels from the list to the screen and decides which goods id is loaded.
        AC.bindMgr().setDeviceProfile(SendToDevice.getSubDomain(302), d.deviceId,
                new ACObject().put("deviceModel", 3024), CloudTestSupport.voidCallback());
        assertEquals("ok", CloudTestSupport.await());
        control = d.controlScreen(Kj575Ga20DeviceControlActivity.class);
        control.findViewById(R.id.tv_buy1).performClick();
        screen = DeviceScreens.next(control, BuyFilterActivity.class);
        assertEquals("http://127.0.0.1:5003/mobile/goods.php?id=142",
                shadowOf((WebView) screen.findViewById(R.id.wv_bug_filter)).getLastLoadedUrl());
        // and device management shows the model's picture
        final ListView list = (ListView) deviceManager().findViewById(R.id.device_list);
        // Polls a freshly built first row until its picture is created from kj550f_s5plus, the
        // drawable for model 3024.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ImageView picture = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.iv_device_img);
                return picture.getDrawable() != null
                        && shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.kj550f_s5plus;
            }
        });
    }
}
