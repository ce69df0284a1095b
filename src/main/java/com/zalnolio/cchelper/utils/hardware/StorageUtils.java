/*
 * Measures storage in bytes. Total and available space on the data partition are read through
 * StatFs, and per-volume sizes are found by calling the StorageManager getVolumeList method and
 * the StorageVolume getPath and isEmulated methods through reflection. getStorageSizes ties the
 * reflective helpers together: it lists the volumes, skips emulated ones, resolves each path,
 * measures it with StatFs and files the sizes into a four-slot array by path suffix. Each method
 * catches its failures and falls back to 0, an empty array, an empty string, false or a zero slot
 * instead of throwing.
 */
package com.zalnolio.cchelper.utils.hardware;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class StorageUtils {

    /**
     * get Internal memory total size in bytes
     */
    public static long getInternalTotalSize(Context context) {
        // Returns 0 when the data directory or the context is null, or when StatFs fails. The
        // context is only checked, never used.
        long bytes = 0;
        File path = Environment.getDataDirectory();
        if (path == null || context == null) return bytes;
        Log.d("zalnolio", "getInternalTotalSizeLong " + path.getPath());
        try {
            StatFs stat = new StatFs(path.getPath());
            // From API 18 the long getters are used, and older releases use the int ones. In both
            // branches the values are widened to long before multiplying. For example, 2000000
            // blocks × 4096 gives 8192000000 bytes, which is beyond int range but fits in the long
            // product.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long blockSize = stat.getBlockSizeLong();
                long totalBlocks = stat.getBlockCountLong();
                bytes = totalBlocks * blockSize;
            } else {
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                bytes = totalBlocks * blockSize;
            }
        } catch (Exception e) {
            Log.e("zalnolio", "getInternalTotalSizeLong error:" + e.getMessage());
        }
        return bytes;
    }

    /**
     * Get the available size of the data directory in bytes
     */
    public static long getDataAvailableSize(Context context) {
        long bytes = 0;
        File path = Environment.getDataDirectory();
        if (path == null || context == null) return bytes;
        Log.d("zalnolio", "longsize data directory is " + path.getPath());
        try {
            StatFs stat = new StatFs(path.getPath());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long blockSize = stat.getBlockSizeLong();
                // Available blocks count only space usable by ordinary apps, unlike free blocks,
                // so this can be smaller than the raw free space.
                long availableBlocks = stat.getAvailableBlocksLong();
                bytes = availableBlocks * blockSize;
            } else {
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                bytes = availableBlocks * blockSize;
            }
        } catch (Exception e) {
            Log.e("zalnolio", "get data direcotory long size error:" + e.getMessage());
        }
        return bytes;
    }

    /**
     * get all volume list
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static Object[] getVolumeList(Context context) {
        // Starts as a zero-length array, so callers get an empty result rather than null when the
        // context is null or reflection fails.
        Object[] volumeList = new String[0];
        if (context != null) {
            StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                //use reflection to get volume info
                Method volume_methods_getVolumeList = storage.getClass().getMethod("getVolumeList");
                if (volume_methods_getVolumeList != null) {
                    volumeList = (Object[]) volume_methods_getVolumeList.invoke(storage);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return volumeList;
    }

    /**
     * get volume method
     */
    public static Method getStorageVolumeMethod(String method) {
        // Resolves a public no-argument method on StorageVolume by name, or returns null when the
        // class or method is absent. The lookup is repeated on every call rather than cached.
        Method volumeMethod = null;
        try {
            Class volumeClazz = Class.forName("android.os.storage.StorageVolume");
            if (volumeClazz != null) {
                volumeMethod = volumeClazz.getMethod(method);
            }
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return volumeMethod;
    }

    /**
     * get volume path
     */
    public static String getVolumePath(Object volume) {
        // Returns "" for a null volume or when reflection fails. getStorageSizes then passes that
        // "" to StatFs, which throws, so the volume is skipped.
        if (volume != null) {
            //use reflection to get volume info
            Method volume_methods_getPath = getStorageVolumeMethod("getPath");
            if (volume_methods_getPath != null) {
                //get the path of storage
                try {
                    return (String) volume_methods_getPath.invoke(volume);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * check if volume is emulated
     */
    public static boolean isVolumeEmulated(Object volume) {
        // Any failure yields false, so a volume whose emulation flag cannot be read is treated as
        // physical and measured.
        if (volume != null) {
            //use reflection to get volume info
            Method volume_methods_isEmulated = getStorageVolumeMethod("isEmulated");
            //get the emulate flag
            if (volume_methods_isEmulated != null) {
                try {
                    return (Boolean) volume_methods_isEmulated.invoke(volume);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * get total and free sizes of non-emulated volumes:
     * [0] total and [1] free of sdcard0, [2] total and [3] free of sdcard1
     */
    public static long[] getStorageSizes(Context context) {
        // The slots start at 0, and a slot stays 0 when no matching volume is found, when its
        // StatFs fails or when it reports zero blocks.
        long[] sizes = new long[4];
        Object[] volumeList = getVolumeList(context);
        if (volumeList != null && volumeList.length > 0) {
            for (Object vol : volumeList) {
                if (vol != null) {
                    // Only non-emulated volumes are measured.
                    boolean setemulated = isVolumeEmulated(vol);
                    if (!setemulated) {
                        String vpath = getVolumePath(vol);
                        Log.d("zalnolio", "storage volume path is " + vpath);
                        StatFs stat = null;
                        try {
                            // StatFs throws for an unusable path, and the loop then moves on to
                            // the next volume instead of aborting.
                            stat = new StatFs(vpath);
                        } catch (Exception e) {
                            Log.e("zalnolio", "" + e.getMessage());
                            continue;
                        }

                        long total_blocks = 0;
                        long total_size = 0;
                        long availableBlocks = 0;
                        long blockSize = 0;
                        long free = 0;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            total_blocks = stat.getBlockCountLong();
                        } else {
                            total_blocks = stat.getBlockCount();
                        }
                        // A volume reporting zero blocks is skipped, so it leaves its slots at 0.
                        if (total_blocks != 0) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                total_size = total_blocks * stat.getBlockSizeLong();
                            } else {
                                total_size = total_blocks * stat.getBlockSize();
                            }
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                availableBlocks = stat.getAvailableBlocksLong();
                                blockSize = stat.getBlockSizeLong();
                                free = availableBlocks * blockSize;
                            } else {
                                availableBlocks = stat.getAvailableBlocks();
                                blockSize = stat.getBlockSize();
                                free = availableBlocks * blockSize;
                            }
                            // The match ignores case. For example, "/storage/sdcard0" fills slots
                            // 0 and 1, "/mnt/SDcard1" fills slots 2 and 3, and a path such as
                            // "/storage/ABCD-1234" is measured but stored nowhere. A later volume
                            // with the same suffix overwrites an earlier one.
                            if (vpath.toLowerCase().endsWith("sdcard0")) {
                                sizes[0] = total_size;
                                sizes[1] = free;
                            } else if (vpath.toLowerCase().endsWith("sdcard1")) {
                                sizes[2] = total_size;
                                sizes[3] = free;
                            }
                        }
                    }
                }
            }
        }

        return sizes;
    }
}
