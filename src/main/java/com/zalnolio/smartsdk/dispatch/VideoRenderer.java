package com.zalnolio.smartsdk.dispatch;

import android.view.SurfaceView;

/**
 * Description:
 * 渲染接口
 */

public interface VideoRenderer {

    /**
     * 设置surface
     *
     * @param surfaceView SurfaceView
     */

    void setSurfaceView(SurfaceView surfaceView);

    /**
     * 开始渲染
     */

    void startRendering();

    /**
     * 停止渲染
     */

    void stopRendering();

    /**
     * 本地视频是否静音
     */

    void setLocalVideoMuted(boolean enable);

    /**
     * 远程视频是否静默
     */

    void setRemoteVideoMuted(boolean enable);

    /**
     * 本地音频是否静默
     */

    void setLocalAudioMuted(boolean enable);

    /**
     * 远程音频是否静默
     */

    void setRemoteAudioMuted(boolean enable);

    /**
     * 开启扬声器
     */

    void setSpeakerEnabled(boolean enable);

    /**
     * 麦克风是否静默
     */

    void setMicrophoneMuted(boolean enable);

    /**
     * 旋转画面
     *
     * @param rotation 旋转的角度
     */
    void setRotation(int rotation);
}
