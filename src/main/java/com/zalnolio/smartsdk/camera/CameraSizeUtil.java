package com.zalnolio.smartsdk.camera;

import android.hardware.Camera;

import com.zalnolio.smartsdk.util.DebugSwitch;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera Size 的工具类。
 *
 */
class CameraSizeUtil {

    private static CameraSizeUtil instance = null;
    private SizeComparator sizeComparator;

    private CameraSizeUtil() {
        sizeComparator = new SizeComparator();
    }

    public static CameraSizeUtil getInstance() {
        synchronized (CameraSizeUtil.class) {
            if (instance == null) {
                instance = new CameraSizeUtil();
            }
            return instance;
        }
    }

    // 获取合适的Camera预览尺寸
    public Camera.Size getOptimalPreviewSize(
        List<Camera.Size> sizes, int h, int w) {

        if (null == sizes || sizes.size() == 0) {
            return null;
        }

        Collections.sort(sizes, sizeComparator);
        Camera.Size previewSize = null;
        for (Camera.Size size : sizes) {
            if (null != size) {
                if (size.width >= w && size.height >= h) {
                    double diffMax = (double)size.height / h
                                     - (double)size.width / w;
                    double willPoxDiff = Math.abs(diffMax);
                    DebugSwitch.debugWithTag("CameraPreview", "getPropPreviewSize previewSizes:"
                                  + "width = "
                                  + size.width + " height = " + size.height
                                  + ", similarity = "
                                  + willPoxDiff + ", minSimilarity = "
                                  + Double.MAX_VALUE);
                    if (willPoxDiff < Double.MAX_VALUE) {
                        previewSize = size;
                        break;
                    }
                }
            }
        }
        if (null == previewSize) {
            return sizes.get(sizes.size() - 1);
        }
        return previewSize;
    }

    // 获取图片尺寸
    public Camera.Size getOptimalPictureSize(
        List<Camera.Size> sizes, int h, int w) {

        if (null == sizes || sizes.size() == 0) {
            return null;
        }
        Collections.sort(sizes, sizeComparator);
        double willPoxDiff = Double.MAX_VALUE;
        int minIndex = -1;
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (null != size) {
                if (size.width >= w && size.height >= h) {
                    double diffMax = (double)size.height / h
                                     - (double)size.width / w;
                    if (Math.abs(diffMax) < willPoxDiff) {
                        willPoxDiff = Math.abs(diffMax);
                        minIndex = i;
                    }
                }
            }
        }
        Camera.Size size = null;
        if (-1 != minIndex) {
            size = sizes.get(minIndex);
        }
        if (size == null) {
            size = sizes.get(sizes.size() - 1);
        }
        return size;
    }

    /**
     * Expects the parameters to list at least an empty size list.
     */
    public void logPreviewSizes(Camera.Parameters parameters) {
        List<Camera.Size> previewSizes =
            parameters.getSupportedPreviewSizes();
        for (int i = 0; i < previewSizes.size(); i++) {
            Camera.Size size = previewSizes.get(i);
            DebugSwitch.debugWithTag("CameraPreview", "previewSizes:"
                          + "width = "
                          + size.width + " height = " + size.height);
        }
    }

    public void logPictureSizes(Camera.Parameters parameters) {
        List<Camera.Size> pictureSizes =
            parameters.getSupportedPictureSizes();
        for (int i = 0; i < pictureSizes.size(); i++) {
            Camera.Size size = pictureSizes.get(i);
            DebugSwitch.debugWithTag("CameraPreview", "pictureSizes:"
                          + "width = "
                          + size.width + " height = " + size.height);
        }
    }

    /**
     * NV21格式数据旋转90度
     */
    public synchronized byte[] rotateNV21(byte[] data,
                                          int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        // Rotate the Y luma
        int i = 0;
        // Each source column, read bottom to top, becomes one output row of luma.
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                yuv[i] = data[y * width + x];
                i++;
            }
        }
        // Rotate the U and V color components
        i = width * height * 3 / 2 - 1;
        for (int x = width - 1; x > 0; x -= 2) {
            for (int y = 0; y < height / 2; y++) {
                yuv[i] = data[(width * height) + (y * width) + x];
                i--;
                yuv[i] = data[(width * height) + (y * width) + (x - 1)];
                i--;
            }
        }
        return yuv;
    }

    public class SizeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {

            return compareSizes((Camera.Size)lhs, (Camera.Size)rhs);
        }

        /**
         * Sizes order by width, then by height, so a size no larger in both width and height orders first.
         */
        public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width && lhs.height == rhs.height) {
                return 0;
            } else if (lhs.width < rhs.width
                       || (lhs.width == rhs.width && lhs.height < rhs.height)) {
                return -1;
            }
            return 1;
        }
    }
};
