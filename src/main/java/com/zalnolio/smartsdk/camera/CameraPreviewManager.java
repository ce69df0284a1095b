package com.zalnolio.smartsdk.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;

import com.zalnolio.cchelper.utils.hardware.DeviceInfo2;
import com.zalnolio.smartsdk.util.DebugSwitch;
import com.zalnolio.smartsdk.util.ImageCodec;
import com.zalnolio.smartsdk.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 摄像机管理类。
 *
 */
public class CameraPreviewManager {

    private static CameraPreviewManager instance = null;

    private int sampleSize = 1;
    private PreviewListener listener;

    private boolean receiving = false;
    private Thread dataThread;
    private ReentrantLock lock = new ReentrantLock();
    private int receiveCount = 0; // 接受摄像头数据计数
    private boolean paused = false;

    private int cameraId = 0;

    // 同时处理预览帧的最大线程数
    private static int MAX_BLOCK_SIZE = 2;

    // 发送与接收计数相差达到该值时丢弃预览帧
    private static int BLOCK_THRESHOLD = 2;

    // 已发送帧计数
    private int sendBlockCount = 0;

    private int jpegQuality = 50;

    /**
     * Holds one entry per worker still running; its capacity MAX_BLOCK_SIZE caps how many workers
     * run at once.
     */
    private ArrayBlockingQueue<Thread> pendingQueue;


    private CameraPreviewManager() {
        pendingQueue =
            new ArrayBlockingQueue<Thread>(MAX_BLOCK_SIZE);
    }

    public static CameraPreviewManager getInstance() {
        synchronized (CameraPreviewManager.class) {
            if (instance == null) {
                instance = new CameraPreviewManager();
            }
            return instance;
        }
    }

    /**
     * 打开摄像头。
     *
     * @param cameraId 逻辑摄像头ID
     * @return 结果
     */
    public boolean openCamera(int cameraId) {
        this.cameraId = cameraId;
        boolean result =
            CameraController.getInstance().openCamera(cameraId);
        DebugSwitch.debug("open camera result :" + result);
        return result;
    }

    /**
     * 开始预览。
     *
     * @param context  上下文
     * @param listener 摄像头监听器
     * @return 结果
     */
    public boolean startPreview(Context context,
                                PreviewListener listener) {
        // Returns false for a null context. Counters are reset so the flow control below starts
        // balanced.
        DebugSwitch.debug("start camera preview :" + context);
        boolean result = false;
        if (context != null) {
            this.listener = listener;
            // 获取屏幕尺寸
            Point point = DeviceInfo2.getScreenSize(context);
            int screenWidth = point.x;
            int screenHeight = point.y;
            paused = false;
            lock.lock();
            receiveCount = 0;
            sendBlockCount = 0;
            lock.unlock();
            if (listener != null) {
                // This is reported before the controller starts, so it fires even when
                // startPreview then returns false.
                listener.onCameraStatus(cameraId, true);
            }
            result =
                CameraController.getInstance()
                .startPreview(previewFrameListener,
                              screenWidth, screenHeight);
        }
        return result;
    }


    /**
     * 停止预览。
     */
    public boolean stopPreview() {
        // Also releases the camera, so openCamera is required before the next startPreview.
        // onCameraStatus(false) is sent only if frames were being received.
        DebugSwitch.debug("Stop camera preview...");
        lock.lock();
        receiveCount = 0;
        sendBlockCount = 0;
        pendingQueue.clear();
        if (receiving && listener != null) {
            listener.onCameraStatus(cameraId, false);
        }
        receiving = false;
        lock.unlock();
        return CameraController.getInstance().stopPreview();
    }


    /**
     * 暂停。
     */
    public void pause() {
        // Only stops new frames from being handed to workers; workers already running still
        // deliver theirs.
        paused = true;
    }

    /**
     * 恢复接收数据。
     */
    public void resume() {
        paused = false;
    }

    /**
     * 设置接收数据环境。
     *
     * @param isReceiving 是否先关闭或启动接收相机数据的环境
     */
    public void setReceiving(boolean isReceiving) {
        if (this.receiving != isReceiving) {
            this.receiving = isReceiving;
        }
    }


