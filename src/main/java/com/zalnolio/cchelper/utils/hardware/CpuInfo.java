/*
 * Reads CPU facts from Linux sysfs and procfs: cpu0's maximum and minimum frequency, the number of
 * cpuN entries, and the "Hardware" line of /proc/cpuinfo. Each method is stateless and reads its
 * source once. When the source cannot be opened or read, it returns a fallback of 0, 1 or an empty
 * string.
 */
package com.zalnolio.cchelper.utils.hardware;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public class CpuInfo {

    /**
     * Parses the first line of cpu0's cpuinfo_max_freq, which the kernel reports in kHz, so
     * 1800000 means 1.8 GHz. Only cpu0 is read. Returns 0 if the file is missing, unreadable or
     * empty.
     */
    public static int getCpuMaxFreq() {
        FileReader fr = null;
        BufferedReader br = null;
        int maxFreq = 0;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            br = new BufferedReader(fr);
            String maxFreqStr = br.readLine();
            if (maxFreqStr != null) {
                maxFreq = Integer.parseInt(maxFreqStr.trim());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each reader is closed in its own try, so a failure closing one does not skip the
            // other; errors are only printed.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return maxFreq;
    }

    /**
     * Same as getCpuMaxFreq but reads cpuinfo_min_freq; returns 0 on a missing, unreadable or
     * empty file.
     */
    public static int getCpuMinFreq() {
        FileReader fr = null;
        BufferedReader br = null;
        int minFreq = 0;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
            br = new BufferedReader(fr);
            String minFreqStr = br.readLine();
            if (minFreqStr != null) {
                minFreq = Integer.parseInt(minFreqStr.trim());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return minFreq;
    }

    public static int getCpuCount() {
        int cpuCount = 1;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Matches only "cpu" followed by one or more digits, so "cpufreq" and
                    // "cpuidle" are not counted. The result is 0 or more.
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });
            // listFiles returns null when the directory cannot be listed; the exception that
            // follows is caught below and the count falls back to 1. With entries cpu0 to cpu7,
            // the count is 8.
            cpuCount = files.length;
        } catch (Exception e) {
            cpuCount = 1;
        }
        return cpuCount;
    }

    /**
     * Returns the value of the first line starting with "Hardware", or "" if no such line exists
     * or the file cannot be read.
     */
    public static String getHardware() {
        FileReader fr = null;
        BufferedReader br = null;
        String hardware = "";
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);

            String strLine = "";
            do {
                strLine = br.readLine();
                if (strLine == null) {
                    break;
                }
                if (strLine.startsWith("Hardware")) {
                    // Splits once on the colon and the whitespace after it, so "Hardware\t:
                    // ABC123" yields "ABC123". The limit of 2 keeps any later colon inside the
                    // value.
                    String[] arr = strLine.split(":\\s+", 2);
                    hardware = arr[1];
                    break;
                }
            } while (true);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hardware;
    }
}
