package com.bradalin.cloudservice;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Wi-Fi provisioning ("AbleLink"): repeats the Wi-Fi name and password in UDP datagrams to the
 * link address (ACConfiguration.getAbleLinkAddr) for devices waiting to join, with a token of this
 * run; a device that joins reports the token to the cloud, and the activator asks the cloud
 * ("zc-bind" listActivated) which devices came up. Type 1 and type 2 are the two link protocols
 * of the device families; each device listens to one.
 */
public class ACDeviceActivator extends ACBaseManager {
    private static final long SEND_INTERVAL = 500;
    /** Time given to more devices after the first came up */
    private static final long GATHER_TIME = 2000;

    private final int type;
    private volatile Thread worker;

    public ACDeviceActivator(int type) {
        super("zc-bind", 1, ACConfiguration.getRouterAddr());
        this.type = type;
    }

    /** @return the SSID of the Wi-Fi the phone is on, without quotes */
    public String getSSID() {
        WifiManager wm = (WifiManager) AC.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Provisions every waiting device; success with those that came up, error if none did. */
    public void startAbleLink(String ssid, String password, int timeout, final PayloadCallback<List<ACDeviceBind>> callback) {
        start(ssid, password, null, timeout, callback, new Found() {
            @Override
            public void deliver(final List<ACDeviceBind> devices) {
                callback.success(devices);
            }
        });
    }

    /** Provisions one known device again (a new Wi-Fi password). */
    public void startAbleLink(String ssid, String password, String physicalDeviceId, int timeout,
                              final PayloadCallback<ACDeviceBind> callback) {
        start(ssid, password, physicalDeviceId, timeout, callback, new Found() {
            @Override
            public void deliver(List<ACDeviceBind> devices) {
                callback.success(devices.get(0));
            }
        });
    }

    public void stopAbleLink() {
        Thread thread = worker;
        worker = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private interface Found {
        void deliver(List<ACDeviceBind> devices);
    }

    private void start(final String ssid, final String password, final String physicalDeviceId, final int timeout,
                       final BaseCallback callback, final Found found) {
        stopAbleLink();
        final String token = UUID.randomUUID().toString();
        final String linkAddr = ACConfiguration.getAbleLinkAddr();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<ACDeviceBind> devices = link(ssid, password, physicalDeviceId, timeout, token, linkAddr);
                if (worker != Thread.currentThread()) {
                    return; // stopped
                }
                worker = null;
                final List<ACDeviceBind> result = devices;
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isEmpty()) {
                            callback.error(new ACException(ACException.TIMEOUT, "no device came up"));
                        } else {
                            found.deliver(result);
                        }
                    }
                });
            }
        }, "ac-ablelink");
        thread.setDaemon(true);
        worker = thread;
        thread.start();
    }

    /** Sends until devices came up (and a little longer), the timeout, or a stop. */
    private List<ACDeviceBind> link(String ssid, String password, String physicalDeviceId, int timeout,
                                    String token, String linkAddr) {
        List<ACDeviceBind> devices = new ArrayList<ACDeviceBind>();
        long deadline = System.currentTimeMillis() + timeout * 1000L;
        long gatherUntil = Long.MAX_VALUE;
        DatagramSocket socket = null;
        try {
            JSONObject settings = new JSONObject();
            settings.put("type", type);
            settings.put("ssid", ssid);
            settings.put("password", password);
            settings.put("token", token);
            settings.put("physicalDeviceId", physicalDeviceId);
            byte[] data = settings.toString().getBytes("UTF-8");
            int colon = linkAddr.lastIndexOf(':');
            DatagramPacket packet = new DatagramPacket(data, data.length,
                    InetAddress.getByName(linkAddr.substring(0, colon)), Integer.parseInt(linkAddr.substring(colon + 1)));
            socket = new DatagramSocket();
            while (worker == Thread.currentThread() && System.currentTimeMillis() < Math.min(deadline, gatherUntil)) {
                socket.send(packet);
                ACMsg req = ACMsg.getACMsg(null);
                req.setName("listActivated");
                req.put("token", token);
                try {
                    List<ACDeviceBind> latest = new ArrayList<ACDeviceBind>();
                    for (ACObject o : request(req, false).getList("devices")) {
                        latest.add(new ACDeviceBind(o.getString("physicalDeviceId"), o.getLong("subDomainId")));
                    }
                    devices.clear();
                    devices.addAll(latest);
                } catch (ACException e) {
                    // the cloud is asked again on the next round
                }
                if (!devices.isEmpty() && gatherUntil == Long.MAX_VALUE) {
                    gatherUntil = physicalDeviceId != null ? 0 : System.currentTimeMillis() + GATHER_TIME;
                }
                Thread.sleep(SEND_INTERVAL);
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (IOException e) {
            devices.clear();
        } catch (JSONException e) {
            devices.clear();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return devices;
    }
}
