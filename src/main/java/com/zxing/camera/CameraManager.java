package com.zxing.camera;

import android.content.Context;
import android.os.Handler;

import com.google.zxing.PlanarYUVLuminanceSource;

import standin.CameraStandIn;

/**
 * Opens the camera, runs its preview and hands single preview frames to the decoder: each
 * requestPreviewFrame sends one frame (data, width in arg1, height in arg2) to the handler.
 */
public final class CameraManager {

	private final Context context;
	private CameraStandIn camera;
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
	}

	public synchronized void openDriver() {
		if (camera == null) {
			camera = CameraStandIn.open();
		}
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * One preview frame goes to the handler as message what; it arrives on the handler's thread.
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new CameraStandIn.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, CameraStandIn camera) {
					if (handler != null) {
						handler.obtainMessage(message, CameraStandIn.WIDTH, CameraStandIn.HEIGHT, data).sendToTarget();
					}
				}
			});
		}
	}

	/** The whole frame's luminance, for the reader. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}
}
