/*
 * Shares this app's screen. login connects the graphic ConnectManager, and login success starts a
 * daemon CaptureThread. While logged in and not paused, that thread takes a screenshot about every
 * 500 ms, scales it, compresses it to JPEG at quality 50 and sends it as an encrypted update
 * block. The first frame of each thread is preceded by an initial request with the frame size.
 * Connection results, timeouts and the far side ending the share are reported as numeric codes;
 * stop ends the thread and then the connection.
 */
package com.zalnolio.smartsdk.control;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.RSA;
import com.zalnolio.smartsdk.activityManager.CCHelperActivityManager;
import com.zalnolio.smartsdk.connect.ConnectManager;
import com.zalnolio.smartsdk.protocol.SignalMessages;

import java.io.ByteArrayOutputStream;

/**
 * 屏幕共享：登录图文服务器（ConnectManager），登录成功后定时截取本应用当前界面
 * （CCHelperActivityManager.getScreenShot），压缩成 JPEG 加密后发给服务器。
 * 连接和登录的结果通过 reportObject 交给 CCHelperManager。
 */
class GraphicController extends BaseService {

	/** 截屏间隔 */
	private static final long CAPTURE_INTERVAL = 500L;
	private static final int JPEG_QUALITY = 50;
	private static final int BPP = 32;

	private static GraphicController instance;

	private ConnectManager connectManager;
	private CaptureThread captureThread;
	/**
	 * Set by setPaused. While it is true, the capture thread keeps running but skips frames.
	 */
	private volatile boolean paused = false;
	private volatile boolean loggedIn = false;
	private boolean scaleEnabled;
	private int displayMaxSize;
	private RSA rsa;

	private GraphicController() {
		super();
	}

	public static GraphicController getInstance() {
		synchronized (GraphicController.class) {
			if (instance == null) {
				instance = new GraphicController();
			}
			return instance;
		}
	}

	@Override
	protected String getLogPrefix() {
		return "[Graphic]";
	}

	@Override
	protected void init() {
	}

	/**
	 * 登录图文服务器，登录成功后开始共享
	 */
	public void login(int clientType, String ip, int port, String sessionId, boolean scale,
			int maxSize, RSA rsa) {
		log("login " + ip + ":" + port);
		this.scaleEnabled = scale;
		this.displayMaxSize = maxSize;
		this.rsa = rsa;
		// Every new login starts unpaused.
		paused = false;
		if (connectManager == null) {
			connectManager = new ConnectManager(mContext);
			connectManager.setName("graphic");
			connectManager.setProtocolHandler(protocolHandler);
		}
		connectManager.connect(clientType, ip, port, sessionId);
	}

	public void setPaused(boolean paused) {
		log("setPaused " + paused);
		this.paused = paused;
	}

	@Override
	protected void stop() {
		log("stop");
		stopCapture();
		// Only a session that had logged in reports the stopped code.
		boolean wasLoggedIn = loggedIn;
		loggedIn = false;
		if (connectManager != null) {
			connectManager.stop();
		}
		if (wasLoggedIn) {
			reportObject(16404, null);
		}
	}

	@Override
	protected void onRelease() {
		if (connectManager != null) {
			connectManager.release();
			connectManager = null;
		}
	}

	private ConnectManager.ProtocolHandler protocolHandler = new ConnectManager.ProtocolHandler() {

		@Override
		public void onProtocol(SignalProtocol protocol) {
			int type = protocol.getType();
			log("onProtocol type=" + type);
			switch (type) {
			case 259: // 登录成功
				loggedIn = true;
				reportObject(16389, null);
				startCapture();
				break;
			case 371: // 重新登录成功
				// Starts a thread only if none is alive. A new thread sends the initial request
				// again before its first frame.
				startCapture();
				break;
			case 3: // 连接失败
				reportObject(16387, null);
				break;
			case 4: // 连接超时
				reportObject(16388, null);
				break;
			case 5: // 登录前连接断开
				reportObject(16390, null);
				break;
			case 6: // 登录超时
				reportObject(16393, null);
				break;
			case 7: // 重连超时
				loggedIn = false;
				stopCapture();
				reportObject(16392, null);
				break;
			case 9: // 重新登录超时
				loggedIn = false;
				stopCapture();
				reportObject(16406, null);
				break;
			case 2743: // 对方结束共享
				loggedIn = false;
				stopCapture();
				reportObject(16405, null);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Synchronized with stopCapture, so the field and the thread change together whether the call
	 * comes from the connection thread or from a caller.
	 */
	private synchronized void startCapture() {
		if (captureThread == null || !captureThread.isAlive()) {
			captureThread = new CaptureThread();
			captureThread.start();
		}
	}

	private synchronized void stopCapture() {
		if (captureThread != null) {
			// Clearing running ends the loop after the current frame, and interrupt wakes the
			// thread from its sleep.
			captureThread.running = false;
			captureThread.interrupt();
			captureThread = null;
		}
	}

	/**
	 * 按 displayMaxSize 缩小（scaleEnabled 时），保持宽高比
	 */
	private Bitmap scale(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int max = Math.max(w, h);
		// Example: 1080x1920 with displayMaxSize 960 gives a ratio of 0.5 and a 540x960 bitmap. A
		// 720x1280 screen with a limit of 1280 is returned unchanged.
		if (!scaleEnabled || displayMaxSize <= 0 || max <= displayMaxSize) {
			return bitmap;
		}
		float ratio = (float) displayMaxSize / max;
		// Each side is kept at 1 pixel or more.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * ratio)),
				Math.max(1, Math.round(h * ratio)), true);
	}

	private class CaptureThread extends Thread {
		volatile boolean running = true;

		CaptureThread() {
			super("graphic_capture");
			// A daemon thread, so it does not keep the process alive.
			setDaemon(true);
		}

		@Override
		public void run() {
			// seq and first belong to each thread, so every restart numbers frames from 0 and
			// sends a new initial request.
			int seq = 0;
			boolean first = true;
			while (running) {
				if (!paused && loggedIn) {
					Bitmap shot = CCHelperActivityManager.getInstance().getScreenShot();
					if (shot != null) {
						Bitmap frame = scale(shot);
						int w = frame.getWidth();
						int h = frame.getHeight();
						// Read once per frame. If the manager has been released, the thread ends.
						ConnectManager cm = connectManager;
						if (cm == null) {
							break;
						}
						if (first) {
							cm.sendData(SignalMessages.buildInitialRequest(w, h, BPP).toByteArray());
							first = false;
						}
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						frame.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
						SignalProtocol block = SignalMessages.buildUpdateBlock(0, os.toByteArray(), 0,
								(short) 0, (short) 0, (short) w, (short) h, 0, 1,
								(int) SystemClock.uptimeMillis(), seq, true, rsa);
						// Wraps to 0 after Integer.MAX_VALUE instead of going negative.
						seq = seq == Integer.MAX_VALUE ? 0 : seq + 1;
						cm.sendData(block.toByteArray());
					}
				}
				try {
					Thread.sleep(CAPTURE_INTERVAL);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}
}
