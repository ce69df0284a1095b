/*
 * Checks that the handler turns each queued message into one getDevices call in queue order. The
 * device list is passed on only for SUCCESS; the socket-error status arrives with null even though
 * the same list was attached to its message.
 */
package com.zenveza.smartcontrolor.framework.handler.getdevicesip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zenveza.smartcontrolor.framework.model.DeviceWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UdpResponseHandlerTest {

    @Test
    public void handsOnTheDevicesOnlyForSuccess() {
        // Each entry records one callback as {status, devices}, so the order and the arguments can
        // be checked after the looper has run.
        final List<Object[]> calls = new ArrayList<Object[]>();
        UdpResponseHandler handler = new UdpResponseHandler() {
            @Override
            public void getDevices(int status, List<DeviceWrapper> devices) {
                calls.add(new Object[]{status, devices});
            }
        };
        List<DeviceWrapper> found = new ArrayList<DeviceWrapper>();
        handler.obtainMessage(UdpResponseHandler.SUCCESS, found).sendToTarget();
        handler.obtainMessage(UdpResponseHandler.CREATE_SOCKET_ERROR, found).sendToTarget();
        // The messages reach the anonymous subclass only when the Robolectric main looper runs its
        // queue. Without this call, the list would still be empty at the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(2, calls.size());
        assertSame(found, calls.get(0)[1]);
        assertEquals(UdpResponseHandler.CREATE_SOCKET_ERROR, calls.get(1)[0]);
        assertNull(calls.get(1)[1]);
    }
}
