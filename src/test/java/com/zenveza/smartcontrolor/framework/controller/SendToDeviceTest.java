/*
 * Drives SendToDevice against CloudStandIn, from binding a device to losing it. A device is added
 * under a random physical id, found by a link activation, bound, and then sent commands by name.
 * Each reply is read with CloudTestSupport.await(), which yields either the device message or the
 * ACException the call failed with. The checks cover a frame echoed back, a query reply's length
 * and reading, an unknown name, a device set offline, and the subdomain chosen for three type
 * numbers.
 */
package com.zenveza.smartcontrolor.framework.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Random;

import standin.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendToDeviceTest {

    @Test
    public void commandNamesBecomeFramesThatReachTheBoundDeviceUntilItGoesOffline() throws Exception {
        CloudStandIn.start();
        AC.init(RuntimeEnvironment.getApplication(), "yadu", 1, 1);
        CloudTestSupport.registerAndLogin();
        String physicalId = String.format("A0B1%08X", new Random().nextInt());
        // The device is registered with the cloud before startAbleLink, which is expected to find
        // at least one device to bind.
        CloudStandIn.addDevice(physicalId, 239);

        PayloadCallback<List<ACDeviceBind>> found = CloudTestSupport.callback();
        AC.deviceActivator(1).startAbleLink("home", "wifi-pass", AC.DEVICE_ACTIVATOR_DEFAULT_TIMEOUT, found);
        List<ACDeviceBind> binds = CloudTestSupport.await();
        assertTrue(binds.size() >= 1);
        PayloadCallback<ACUserDevice> bound = CloudTestSupport.callback();
        AC.bindMgr().bindDevice(SendToDevice.getSubDomain(239), physicalId, "客厅", bound);
        // The cloud-assigned deviceId, not the physical id, addresses every command after this.
        long deviceId = CloudTestSupport.<ACUserDevice>await().getDeviceId();

        SendToDevice sendToDevice = new SendToDevice();
        PayloadCallback<ACDeviceMsg> reply = CloudTestSupport.callback();
        sendToDevice.ToDevice("POWER_ON", 239L, deviceId, reply);
        // The reply's content is expected to equal the POWER_ON frame byte for byte.
        assertArrayEquals(ProtocolCode.CONTROL_POWER_ON, CloudTestSupport.<ACDeviceMsg>await().getContent());

        // the PM2.5 query's reply carries the reading at bytes 3 and 4
        sendToDevice.ToDevice("PM25DATA_GET", 239L, deviceId, reply);
        byte[] content = CloudTestSupport.<ACDeviceMsg>await().getContent();
        assertEquals(8, content.length);
        assertTrue(ProtocolCode.bytesToInt(new byte[]{content[3], content[4]}) > 0);

        // an unknown name has no frame
        sendToDevice.ToDevice("NO_SUCH_COMMAND", 239L, deviceId, reply);
        // The unknown name fails with INVALID_PAYLOAD through the same callback object, which is
        // reused for every send in this test.
        assertEquals(ACException.INVALID_PAYLOAD, CloudTestSupport.<ACException>await().getErrorCode());

        CloudStandIn.setDeviceOnline(physicalId, false);
        sendToDevice.ToDevice("POWER_OFF", 239L, deviceId, reply);
        // Once the device is marked offline, the send fails with error code 3807 instead of
        // returning a reply.
        assertEquals(3807, CloudTestSupport.<ACException>await().getErrorCode());

        // getSubDomain is static and maps a type number to a subdomain. For 1175 it is expected to
        // return the same name that was passed to AC.init.
        assertEquals("yadutype4", SendToDevice.getSubDomain(302));
        assertEquals("kjf3566", SendToDevice.getSubDomain(5449));
        assertEquals("yadu", SendToDevice.getSubDomain(1175));
    }
}
