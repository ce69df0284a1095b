package com.zalnolio.smartsdk.camera;

/**
 * Callbacks run on the threads that raise them; onFrame comes from a worker thread.
 */
public interface PreviewListener {

    /**
     * 摄像头状态。
     *
     * @param cameraId 逻辑摄像头ID
     * @param state    true 表示开启，否则为关闭
     */
    void onCameraStatus(int cameraId, boolean state);

    /**
     * 采集数据。
     *
     * @param data        采集到的数据
     * @param width       图片宽度
     * @param height      图片高度
     * @param quality     图片质量
     * @param sendFrameId 帧Id
     */
    void onFrame(byte[] data, int width, int height, int quality, int sendFrameId);

    /**
     * 拍照的结果。
     *
     * @param result true 说明成功获取照片，否则获取照片失败
     */
    void onPictureResult(boolean result);
}
