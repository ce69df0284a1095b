package com.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACUserDevice;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.AddDeviceFlowTest;
import com.zenveza.smartcontrolor.framework.activity.GuideActivity;
import com.zenveza.smartcontrolor.framework.activity.MainTabActivity;
import com.zenveza.smartcontrolor.framework.activity.SelectAddWayActivity;
import com.zenveza.smartcontrolor.framework.activity.SelectDeviceModelActivity;
import com.zenveza.smartcontrolor.framework.activity.ShareToActivity;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import standin.CameraStandIn;
import standin.CloudStandIn;

/**
 * Scanning QR codes from the device list: a device's model code, a share code shown by
 * ShareToActivity, and a code the app does not understand.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Before
    public void setUp() throws Exception {
        CloudStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        CameraStandIn.hold(null);
    }

    /** Taps "add" on the device list and "scan" on the add-way screen with the code in front of the camera, until the scan is handled. */
    private static ActivityController<CaptureActivity> scan(ActivityController<MainTabActivity> tabs, String code) throws Exception {
        CameraStandIn.hold(code);
        SelectAddWayActivity way = AddDeviceFlowTest.tapAdd(tabs);
        way.findViewById(R.id.ll_code).performClick();
        Intent intent = shadowOf(way).getNextStartedActivity();
        // Asserting the target here makes a wrong button fail at this point, instead of later with
        // an unrelated activity.
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        // Polls until the capture screen has handled the code and closed itself, so the caller can
        // then read what it started.
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return capture.get().isFinishing();
            }
        });
        return capture;
    }

    /**
     * Idles the main looper first so that any screen start posted to it has happened. It then pops
     * the next started intent, which means each call sees the following start and throws if none
     * was made.
     */
    private static String startedScreen(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aDeviceCodeSetsTheModelAndOpensTheGuide() throws Exception {
        ActivityController<MainTabActivity> tabs = AddDeviceFlowTest.deviceList();
        // Three parts separated by '&': the model KJF3666CW is expected to give sub-domain 954,
        // device model 9544 and that model's default name.
        ActivityController<CaptureActivity> capture = scan(tabs, "YADU&KJF3666CW&ACCF23A1B2C3");
        assertEquals(954L, ConstantCache.subDomainId);
        assertEquals(9544, ConstantCache.deviceModel);
        assertEquals(capture.get().getString(R.string.kjf3666cw_name), ConstantCache.deviceDefaultName);
        assertEquals(GuideActivity.class.getName(), startedScreen(capture.get()));
        // Each capture screen is torn down before the next scan, which reuses the same device
        // list.
        capture.pause().stop().destroy();

        // the 18-character form carries the model at 1..4 and is kept as the CRM code
        capture = scan(tabs, "A0S4D0123456789ABC");
        // The four characters after the first, 0S4D, are expected to select sub-domain 287.
        assertEquals(287L, ConstantCache.subDomainId);
        assertEquals("A0S4D0123456789ABC", ConstantCache.deviceCrmCode);
        assertEquals(GuideActivity.class.getName(), startedScreen(capture.get()));
        capture.pause().stop().destroy();

        // a model shorter than four characters is padded with zeros
        capture = scan(tabs, "A00VD0123456789ABC");
        // Here those four characters are 00VD, and the test expects sub-domain 5993.
        assertEquals(5993L, ConstantCache.subDomainId);
        assertEquals(GuideActivity.class.getName(), startedScreen(capture.get()));
        capture.pause().stop().destroy();
    }

    @Test
    public void aShareCodeShownByTheShareScreenBindsTheDeviceForAnotherUserAndAnUnknownCodeFallsBackToManualAdd() throws Exception {
        // the owner's device, bound and shared
        CloudTestSupport.registerAndLogin();
        String physicalId = "P4D-" + System.nanoTime();
        CloudStandIn.addDevice(physicalId, 288);
        AC.deviceActivator(1).startAbleLink("home-wifi", "secret", 60, CloudTestSupport.<List<ACDeviceBind>>callback());
        // Activation has to finish before the same physical id is bound, so the test blocks on its
        // callback.
        CloudTestSupport.await();
        AC.bindMgr().bindDevice("yadutype3", physicalId, "客厅净化器", CloudTestSupport.<ACUserDevice>callback());
        // The bound device's id is what the share screen is opened for, and what the scanning user
        // must end up with.
        long deviceId = CloudTestSupport.<ACUserDevice>await().getDeviceId();

        // the owner shows it from the share screen of the device
        Intent showFor = new Intent(RuntimeEnvironment.getApplication(), ShareToActivity.class).putExtra("deviceId", deviceId);
        ShareToActivity shareTo = Robolectric.buildActivity(ShareToActivity.class, showFor).setup().get();
        shareTo.findViewById(R.id.rl_2).performClick();
        final ShadowActivity shareToShadow = shadowOf(shareTo);
        // The share screen is started only after an asynchronous step. peekNextStartedActivity
        // leaves the intent in place for AddDeviceFlowTest.next to take.
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shareToShadow.peekNextStartedActivity() != null;
            }
        });
        ShareActivity share = AddDeviceFlowTest.next(shareTo, ShareActivity.class).get();
        // The code is read back by decoding the ImageView's bitmap with ZXing, so the scan uses
        // exactly what the screen displays.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String shown = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();

        // another user scans it from the device list, which then shows the device
        CloudTestSupport.registerAndLogin();
        ActivityController<MainTabActivity> tabs = AddDeviceFlowTest.deviceList();
        ActivityController<CaptureActivity> capture = scan(tabs, shown);
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "绑定成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The owner's device id in ConstantCache shows that the shared device itself was bound,
        // not a new one.
        assertEquals(deviceId, ConstantCache.deviceId);
        AddDeviceFlowTest.listShows(tabs, "客厅净化器");
        capture.pause().stop().destroy();
        // a user it was shared with may not share it on
        shareTo = Robolectric.buildActivity(ShareToActivity.class, showFor).setup().get();
        shareTo.findViewById(R.id.rl_2).performClick();
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "二维码生成失败，请重试".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // a code that is neither a model nor a valid share code
        capture = scan(tabs, "0123456789abcdef0123");
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "绑定失败,请手动添加".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Idling lets the capture screen's start of the manual-add screen run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent manual = shadowOf(capture.get()).getNextStartedActivity();
        assertEquals(SelectDeviceModelActivity.class.getName(), manual.getComponent().getClassName());
        // The capture screen closes itself after handing over to manual add.
        assertTrue(capture.get().isFinishing());

        // there the user picks the kind and the model by hand
        SelectDeviceModelActivity models = Robolectric.buildActivity(SelectDeviceModelActivity.class, manual).setup().get();
        // The humidifier tab must show only the humidifier list. Model 057 there is expected to
        // set sub-domain 952 and its default name, then open the guide.
        models.findViewById(R.id.tb_humidifier).performClick();
        assertEquals(View.VISIBLE, models.findViewById(R.id.ll_humidifier_list).getVisibility());
        assertEquals(View.GONE, models.findViewById(R.id.ll_air_list).getVisibility());
        models.findViewById(R.id.ll_057).performClick();
        assertEquals(952L, ConstantCache.subDomainId);
        assertEquals(models.getString(R.string.sck_m057_name), ConstantCache.deviceDefaultName);
        assertEquals(GuideActivity.class.getName(), startedScreen(models));
    }
}
