package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.service.ACUserDevice;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/** Adding a device: the way, the kind and model, the guide, the Wi-Fi settings and the binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddDeviceFlowTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        CloudStandIn.start();
        AC.init(app, "yadu", 1, 1);
        ConstantCache.subDomainId = 0;
        ConstantCache.deviceModel = 0;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The screen that the tap opened, built and shown */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private void phoneOn(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home-wifi");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void byHandTheKindAndModelChosenReachTheGuide() {
        SelectAddWayActivity way = open(SelectAddWayActivity.class);
        way.findViewById(R.id.ll_manually).performClick();
        SelectEquipmentActivity kind = next(way, SelectEquipmentActivity.class);

        // a purifier from the list
        kind.findViewById(R.id.ll_filter).performClick();
        SelectTypeActivity purifiers = next(kind, SelectTypeActivity.class);
        ListView list = (ListView) purifiers.findViewById(R.id.device_type_list);
        list.performItemClick(null, 1, 1);
        assertEquals(302L, ConstantCache.subDomainId);
        assertEquals(3021, ConstantCache.deviceModel);
        assertEquals(purifiers.getString(R.string.kj588_p5), ConstantCache.deviceDefaultName);
        GuideActivity guide = next(purifiers, GuideActivity.class);
        assertEquals(purifiers.getString(R.string.kj588_p5), ((TextView) guide.findViewById(R.id.header_title)).getText().toString());

        // a humidifier: two models share 437 and differ by deviceModel
        kind.findViewById(R.id.ll_humidity).performClick();
        SelectHumidityTypeActivity humidifiers = next(kind, SelectHumidityTypeActivity.class);
        humidifiers.findViewById(R.id.ll_type3).performClick();
        assertEquals(437L, ConstantCache.subDomainId);
        assertEquals(4372, ConstantCache.deviceModel);
        next(humidifiers, GuideActivity.class);
    }

    @Test
    public void theGuideOfA3666LeadsOverTwoMorePagesToTheWifiScreen() {
        ConstantCache.subDomainId = 954;
        ConstantCache.deviceModel = 9544;
        GuideActivity guide = open(GuideActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(guide.getString(R.string.kjf3666cw_title), ((TextView) guide.findViewById(R.id.header_title)).getText().toString());
        guide.findViewById(R.id.tv_next).performClick();
        GuideActivity36662 second = next(guide, GuideActivity36662.class);
        second.findViewById(R.id.tv_next).performClick();
        GuideActivity36663 third = next(second, GuideActivity36663.class);
        third.findViewById(R.id.tv_next).performClick();
        next(third, AddDeviceActivity.class);

        // other models go from the first page straight to the Wi-Fi screen
        ConstantCache.deviceModel = 9541;
        guide = open(GuideActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.tv_next).performClick();
        next(guide, AddDeviceActivity.class);
    }

    private Intent waitForBinding(final Activity screen) throws Exception {
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindDeviceActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Binds the device on the screen AddDeviceActivity opened; it then shows among the user's devices. */
    private void bind(Intent bind, final String physicalId) throws Exception {
        BindDeviceActivity screen = Robolectric.buildActivity(BindDeviceActivity.class, bind).setup().get();
        screen.findViewById(R.id.btn_bind).performClick();
        final List<String> bound = new ArrayList<String>();
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                AC.bindMgr().listDevices(CloudTestSupport.<List<ACUserDevice>>callback());
                for (ACUserDevice device : CloudTestSupport.<List<ACUserDevice>>await()) {
                    bound.add(device.getPhysicalDeviceId());
                }
                return bound.contains(physicalId);
            }
        });
    }

    @Test
    public void wifiReachesTheDeviceByAbleLinkAndTheNewDeviceGoesToBinding() throws Exception {
        CloudTestSupport.registerAndLogin();
        String physicalId = "HUM4371-" + System.nanoTime();
        CloudStandIn.addDevice(physicalId, 437);
        ConstantCache.subDomainId = 437;
        ConstantCache.deviceModel = 4371;
        ConstantCache.deviceDefaultName = "SZK-J361WiFi加湿器";

        // not on Wi-Fi: the app says so and sends nothing
        phoneOn(false);
        AddDeviceActivity screen = open(AddDeviceActivity.class);
        ((EditText) screen.findViewById(R.id.et_password)).setText("wifi-secret");
        screen.findViewById(R.id.btn_add).performClick();
        assertEquals("路由连接异常，请重新连接！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        phoneOn(true);
        screen = open(AddDeviceActivity.class);
        assertEquals("home-wifi", ((TextView) screen.findViewById(R.id.wifi_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_password)).setText("wifi-secret");
        screen.findViewById(R.id.btn_add).performClick();
        Intent bind = waitForBinding(screen);
        assertEquals(physicalId, bind.getStringExtra("physicalDeviceId"));
        bind(bind, physicalId);
    }

    @Test
    public void a954GetsWifiByEasyLinkAndIsFoundByTheUdpSearch() throws Exception {
        CloudTestSupport.registerAndLogin();
        String mac = String.format("ACCF%08X", (int) (System.nanoTime() & 0x7fffffff));
        CloudStandIn.addDevice(mac, 954);
        ConstantCache.subDomainId = 954;
        ConstantCache.deviceModel = 9541;
        ConstantCache.deviceDefaultName = "KJF2601DG空气净化器";
        phoneOn(true);
        AddDeviceActivity screen = open(AddDeviceActivity.class);
        ((EditText) screen.findViewById(R.id.et_password)).setText("wifi-secret");
        screen.findViewById(R.id.btn_add).performClick();
        Intent bind = waitForBinding(screen);
        assertEquals(mac, bind.getStringExtra("physicalDeviceId"));
        assertEquals(mac, ConstantCache.physicalDeviceId);
        bind(bind, mac);
    }
}
