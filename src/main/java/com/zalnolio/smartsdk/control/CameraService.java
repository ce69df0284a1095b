/*
 * Shares the device camera. openCamera opens the camera, login connects the camera ConnectManager,
 * and the login-success protocol starts the preview. Once logged in, each preview frame is wrapped
 * in an encrypted update block and sent. The first frame after a login or a re-login is preceded
 * by a desktop-info message carrying its size. The connection callback and the preview callback
 * share the volatile loggedIn and cameraOn fields, together with firstFrame and seq. Results go
 * out as numeric codes through reportObject and reportWithArg.
 */
package com.zalnolio.smartsdk.control;

import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.RSA;
import com.zalnolio.smartsdk.activityManager.ActivityModule;
import com.zalnolio.smartsdk.camera.CameraPreviewManager;
import com.zalnolio.smartsdk.camera.PreviewListener;
import com.zalnolio.smartsdk.camera.SurfaceRenderer;
import com.zalnolio.smartsdk.connect.ConnectManager;
import com.zalnolio.smartsdk.protocol.SignalMessages;

/**
 * 摄像头共享：打开摄像头，登录摄像头服务器（ConnectManager），登录成功后把预览帧
 * （CameraPreviewManager 给出的 JPEG）加密发给服务器；设置了 SurfaceView 时在本地也画出来。
 * 结果通过 reportObject/reportWithArg 交给 CCHelperManager。
 */
class CameraService extends BaseService {
	private static final int BPP = 32;

	private static CameraService instance;

	private ConnectManager connectManager;
	private SurfaceView customSurfaceView;
	/**
	 * Holds -1 until openCamera or login sets it.
	 */
	private int cameraId = -1;
	private boolean scaleEnabled;
	private int displayMaxSize;
	private RSA rsa;
	private volatile boolean loggedIn = false;
	/**
	 * Starts as true and is changed only by toggleCamera. If the camera was switched off before
	 * login, the preview started later begins paused.
	 */
	private volatile boolean cameraOn = true;
	/**
	 * Per-session frame state: firstFrame triggers the desktop-info message, and seq numbers the
	 * update blocks. startPreview resets both.
	 */
	private boolean firstFrame = true;
	private int seq = 0;

	private CameraService() {
		super();
	}

	public static CameraService getInstance() {
		synchronized (CameraService.class) {
			if (instance == null) {
				instance = new CameraService();
			}
			return instance;
		}
	}

	@Override
	protected String getLogPrefix() {
		return "[Camera]";
	}

	@Override
	protected void init() {
	}

	/**
	 * Reports a failure code when the camera could not be opened, and returns the same result to
	 * the caller.
	 */
	public boolean openCamera(int cameraId) {
		this.cameraId = cameraId;
		boolean result = CameraPreviewManager.getInstance().openCamera(cameraId);
		if (!result) {
			reportObject(20502, null);
		}
		return result;
	}

	public void login(int clientType, String ip, int port, String sessionId, int cameraId,
			boolean scale, int maxSize, RSA rsa) {
		log("login " + ip + ":" + port);
		this.cameraId = cameraId;
		this.scaleEnabled = scale;
		this.displayMaxSize = maxSize;
		this.rsa = rsa;
		// One ConnectManager is reused across logins until onRelease drops it.
		if (connectManager == null) {
			connectManager = new ConnectManager(mContext);
			connectManager.setName("camera");
			connectManager.setProtocolHandler(protocolHandler);
		}
		connectManager.connect(clientType, ip, port, sessionId);
	}

	/**
	 * 暂停或恢复发送摄像头画面（悬浮窗的按钮已先切换了自己的状态，这里不再报告）
	 */
	public void toggleCamera(boolean open) {
		log("toggleCamera " + open);
		cameraOn = open;
		if (open) {
			CameraPreviewManager.getInstance().resume();
		} else {
			CameraPreviewManager.getInstance().pause();
		}
	}

	public void setCustomSurfaceView(SurfaceView surfaceView) {
		customSurfaceView = surfaceView;
		if (surfaceView != null && mContext != null) {
			SurfaceRenderer.getInstance().init(mContext, surfaceView);
		}
	}

	@Override
	protected void stop() {
		log("stop");
		// loggedIn is cleared first, so frames still arriving are dropped. The earlier value
		// decides whether the stop message and the stopped code are sent, so a session that never
		// logged in sends neither.
		boolean wasLoggedIn = loggedIn;
		loggedIn = false;
		stopPreview();
		if (connectManager != null) {
			if (wasLoggedIn) {
				// Sent before connectManager.stop, so it goes out while the connection is still
				// open.
				connectManager.sendData(SignalMessages.buildStop().toByteArray());
			}
			connectManager.stop();
		}
		if (wasLoggedIn) {
			reportObject(20497, null);
		}
	}

