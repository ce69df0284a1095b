package com.zalnolio.smartsdk.camera;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.zalnolio.smartsdk.util.DebugSwitch;

import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide singleton that owns the one open Camera; callers must go through getInstance().
 */
class CameraController {

    private static CameraController instance = null;
    private Camera camera;
    /**
     * Only names the texture handed to the SurfaceTexture below; no GL texture is created here.
     */
    private final int textureId = 101;
    private SurfaceTexture surfaceTexture;
    private ReentrantLock lock = new ReentrantLock();
    private int screenWidth = 720;
    private int screenHeight = 1080;
    private boolean previewing = false;
    private PreviewFrameListener previewFrameListener;
    private final AutoFocusListener autoFocusListener =
        new AutoFocusListener();
    private Matrix mMatrix = new Matrix();

    private CameraController() {
        // The preview needs an output target before startPreview. This texture is not drawn
        // anywhere here; frames reach the app through previewCallback.
        surfaceTexture = new SurfaceTexture(textureId);
    }

    public static CameraController getInstance() {
        synchronized (CameraController.class) {
            if (instance == null) {
                instance = new CameraController();
            }
            return instance;
        }
    }

    /**
     * Returns false when the camera cannot be opened; the field is then null and startPreview does
     * nothing.
     */
    public boolean openCamera(int cameraId) {
        DebugSwitch.debugWithTag("CameraPreview",
                      "Open Camera...id ." + cameraId);
        /** 如果前面已经打开了个camera，把它释放掉**/
        stopPreview();
        // Any camera held from an earlier call is already released above, so reopening the same id
        // does not fail because this process still holds it.
        camera = openCameraById(cameraId);
        return camera != null;
    }

