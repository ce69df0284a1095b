/*
 * Stand-in for the devices (purifiers and the other families): it holds devices by physical id
 * and sub-domain id. A device waits for Wi-Fi settings on the AbleLink UDP port (127.0.0.1:5001,
 * sent by ACDeviceActivator), then comes online and reports itself to the cloud stand-in. It
 * applies the control frames that the cloud relays, answers query frames in the layouts the
 * screens parse, and gives the cloud the state that yaduserv's queryDeviceInfoTest returns. The
 * frame handling of a device family is a DeviceFamily (PurifierFamily: the AA ... 55 frames).
 * The modules of sub-domains 954-956 take their Wi-Fi settings by EasyLink instead (the EZL2
 * datagrams of the com.easylink.android stand-in, on 127.0.0.1:5091) and answer the app's UDP
 * discovery (GetDeviceIp) on 127.0.0.1:5090: a request BB 00 0A 00 00 00 00 00 00 gets, from each
 * such device online, the 50-byte reply BB 00 0A 80, four zero bytes, the module's IP (16 ASCII
 * bytes), its MAC (18 ASCII bytes, which is its physical id) and the module version (8 ASCII
 * bytes), each padded with spaces.
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DeviceStandIn {
    static final int LINK_PORT = 5001;
    static final int DISCOVERY_PORT = 5090;
    static final int EASYLINK_PORT = 5091;
    /** Sub-domains whose modules take Wi-Fi settings by EasyLink and answer the UDP discovery */
    private static final List<Long> EASYLINK = Arrays.asList(954L, 955L, 956L);
    /** Sub-domains whose modules listen to the type 2 link protocol */
    private static final List<Long> LINK_TYPE_2 = Arrays.asList(302L, 448L, 944L, 945L, 946L, 947L, 1075L, 1083L,
            5264L, 1286L, 5449L);

    static class Device {
        final String physicalId;
        final long subDomainId;
        final DeviceFamily family;
        boolean online;
        String ssid;
        String password;
        /** The values the family keeps, under the keys the cloud reports */
        final Map<String, Long> state = new LinkedHashMap<String, Long>();
        /** The texts the family keeps, under the keys the cloud reports */
        final Map<String, String> text = new LinkedHashMap<String, String>();
        long lastTick = System.currentTimeMillis();
        /** The last message content the cloud relayed to the device (null before the first) */
        byte[] lastFrame;

        Device(String physicalId, long subDomainId) {
            this.physicalId = physicalId;
            this.subDomainId = subDomainId;
            this.family = DeviceFamily.of(subDomainId);
            family.init(this);
        }
    }

    private final Map<String, Device> devices = new HashMap<String, Device>();
    private final CloudStandIn cloud;

    DeviceStandIn(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    /** Listens for AbleLink datagrams on 127.0.0.1:5001 in a daemon thread. */
    void startLink() throws IOException {
        final DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(CloudStandIn.HOST), LINK_PORT));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[2048];
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                        link(new JSONObject(new String(packet.getData(), 0, packet.getLength(), "UTF-8")));
                    } catch (IOException e) {
                        return;
                    } catch (JSONException e) {
                        // not a link datagram
                    }
                }
            }
        }, "device-standin-link");
        thread.setDaemon(true);
        thread.start();
    }

    /** Listens for EasyLink settings on 127.0.0.1:5091 and discovery requests on 127.0.0.1:5090. */
    void startEasyLink() throws IOException {
        final DatagramSocket easyLink = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(CloudStandIn.HOST), EASYLINK_PORT));
        final DatagramSocket discovery = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(CloudStandIn.HOST), DISCOVERY_PORT));
        Thread settings = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[512];
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        easyLink.receive(packet);
                        easyLink(Arrays.copyOf(packet.getData(), packet.getLength()));
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "device-standin-easylink");
        Thread answers = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[512];
                byte[] request = {(byte) 0xBB, 0, 0x0A, 0, 0, 0, 0, 0, 0};
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        discovery.receive(packet);
                        if (!Arrays.equals(request, Arrays.copyOf(packet.getData(), packet.getLength()))) {
                            continue;
                        }
                        for (byte[] reply : discoveryReplies()) {
                            discovery.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                        }
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "device-standin-discovery");
        settings.setDaemon(true);
        answers.setDaemon(true);
        settings.start();
        answers.start();
    }

    /** An EZL2 datagram: the waiting EasyLink modules join the Wi-Fi and report to the cloud. */
    private void easyLink(byte[] frame) throws IOException {
        if (frame.length < 4 || !new String(frame, 0, 4, "US-ASCII").equals("EZL2")) {
            return;
        }
        String[] fields = new String[3];
        int at = 4;
        for (int i = 0; i < fields.length; i++) {
            int length = frame[at++] & 0xff;
            fields[i] = new String(frame, at, length, "UTF-8");
            at += length;
        }
        List<Device> joined = new ArrayList<Device>();
        synchronized (this) {
            for (Device device : devices.values()) {
                // a module cut off after it joined is powered down, not waiting for settings
                if (device.online || device.ssid != null || !EASYLINK.contains(device.subDomainId)) {
                    continue;
                }
                device.ssid = fields[0];
                device.password = fields[1];
                device.online = true;
                joined.add(device);
            }
        }
        for (Device device : joined) {
            cloud.bind.deviceActivated(device.physicalId, device.subDomainId, null);
        }
    }

    private synchronized List<byte[]> discoveryReplies() throws IOException {
        List<byte[]> replies = new ArrayList<byte[]>();
        for (Device device : devices.values()) {
            if (!device.online || !EASYLINK.contains(device.subDomainId)) {
                continue;
            }
            byte[] reply = new byte[50];
            reply[0] = (byte) 0xBB;
            reply[2] = 0x0A;
            reply[3] = (byte) 0x80;
            padded(reply, 8, 16, CloudStandIn.HOST);
            padded(reply, 24, 18, device.physicalId);
            padded(reply, 42, 8, "V1.0.0");
            replies.add(reply);
        }
        return replies;
    }

    private static void padded(byte[] into, int at, int length, String text) throws IOException {
        Arrays.fill(into, at, at + length, (byte) ' ');
        byte[] bytes = text.getBytes("US-ASCII");
        System.arraycopy(bytes, 0, into, at, Math.min(bytes.length, length));
    }

    /** A device in range of the phone, waiting for Wi-Fi settings. */
    synchronized void addDevice(String physicalId, long subDomainId) {
        devices.put(physicalId, new Device(physicalId, subDomainId));
    }

    /** Powers a device's module up (back online on its Wi-Fi) or cuts it off. */
    synchronized void setOnline(String physicalId, boolean online) throws CloudError {
        Device device = device(physicalId);
        device.online = online && device.ssid != null;
    }

    /** Wi-Fi settings heard: waiting devices of the link type (or the one named) join and report. */
    private void link(JSONObject settings) {
        String only = settings.isNull("physicalDeviceId") ? null : settings.optString("physicalDeviceId");
        int type = settings.optInt("type");
        List<Device> joined = new ArrayList<Device>();
        synchronized (this) {
            for (Device device : devices.values()) {
                boolean addressed = only != null ? only.equals(device.physicalId) : !device.online;
                if (!addressed || EASYLINK.contains(device.subDomainId) || (LINK_TYPE_2.contains(device.subDomainId) ? 2 : 1) != type) {
                    continue;
                }
                device.ssid = settings.optString("ssid");
                device.password = settings.optString("password");
                device.online = true;
                joined.add(device);
            }
        }
        // reported outside this lock: the cloud calls into the devices under its own
        for (Device device : joined) {
            cloud.bind.deviceActivated(device.physicalId, device.subDomainId, settings.optString("token"));
        }
    }

    synchronized boolean isOnline(String physicalId) {
        Device device = devices.get(physicalId);
        return device != null && device.online;
    }

    /** Hands a message to the device: its reply frame, or 3807 when it is offline. */
    synchronized byte[] send(String physicalId, int code, byte[] content) throws CloudError {
        Device device = device(physicalId);
        if (!device.online) {
            throw new CloudError(CloudError.DEVICE_OFFLINE, "device is offline");
        }
        device.lastFrame = content;
        device.family.tick(device);
        return device.family.handle(device, code, content);
    }

    /** The last message content relayed to the device, in hex ("" before the first). */
    synchronized String lastFrame(String physicalId) throws CloudError {
        byte[] frame = device(physicalId).lastFrame;
        return frame == null ? "" : BindService.toHex(frame);
    }

    /** The device's state under the keys of its family's list in queryDeviceInfoTest. */
    synchronized JSONObject report(String physicalId) throws CloudError, JSONException {
        Device device = device(physicalId);
        device.family.tick(device);
        JSONObject out = new JSONObject();
        for (Map.Entry<String, Long> entry : device.state.entrySet()) {
            out.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : device.text.entrySet()) {
            out.put(entry.getKey(), entry.getValue());
        }
        return out;
    }

    private Device device(String physicalId) throws CloudError {
        Device device = devices.get(physicalId);
        if (device == null) {
            throw new CloudError(CloudError.NOT_FOUND, "no such device: " + physicalId);
        }
        return device;
    }
}
