/*
 * Holds the camera only while the activity is in the foreground. onResume creates a CameraManager,
 * opens the driver and starts a CaptureActivityHandler. onPause shuts the handler down
 * synchronously before closing the driver. handleDecode wraps the decoded text in an Intent under
 * "scan_result" and posts it back to the same handler. When the handler reports a device-model
 * code, bindNewDevice opens GuideActivity and finishes this screen.
 */
package com.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.zxing.Result;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.BaseActivity;
import com.zenveza.smartcontrolor.framework.activity.GuideActivity;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.view.ViewfinderView;

/**
 * 扫描二维码：相机预览帧交给 CaptureActivityHandler 解码，结果以 scan_result 交回它处理
 * （设备型号码进入添加指南，其余当作分享码绑定）。
 */
public class CaptureActivity extends BaseActivity implements CaptureActivityHandler.BindNewDeviceListener {

	private CaptureActivityHandler handler;
	private CameraManager cameraManager;
	private ViewfinderView viewfinderView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		setNavBtn(R.drawable.back, 0);
		setTitle("扫一扫");
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraManager = new CameraManager(getApplication());
		cameraManager.openDriver();
		// A new manager and handler are built on every resume, because onPause releases both.
		handler = new CaptureActivityHandler(this, null, null, "UTF-8", cameraManager);
		handler.setBindNewDeviceListener(this);
	}

	@Override
	protected void onPause() {
		if (handler != null) {
			// The handler, built on cameraManager, is shut down before that manager's driver
			// closes.
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.closeDriver();
		super.onPause();
	}

	public Handler getHandler() {
		return handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * 解码成功：扫描结果交给 handler 按二维码的形式处理
	 */
	public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("scan_result", result.getText());
		// handler is non-null only between onResume and onPause, so this post must happen within
		// that window.
		handler.obtainMessage(R.id.return_scan_result, resultIntent).sendToTarget();
	}

	/**
	 * 二维码给出了设备型号：进入添加设备指南
	 */
	@Override
	public void bindNewDevice() {
		startActivity(new Intent(this, GuideActivity.class));
		// finish() takes the scanner off the back stack, so going back from the guide does not
		// reopen the camera.
		finish();
	}

	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		switch (component) {
			// The left title-bar button closes the scanner; other title-bar events are ignored.
			case LEFT:
				finish();
				break;
			default:
				break;
		}
	}
}