    /**
     * Divides both output dimensions and applies to frames started after the call; must be at
     * least 1.
     */
    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }


    private ShutterCallback shutterCallback =
        new ShutterCallback() {
        public void onShutter() {
        }
    };

    private PictureCallback pictureCallback =
        new PictureCallback() {

        // 拍照完成后旋转并保存图片
        public void onPictureTaken(byte[] data, android.hardware.Camera camera) {
            // onPictureResult is reported only when the JPEG decodes; nothing is reported for null
            // or undecodable data.
            DebugSwitch.debug("myJpegCallback:onPictureTaken...");
            Bitmap temp = null;
            if (data != null) {
                temp = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            if (temp != null) {
                /** 设置照片旋转的角度 **/
                float rotationAngle = 90.0F;
                Bitmap bitmap = ImageUtils.rotateBitmap(temp, rotationAngle);
                boolean result = ImageCodec.saveBitmap(bitmap);
                // 只对外公开保存的结果
                if (listener != null) {
                    listener.onPictureResult(result);
                }
            }
        }
    };


    public void takePicture2() {
        CameraController.getInstance()
        .takePicture(shutterCallback, null, pictureCallback);
    }

    public Camera.Size getPreviewSize2(int viewWidth, int viewHeight) {
        return CameraController.getInstance().getPreviewSize(viewWidth, viewHeight);
    }

    /**
     * 帧接收回调。
     *
     * @param requestId 请求 id
     */
    public void onFrameReceived(int requestId) {
        lock.lock();
        receiving = true;
        receiveCount++;
        DebugSwitch.debug(" cameraPreviewManager  receiver Count = "
                      + requestId + ", Receivecount=" + receiveCount);
        lock.unlock();
    }


    public boolean isReceiving() {
        return receiving;
    }


    /**
     * 将预览帧旋转、压缩后交给监听器的线程。
     */
    private class PreviewDataThread extends Thread {

        private int previewWidth;
        private int previewHeight;
        private int format;
        /**
         * Shadows the outer field. The first NV21-to-JPEG pass uses 65, while the final encode
         * uses the quality passed in (the outer jpegQuality, 50).
         */
        private int jpegQuality = 65;
        private int quality;
        private byte[] data;
        private int sampleSize;

        @SuppressWarnings("deprecation")
        public PreviewDataThread(byte[] data, Size size,
                                 int format, int sampleSize, int quality) {
            super();
            this.previewWidth = size.width;
            this.previewHeight = size.height;
            this.format = format;
            this.quality = quality;
            this.data = data;
            this.sampleSize = sampleSize;
        }

        @Override
        public void run() {
            Bitmap ps = null, ss = null;
            long start = System.currentTimeMillis();
            ByteArrayOutputStream baos = null;
            byte[] rawImage = null;
            rawImage = CameraSizeUtil.getInstance().rotateNV21(data, previewWidth, previewHeight);
            // 旋转后宽高互换
            YuvImage yuvImage = new YuvImage(rawImage, format, previewHeight, previewWidth, null);
            baos = new ByteArrayOutputStream();
            /** NV21格式图片数据压缩到jpeg格式**/
            yuvImage.compressToJpeg(new Rect(0, 0, previewHeight, previewWidth),
                                    jpegQuality, baos);
            byte[] jdata = baos.toByteArray();
            // Decoded back to a Bitmap only so it can be scaled before the final JPEG encode.
            ps = BitmapFactory.decodeByteArray(jdata, 0, jdata.length);
            if (ps == null) {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Frees this worker's slot even when the frame is dropped, so the pool does not
                // stay full.
                pendingQueue.poll();
                return;
            }
            // 如果宽高需要缩减一定比例
            int width = previewHeight;
            int height = previewWidth;
            if (sampleSize != 1) {
                width = previewHeight / sampleSize;
                height = previewWidth / sampleSize;
            }
            try {
                ss = Bitmap.createScaledBitmap(ps, width, height, true);
                baos.reset();
                if (ss != null) {
                    ss.compress(CompressFormat.JPEG, quality, baos);
                    byte[] buffer = baos.toByteArray();
                    if (listener != null) {
                        // Wraps to 0 at Integer.MAX_VALUE instead of overflowing to a negative
                        // frame id.
                        lock.lock();
                        if (sendBlockCount == Integer.MAX_VALUE) {
                            sendBlockCount = 0;
                        } else {
                            sendBlockCount += 1; // 每发送一个数据块，加1
                        }
                        int frameId = sendBlockCount;
                        lock.unlock();
                        DebugSwitch.debug("sendCameraPreviewFrame mSendBlockCount =  "
                                      + frameId);
                        listener.onFrame(buffer, width,
                                         height, quality, frameId);
                    }
                }
            } catch (Exception e) {
                DebugSwitch.debug("" + e.getMessage());
            } finally {
                if (ps != null && !ps.isRecycled()) {
                    ps.recycle();
                }
                if (ss != null && !ss.isRecycled()) {
                    ss.recycle();
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every exit path after decoding, so a failed encode or listener call
                // still frees a slot.
                pendingQueue.poll();
                long end = System.currentTimeMillis() - start;
                DebugSwitch.debug("DataHandlerThread  end  time " + end);
            }
        }
    }
    private CameraController.PreviewFrameListener previewFrameListener =
        new CameraController.PreviewFrameListener() {

        @Override
        public void onPreviewData(byte[] data, Camera camera) {
            lock.lock();
            DebugSwitch.debug("provideCameraPreviewFrame  Receivecount = "
                          + receiveCount + ", msendBlockcount = " + sendBlockCount);
            // 发送与接收的帧数相差过大时，说明网络堵塞，需要停止传递数据
            if (Math.abs(sendBlockCount - receiveCount) >= BLOCK_THRESHOLD) {
                lock.unlock();
                DebugSwitch.debug("provideCameraPreviewFrame  Network is poor ");
                return;
            }
            // Nothing is sent until onFrameReceived or setReceiving(true) has turned receiving on.
            if (receiving && !paused) {
                if (null != data) {
                    /** pendingQueue队列中保证一次只有MAX_BLOCK_SIZE的线程在处理**/
                    if (pendingQueue.size() == MAX_BLOCK_SIZE) {
                        lock.unlock();
                        DebugSwitch.debug("====== MAX_BLOCK_SIZE  =========== " + MAX_BLOCK_SIZE);
                        return;
                    }
                    // The worker keeps its own copy, so it does not depend on the callback's array
                    // after this call returns.
                    byte[] copied = new byte[data.length];
                    System.arraycopy(data, 0, copied, 0, data.length);
                    Size size = camera.getParameters().getPreviewSize();
                    int format = camera.getParameters().getPreviewFormat();

                    dataThread = new PreviewDataThread(copied, size, format,
                                                       sampleSize, jpegQuality);
                    pendingQueue.add(dataThread);
                    dataThread.start();
                }
            }
            lock.unlock();
        }
    };

    /**
     * 重置相机帧接收计数
     */
    public void resetCount() {
        DebugSwitch.debug("[Camera] reset count,Receivecount=" + receiveCount
                      + ",mSendBlockCount=" + sendBlockCount);
        receiveCount = 0;
        sendBlockCount = 0;
    }
}
