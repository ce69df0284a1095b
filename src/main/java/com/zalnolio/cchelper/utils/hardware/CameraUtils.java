/*
 * Reports the largest supported still-picture size of the first front-facing or first back-facing
 * camera, using the android.hardware.Camera API. Each lookup walks the camera ids, opens the first
 * camera with the wanted facing, reads its picture sizes, releases it, and stops. The two methods
 * differ only in the facing they match. Either returns {0, 0} when no such camera exists or it
 * cannot be opened.
 */
package com.zalnolio.cchelper.utils.hardware;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class CameraUtils {

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Returns {width, height}. Opening can throw when the camera is held elsewhere; that is logged
     * and the result stays {0, 0}, and no later front camera is tried because the loop breaks
     * after the first match.
     */
    @SuppressLint("NewApi")
    public static int[] getFrontCameraResolution() {
        int[] frontResolution = {0, 0};
        try {
            Camera camera = null;
            int numberOfCamera = getNumberOfCameras();
            int frontCameraId = 0;
            for (int i = 0; i < numberOfCamera; i++) {
                CameraInfo cameraInfo;
                cameraInfo = new CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i;

                    try {
                        camera = Camera.open(frontCameraId);
                    } catch (Exception e) {
                        Log.e("zalnolio", "open front camera error:" + e.getMessage());
                    }

                    if (camera != null) {
                        Parameters parameters = camera.getParameters();
                        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                        long mPreSize = 0;
                        // Keeps the size with the largest pixel area. With 1920x1080 (2,073,600)
                        // and 1600x1200 (1,920,000), the result is 1920x1080. The strict > keeps
                        // the first of several equal-area sizes.
                        for (Camera.Size size : sizes) {
                            if (size.width * size.height > mPreSize) {
                                mPreSize = size.width * size.height;
                                frontResolution[0] = size.width;
                                frontResolution[1] = size.height;
                            }
                        }

                        camera.release();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frontResolution;
    }

    /**
     * Same steps as getFrontCameraResolution, matching CAMERA_FACING_BACK instead.
     */
    @SuppressLint("NewApi")
    public static int[] getBackCameraResolution() {
        int[] backResolution = {0, 0};
        try {
            Camera camera = null;
            int numberOfCamera = getNumberOfCameras();
            int backCameraId = 0;
            for (int i = 0; i < numberOfCamera; i++) {
                CameraInfo cameraInfo;
                cameraInfo = new CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                    backCameraId = i;

                    try {
                        camera = Camera.open(backCameraId);
                    } catch (Exception e) {
                        Log.e("zalnolio", "open back camera error:" + e.getMessage());
                    }

                    if (camera != null) {
                        Parameters parameters = camera.getParameters();
                        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                        long mPreSize = 0;
                        for (Camera.Size size : sizes) {
                            if (size.width * size.height > mPreSize) {
                                mPreSize = size.width * size.height;
                                backResolution[0] = size.width;
                                backResolution[1] = size.height;
                            }
                        }
                        camera.release();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backResolution;
    }
}
