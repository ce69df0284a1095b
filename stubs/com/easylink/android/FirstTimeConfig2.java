/*
 * Stand-in for the EasyLink library (com.easylink.android), which no registry serves. The real
 * library hides the Wi-Fi name and key in the lengths of UDP packets that a module in
 * configuration mode sniffs. This one sends the settings plainly, in one datagram repeated every
 * half second to the gateway address (EasyLinkWifiManager.getGatewayIpAddress) on port 5091,
 * until stopTransmitting: "EZL2", then the Wi-Fi name, the key and the device input, each as a
 * length byte and UTF-8 text. The device stand-in listens there.
 */
package com.easylink.android;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class FirstTimeConfig2 {
    public static final int PORT = 5091;
    private static final long INTERVAL = 500;
    private static final long TIMEOUT = 60000;

    private final FirstTimeConfigListener listener;
    private final byte[] frame;
    private final String gatewayIp;
    private volatile Thread sender;

    public FirstTimeConfig2(FirstTimeConfigListener listener, String key, byte[] token, String gatewayIp,
                            String ssid, String deviceInput) throws Exception {
        this.listener = listener;
        this.gatewayIp = gatewayIp;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("EZL2".getBytes("US-ASCII"));
        for (String field : new String[]{ssid, key, deviceInput}) {
            byte[] text = (field == null ? "" : field).getBytes("UTF-8");
            out.write(text.length);
            out.write(text);
        }
        frame = out.toByteArray();
    }

    public void transmitSettings() throws Exception {
        final DatagramPacket packet = new DatagramPacket(frame, frame.length, InetAddress.getByName(gatewayIp), PORT);
        final DatagramSocket socket = new DatagramSocket();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + TIMEOUT;
                try {
                    while (sender == Thread.currentThread() && System.currentTimeMillis() < end) {
                        socket.send(packet);
                        Thread.sleep(INTERVAL);
                    }
                    if (sender == Thread.currentThread()) {
                        listener.onFirstTimeConfigEvent(FirstTimeConfigListener.FtcEvent.FTC_TIMEOUT, null);
                    }
                } catch (InterruptedException e) {
                    // stopped
                } catch (Exception e) {
                    listener.onFirstTimeConfigEvent(FirstTimeConfigListener.FtcEvent.FTC_ERROR, e);
                } finally {
                    socket.close();
                }
            }
        }, "easylink");
        thread.setDaemon(true);
        sender = thread;
        thread.start();
    }

    public void stopTransmitting() throws Exception {
        Thread thread = sender;
        sender = null;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
