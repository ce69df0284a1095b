/*
 * Bitmap helper that rotates an image by a given angle.
 */
package com.zalnolio.smartsdk.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap sized to the rotated bounds, so 90 degrees turns 100x200 into
        // 200x100; true enables filtering while transforming.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
