/*
 * Reports device RAM in bytes: the memory still available comes from the ActivityManager, and the
 * total comes from reading the first line of /proc/meminfo. Both methods return 0 for a null
 * context, and the total also stays 0 when the file cannot be read.
 */
package com.zalnolio.cchelper.utils.hardware;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils {

    public static long getAvailableMemory(Context context) {
        if (context == null)
            return 0;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    public static long getTotalMemory(Context context) {
        if (context == null)
            return 0;

        long totalMemory = 0;
        String str = "/proc/meminfo";
        String lineBuffer;
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader(str);
            bufferedReader = new BufferedReader(fileReader, 8192);
            // first line of /proc/meminfo holds the total memory in kB
            lineBuffer = bufferedReader.readLine();
            if (null != lineBuffer) {
                String[] tokens = lineBuffer.split("\\s+");
                // The line is split on runs of whitespace, so a line such as "MemTotal:   3881244
                // kB" gives tokens "MemTotal:", "3881244" and "kB". The second token is in kB, so
                // times 1024 gives 3974393856 bytes.
                totalMemory = Long.valueOf(tokens[1]).longValue() * 1024;
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return totalMemory;
    }

}
