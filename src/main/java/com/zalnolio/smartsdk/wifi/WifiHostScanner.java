/*
 * Counts local network hosts by reading the kernel ARP table, either synchronously with countHosts
 * or on a background thread through scan and a listener. A line counts when it has at least four
 * columns and its hardware address is not all zeros.
 */
package com.zalnolio.smartsdk.wifi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 统计局域网内的主机数：读系统的 ARP 表（/proc/net/arp），数出已解析出 MAC 地址的条目。
 * 不向网络发送任何数据。
 */
public class WifiHostScanner {
    private static final String ARP_TABLE = "/proc/net/arp";
    /**
     * An all-zero hardware address is how the ARP table lists an entry whose MAC is not resolved,
     * so such lines are not counted.
     */
    private static final String EMPTY_MAC = "00:00:00:00:00:00";

    public interface HostCountListener {
        void onHostCount(int count);
    }

    public int countHosts() {
        int count = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ARP_TABLE));
            // The first line holds the column titles and is read and discarded.
            String line = reader.readLine(); // 表头
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                // The fourth whitespace-separated column (index 3) is the hardware address.
                if (parts.length >= 4 && !EMPTY_MAC.equals(parts[3])) {
                    count++;
                }
            }
        } catch (IOException e) {
            // 没有 ARP 表时按 0 台主机算
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // After a read error this is the count up to that point; when the table cannot be opened
        // it is 0.
        return count;
    }

    /**
     * 在新线程中统计，结果交给 listener
     */
    public void scan(final HostCountListener listener) {
        // Each call starts a new thread, and the listener is called on that thread rather than on
        // the caller's; a null listener means the count is computed and dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = countHosts();
                if (listener != null) {
                    listener.onHostCount(count);
                }
            }
        }, "wifi_host_scan").start();
    }
}
