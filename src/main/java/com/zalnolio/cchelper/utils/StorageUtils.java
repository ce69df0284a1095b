/*
 * Picks a cache directory: the app's external cache when storage is mounted, otherwise the
 * internal cache.
 */
package com.zalnolio.cchelper.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录：优先外部存储的应用缓存目录，不可用时用内部缓存目录
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // This also covers the external call returning null while storage reports as mounted.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
