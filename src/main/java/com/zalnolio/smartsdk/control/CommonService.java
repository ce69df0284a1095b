/*
 * Handles text typed by the remote side, checks UDP ports and counts hosts on the local network.
 * Port checks run on their own thread and end early once stop is called. Text is applied on the
 * main thread to the focused EditText of the activity that ActivityModule reports as resumed.
 */
package com.zalnolio.smartsdk.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zalnolio.smartsdk.activityManager.ActivityModule;
import com.zalnolio.smartsdk.wifi.WifiHostScanner;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * 文字输入、UDP 端口检测和局域网主机统计（网络诊断）。
 */
class CommonService extends BaseService {

	private static CommonService instance;
	private Handler mainHandler;
	/**
	 * Set by stop to end a running port scan, and read from the scan thread.
	 */
	private volatile boolean stopped = false;

	private CommonService() {
		super();
	}

	public static CommonService getInstance() {
		synchronized (CommonService.class) {
			if (instance == null) {
				instance = new CommonService();
			}
			return instance;
		}
	}

	public interface PortScanCallback {
		void onScanFinished(ArrayList<Integer> available, ArrayList<Integer> unavailable);
	}

	@Override
	protected String getLogPrefix() {
		return "[Common]";
	}

	@Override
	protected void init() {
		mainHandler = new Handler(Looper.getMainLooper());
		stopped = false;
	}

	@Override
	protected void stop() {
		log("stop");
		stopped = true;
	}

	@Override
	protected void onRelease() {
		mainHandler = null;
	}

	/**
	 * 检查本机能否使用这些 UDP 端口（能绑定即可用），在新线程中进行。
	 */
	public void scanUdpPorts(final List<Integer> ports, final PortScanCallback callback) {
		// Clears an earlier stop so the new scan can run. If stop is called during the scan, the
		// scan returns without calling the callback.
		stopped = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<Integer> available = new ArrayList<Integer>();
				ArrayList<Integer> unavailable = new ArrayList<Integer>();
				for (Integer port : ports) {
					if (stopped) {
						return;
					}
					DatagramSocket socket = null;
					try {
						// A port that can be bound counts as available. The socket is closed right
						// away, which frees the port again; the bind fails when, for example,
						// another socket already holds the port.
						socket = new DatagramSocket(port);
						available.add(port);
					} catch (IOException e) {
						unavailable.add(port);
					} finally {
						if (socket != null) {
							socket.close();
						}
					}
				}
				log("udp ports available=" + available + " unavailable=" + unavailable);
				callback.onScanFinished(available, unavailable);
			}
		}, "udp_port_scan").start();
	}

	/**
	 * 把客服输入的文字填进当前界面有焦点的输入框。远程输入未开启时不处理。
	 */
	public void commitText(final String text, boolean remoteImEnabled) {
		// Also ignored before init or after onRelease, when mainHandler is null.
		if (!remoteImEnabled || text == null || mainHandler == null) {
			log("commitText ignored");
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Activity activity = ActivityModule.getInstance().getResumedActivity();
				if (activity == null) {
					return;
				}
				View focus = activity.getCurrentFocus();
				if (focus instanceof EditText) {
					EditText editText = (EditText) focus;
					Editable editable = editText.getText();
					// Clamps -1 (no selection) to 0 and orders the two ends. For example, start 5
					// and end 2 replace characters 2 to 5 with the text; equal ends insert the
					// text at the cursor.
					int start = Math.max(editText.getSelectionStart(), 0);
					int end = Math.max(editText.getSelectionEnd(), 0);
					editable.replace(Math.min(start, end), Math.max(start, end), text);
				}
			}
		});
	}

	/**
	 * 统计局域网内的主机数
	 */
	public void startWifiScan(WifiHostScanner.HostCountListener listener) {
		// Each call creates a new scanner.
		new WifiHostScanner().scan(listener);
	}
}
