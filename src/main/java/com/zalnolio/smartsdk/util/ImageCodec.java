/*
 * Saves a Bitmap as a compressed JPEG in a new temporary file under an images folder and reports
 * success as a boolean.
 */
package com.zalnolio.smartsdk.util;

import android.graphics.Bitmap;

import com.zalnolio.cchelper.utils.FileUtils;

import java.io.File;

/**
 * 把拍下的照片存成 JPEG 文件（临时目录下的 images 目录）
 */
public final class ImageCodec {

    private ImageCodec() {
    }

    public static boolean saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // The folder is the JVM temp directory plus "/images"; a null result from FileUtils counts
        // as failure.
        File file = FileUtils.createTempFile(System.getProperty("java.io.tmpdir") + "/images", "jpg");
        if (file == null) {
            return false;
        }
        FileUtils.saveBitmapCompressed(bitmap, file);
        // Success is judged only by the file being non-empty after FileUtils has written it.
        return file.length() > 0;
    }
}