    /**
     * Returns false when the listener is null or no camera is open. If configuring fails, the
     * camera is released and openCamera must be called again.
     */
    public boolean startPreview(PreviewFrameListener previewFrameListener,
                                int screenWidth, int screenHeight) {
        boolean result = false;
        DebugSwitch.debugWithTag("CameraPreview",
                      "start preview...");
        if (previewFrameListener == null) {
            DebugSwitch.errorWithTag("CameraPreview",
                          "PreviewCallback is null");
        } else if (null != camera) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                // Kept so the sizes in use can be logged and compared later; they also serve as
                // the fallback sizes below.
                this.screenWidth = screenWidth;
                this.screenHeight = screenHeight;
                if (parameters.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                DebugSwitch.debugWithTag("CameraPreview",
                              "Screen width:" + screenWidth + " height:" + screenHeight);
                CameraSizeUtil.getInstance().logPictureSizes(parameters);
                CameraSizeUtil.getInstance().logPreviewSizes(parameters);
                Camera.Size maxPictureSize =
                    CameraSizeUtil.getInstance().getOptimalPictureSize(
                        parameters.getSupportedPictureSizes(), screenWidth, screenHeight);
                if (null != maxPictureSize) {
                    parameters.setPictureSize(maxPictureSize.width, maxPictureSize.height);
                } else {
                    // The size helpers return null only for a null or empty supported list; the
                    // screen size is used then.
                    parameters.setPictureSize(screenWidth, screenHeight);
                }
                /** 没有合适的预览尺寸时使用屏幕尺寸 **/
                Camera.Size maxPreviewSize =
                    CameraSizeUtil.getInstance().getOptimalPreviewSize(
                        parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);
                if (null != maxPreviewSize) {
                    parameters.setPreviewSize(maxPreviewSize.width, maxPreviewSize.height);
                } else {
                    parameters.setPreviewSize(screenWidth, screenHeight);
                }
                parameters.setPictureFormat(ImageFormat.JPEG);
                camera.setParameters(parameters);
                /** 预览输出到离屏的 SurfaceTexture **/
                camera.setPreviewTexture(surfaceTexture);
                // The callback is installed before the preview starts, so the first frame is delivered
                // too.
                camera.setPreviewCallback(previewCallback);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                DebugSwitch.errorWithTag("CameraPreview",
                              "Set PreviewDisplay exception : " + e.getMessage());
                /** 异常了就需要release camera**/
                if (null != camera) {
                    camera.release();
                    camera = null;
                }
                return false;
            }
            // previewing and the listener are published together under the lock that
            // previewCallback takes, so a frame never sees one without the other.
            lock.lock();
            previewing = true;
            this.previewFrameListener = previewFrameListener;
            lock.unlock();
            result = true;
        }
        return result;
    }


    /** 停止预览并释放摄像头**/
    public boolean stopPreview() {
        boolean result = false;
        DebugSwitch.debugWithTag("CameraPreview", "stop preview...");
        try {
            // Taking the lock waits for any frame already being delivered to its listener. After
            // it is released, no further frame reaches the old listener.
            lock.lock();
            previewing = false;
            previewFrameListener = null;
            lock.unlock();
            if (null != camera) {
                camera.setPreviewCallback(null);
                if (previewing) {
                    camera.stopPreview();
                }
                camera.release();
                camera = null;
            }
            result = true;
        } catch (Exception e) {
            DebugSwitch.errorWithTag("CameraPreview",
                          "Failed to stop camera");
        }
        return result;
    }

    /**
     * Returns null when no camera is open; nothing is applied to the camera here.
     */
    public Camera.Size getPreviewSize(int width, int height) {
        Camera.Size optimalPreviewSize = null;
        if (null != camera) {
            Camera.Parameters parameters = camera.getParameters();
            DebugSwitch.debugWithTag("CameraPreview",
                          "Screen width:" + width + " height:" + height);
            CameraSizeUtil.getInstance().logPreviewSizes(parameters);
            optimalPreviewSize = CameraSizeUtil.getInstance().getOptimalPreviewSize(
                                     parameters.getSupportedPreviewSizes(), width, height);
        }
        return optimalPreviewSize;
    }

    public void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallback,
                            Camera.PictureCallback jpegCallback) {
        // Does nothing unless a preview is running, since the camera only takes pictures while
        // previewing.
        if (previewing && camera != null) {
            camera.takePicture(shutterCallback, rawCallback, jpegCallback);
        }
    }

    public interface PreviewFrameListener {

        void onPreviewData(byte[] data, Camera camera);
    }

    @SuppressWarnings("unused")
    private final class AutoFocusListener
        implements Camera.AutoFocusCallback {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Callbacks that arrive after stopPreview or release are ignored.
            if (CameraController.this.camera == null || !previewing) {
                return;
            }
            try {
                Camera.Parameters parameters = CameraController.this.camera.getParameters();
                // Any pending single autofocus is cancelled, and continuous-picture focus is then
                // restored.
                CameraController.this.camera.cancelAutoFocus();
                DebugSwitch.debug("onAutoFocus focused = " + success
                              + ", getFocusMode = " + parameters.getFocusMode());
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                CameraController.this.camera.setParameters(parameters);
                DebugSwitch.debug("end onAutoFocus focused = " + success
                              + ", getFocusMode = "
                              + CameraController.this.camera.getParameters()
                              .getFocusMode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将每一帧预览数据转交给监听器
     */
    private Camera.PreviewCallback previewCallback =
        new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (data == null) {
                DebugSwitch.debugWithTag("CameraPreview",
                              "preview frame is null");
            } else {
                // The listener runs while the lock is held, so stopPreview blocks until this call
                // returns.
                lock.lock();
                DebugSwitch.debugWithTag("CameraPreview",
                              String.format(Locale.US,
                                            "preview frame length %d",
                                            data.length));
                if (previewing && previewFrameListener != null) {
                    previewFrameListener.onPreviewData(data, camera);
                }
                lock.unlock();
            }
        }
    };

    /**
     * 打开摄像机
     */
    private Camera openCameraById(int cameraId) {
        Camera c = null;
        try {
            c = Camera.open(cameraId);
        } catch (Exception e) {
            DebugSwitch.errorWithTag("CameraPreview",
                          "Camera is not available" + e.getMessage());
            // Camera is not available (in use or does not exist)
            if (null != c) {
                c.release();
            }
        }
        return c;
    }
}
