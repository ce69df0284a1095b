package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACUserDevice;
import com.bradalin.service.ACUserInfo;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Random;

import standin.CloudStandIn;

/**
 * For the tests of the screens a control screen opens: a user and a bound device made through the
 * stand-ins, the Intent that the device list gives the control screen, and the screens a tap opens.
 */
class DeviceScreens {
    final ACUserInfo user;
    final String physicalId;
    final long subDomainId;
    long deviceId;

    private DeviceScreens(ACUserInfo user, String physicalId, long subDomainId) {
        this.user = user;
        this.physicalId = physicalId;
        this.subDomainId = subDomainId;
    }

    /** Registers a user (logged in, as LoginActivity keeps it) who binds a new device of this sub-domain. */
    static DeviceScreens boundDevice(long subDomainId, String name) throws Exception {
        CloudStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        DeviceScreens d = new DeviceScreens(login(CloudTestSupport.registerAndLogin()),
                String.format("D%03X%08X", subDomainId, new Random().nextInt()), subDomainId);
        CloudStandIn.addDevice(d.physicalId, subDomainId);
        PayloadCallback<List<ACDeviceBind>> found = CloudTestSupport.callback();
        AC.deviceActivator(subDomainId == 944 ? 2 : 1).startAbleLink("home", "wifi-pass",
                AC.DEVICE_ACTIVATOR_DEFAULT_TIMEOUT, found);
        CloudTestSupport.<List<ACDeviceBind>>await();
        PayloadCallback<ACUserDevice> bound = CloudTestSupport.callback();
        AC.bindMgr().bindDevice(SendToDevice.getSubDomain((int) subDomainId), d.physicalId, name, bound);
        d.deviceId = CloudTestSupport.<ACUserDevice>await().getDeviceId();
        // as BindDeviceActivity does after binding: the maker's service keeps the device's state
        new ACMsgHelper().createDeviceInitStateInfo(d.deviceId, subDomainId, CloudTestSupport.voidCallback());
        assertEquals("ok", CloudTestSupport.await());
        return d;
    }

    /** The app's user after a login (LoginActivity's MainApplication.UserLogin). */
    static ACUserInfo login(ACUserInfo user) {
        MainApplication.UserLogin(new UserInfo(user.getUserId(), user.getName(), user.getPhone()));
        return user;
    }

    /** The extras devicesFragment puts in the Intent of the device's control screen. */
    Intent controlIntent(String name) {
        return new Intent().putExtra("deviceId", deviceId).putExtra("subDomainId", subDomainId)
                .putExtra("deviceStatus", 1L).putExtra("physicalDeviceId", physicalId)
                .putExtra("deviceName", name).putExtra("deviceModel", 0);
    }

    /** A stand-in for the control screen (the lead re-roots these tests there): its Intent only. */
    Activity controlScreen(String name) {
        return Robolectric.buildActivity(Activity.class, controlIntent(name)).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that a tap on `from` opened, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Gives `to` the result that `from` set when it finished (onActivityResult). */
    static void returnResult(Activity from, Activity to) {
        assertEquals(true, from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