	@Override
	protected void onRelease() {
		if (connectManager != null) {
			connectManager.release();
			connectManager = null;
		}
		if (customSurfaceView != null) {
			SurfaceRenderer.getInstance().release();
			customSurfaceView = null;
		}
	}

	private void startPreview() {
		firstFrame = true;
		seq = 0;
		CameraPreviewManager manager = CameraPreviewManager.getInstance();
		// The only scaling here is a fixed sample size of 2. displayMaxSize acts only as part of
		// the on/off condition.
		if (scaleEnabled && displayMaxSize > 0) {
			manager.setSampleSize(2);
		}
		// 登录成功后即可发送第一帧，之后每帧交给发送队列时放行下一帧
		manager.setReceiving(true);
		manager.startPreview(mContext, previewListener);
		// Keeps the new preview paused if the camera was switched off before login.
		if (!cameraOn) {
			manager.pause();
		}
		// Tells ActivityModule which camera is in use and that video is on; ActivityModule passes
		// both to its listener.
		ActivityModule.getInstance().setBackCamera(cameraId == Camera.CameraInfo.CAMERA_FACING_BACK);
		ActivityModule.getInstance().setVideoOpened(true);
		if (customSurfaceView != null) {
			reportObject(20512, null);
		}
	}

	private void stopPreview() {
		CameraPreviewManager.getInstance().stopPreview();
		// Reports video closed only if it was open, so the listener is not told twice.
		if (ActivityModule.getInstance().isVideoOpened()) {
			ActivityModule.getInstance().setVideoOpened(false);
		}
	}

	private PreviewListener previewListener = new PreviewListener() {

		@Override
		public void onCameraStatus(int id, boolean state) {
			reportWithArg(20483, state, id);
		}

		@Override
		public void onFrame(byte[] data, int width, int height, int quality, int sendFrameId) {
			// Reads the field once, so a concurrent onRelease that sets it to null cannot change
			// it in the middle of a frame.
			ConnectManager cm = connectManager;
			if (!loggedIn || cm == null) {
				return;
			}
			if (firstFrame) {
				cm.sendData(SignalMessages.buildDesktopInfo(width, height, BPP).toByteArray());
				firstFrame = false;
			}
			SignalProtocol block = SignalMessages.buildUpdateBlock(1, data, 0, (short) 0, (short) 0,
					(short) width, (short) height, 0, 1, (int) SystemClock.uptimeMillis(), seq, true, rsa);
			// Wraps to 0 after Integer.MAX_VALUE instead of going negative.
			seq = seq == Integer.MAX_VALUE ? 0 : seq + 1;
			cm.sendData(block.toByteArray());
			// 帧已交给发送队列，放行下一帧
			CameraPreviewManager.getInstance().onFrameReceived(sendFrameId);
			// Frames are drawn locally only when a custom SurfaceView was set.
			if (customSurfaceView != null) {
				SurfaceRenderer.getInstance().drawFrame(data, width, height);
			}
		}

		@Override
		public void onPictureResult(boolean result) {
			reportObject(20500, result);
		}
	};

	private ConnectManager.ProtocolHandler protocolHandler = new ConnectManager.ProtocolHandler() {

		@Override
		public void onProtocol(SignalProtocol protocol) {
			int type = protocol.getType();
			log("onProtocol type=" + type);
			switch (type) {
			case 259: // 登录成功
				loggedIn = true;
				reportObject(32771, null);
				startPreview();
				break;
			case 371: // 重新登录成功
				// On re-login the preview keeps running; only the desktop info is sent again, with
				// the next frame.
				loggedIn = true;
				firstFrame = true;
				break;
			case 3: // 连接失败
				reportObject(20486, null);
				break;
			case 4: // 连接超时
				reportObject(20485, null);
				break;
			case 5: // 登录前连接断开
				reportObject(20484, null);
				break;
			case 6: // 登录超时
				reportObject(20488, null);
				break;
			case 7: // 重连超时
				// A timeout after login stops sending and stops the preview before the code is
				// reported.
				loggedIn = false;
				stopPreview();
				reportObject(20489, null);
				break;
			case 9: // 重新登录超时
				loggedIn = false;
				stopPreview();
				reportObject(20505, null);
				break;
			default:
				break;
			}
		}
	};
}
