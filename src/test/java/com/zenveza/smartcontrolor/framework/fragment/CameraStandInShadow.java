package com.zenveza.smartcontrolor.framework.fragment;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import standin.CameraStandIn;

/**
 * The host's camera for the SDK's android.hardware.Camera: while a preview with a callback runs,
 * the frames of CameraStandIn (the scene the run holds before it, 640 x 480 NV21, the one preview
 * size it has) go to the callback, one about every 100 ms, as a phone's camera sends them.
 */
@Implements(Camera.class)
public class CameraStandInShadow extends ShadowCamera {
    @RealObject
    private Camera camera;
    private volatile Camera.PreviewCallback callback;
    private CameraStandIn standIn;

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters parameters) {
        parameters.setPreviewSize(CameraStandIn.WIDTH, CameraStandIn.HEIGHT);
        super.setParameters(parameters);
    }

    @Implementation
    @Override
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        this.callback = callback;
        super.setPreviewCallback(callback);
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        standIn = CameraStandIn.open();
        standIn.startPreview();
        next(standIn);
    }

    private void next(final CameraStandIn lens) {
        lens.setOneShotPreviewCallback(new CameraStandIn.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, CameraStandIn unused) {
                Camera.PreviewCallback target = callback;
                if (target != null && lens == standIn) {
                    target.onPreviewFrame(data, camera);
                    try {
                        Thread.sleep(70);
                    } catch (InterruptedException e) {
                        return;
                    }
                    next(lens);
                }
            }
        });
    }

    @Implementation
    @Override
    protected void stopPreview() {
        if (standIn != null) {
            standIn.stopPreview();
            standIn = null;
        }
        super.stopPreview();
    }

    @Implementation
    @Override
    protected void release() {
        stopPreview();
        super.release();
    }
}
