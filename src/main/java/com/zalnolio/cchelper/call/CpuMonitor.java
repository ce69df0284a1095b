package com.zalnolio.cchelper.call;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU usage of the device from /proc/stat: each reading gives the share of busy time since the
 * previous reading, in percent, and keeps the average and the maximum of the readings.
 */
public class CpuMonitor {
    private long lastTotal = -1;
    private long lastIdle;
    private int current;
    private long sum;
    private int count;
    private int max;

    public CpuMonitor() {
        sample();
    }

    public boolean isAvailable() {
        return lastTotal >= 0;
    }

    public synchronized int getCurrentCpu() {
        sample();
        return current;
    }

    public synchronized int getAverageCpu() {
        return count == 0 ? 0 : (int) (sum / count);
    }

    public synchronized int getMaxCpu() {
        return max;
    }

    private synchronized void sample() {
        long[] times = readProcStat();
        if (times == null) {
            return;
        }
        if (lastTotal >= 0 && times[0] > lastTotal) {
            long total = times[0] - lastTotal;
            long busy = total - (times[1] - lastIdle);
            current = (int) (100 * busy / total);
            sum += current;
            count++;
            max = Math.max(max, current);
        }
        lastTotal = times[0];
        lastIdle = times[1];
    }

    /** {total, idle} jiffies of the "cpu" line, or null when /proc/stat can't be read. */
    private static long[] readProcStat() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
            return new long[] {total, idle};
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
