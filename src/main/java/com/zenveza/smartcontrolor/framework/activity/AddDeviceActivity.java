/*
 * Runs a Wi-Fi setup screen: the user enters the password for the phone's current network, and
 * tapping the button starts a link that passes the network name and password to a device, then
 * waits about sixty seconds for it to answer. For most sub-domain ids the cloud device activator
 * returns device records, which are filtered against ConstantCache and checked for an existing
 * binding. For ids 954, 955 and 956 a config transmitter sends the settings while a UDP listener
 * waits for a reply. Both paths hand the found physical device id to BindDeviceActivity. A handler
 * loop redraws the countdown from the shared count, which a Timer advances and stopTimer resets;
 * lifecycle callbacks stop the links.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACException;
import com.bradalin.utils.PreferencesUtils;
import com.easylink.android.FirstTimeConfig2;
import com.easylink.android.FirstTimeConfigListener;
import com.easylink.android.utils.EasyLinkWifiManager;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.handler.getdevicesip.GetDeviceIp;
import com.zenveza.smartcontrolor.framework.handler.getdevicesip.UdpResponseHandler;
import com.zenveza.smartcontrolor.framework.model.DeviceWrapper;
import com.zenveza.smartcontrolor.framework.utils.NetUtils;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddDeviceActivity extends BaseActivity implements View.OnClickListener, FirstTimeConfigListener {
	/**
	 * Toggle for password visibility: checked masks the text, unchecked shows it.
	 */
	private ToggleButton button1;
	private Button connect;
	private EditText etPassword;
	private TextView wifiName;
	private String deviceName;
	private String physicalDeviceId;
	/**
	 * Passed unchanged as the device-input argument when the config transmitter is built.
	 */
	public static String userInfo = "device.example,6555";
	ACDeviceActivator deviceActivator;
	/**
	 * Created only when the selected sub-domain is 302, so two activator types run side by side.
	 * Whichever reports devices first stops the other.
	 */
	ACDeviceActivator deviceActivator1;
	ACBindMgr bindMgr;
	/**
	 * Seconds left in the countdown, recomputed as 60 minus count.
	 */
	private int time = 60;
	/**
	 * Seconds elapsed, advanced on the Timer thread and reset to 0 by stopTimer.
	 */
	private int count = 0;
	private Handler mHandler;
	private Timer mTimer;
	private TimerTask mTimerTask = null;
	/**
	 * When true, the countdown loop stops reposting. It is set on resume, on error, on timeout and
	 * on pause.
	 */
	private boolean terminateCount = false;
	/**
	 * Number of activator success callbacks in this attempt; smartLinkTimeOut restores the button
	 * only when it is above zero.
	 */
	private int deviceCount = 0;
	private FirstTimeConfig2 firstConfig2;
	private EasyLinkWifiManager mWifiManager = null;
	/**
	 * Set once an unbound device is found, so the record loops can stop early.
	 */
	private boolean hasNoBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_add_device);
			setNavBtn(R.drawable.back, 0);
			setTitle("WIFI连接");
			time = 60;
			bindMgr = AC.bindMgr();
			initView();
		} catch (Exception e) {
		}
	}

	public void initView() {
		try {
			connect = (Button) findViewById(R.id.btn_add);
			button1 = (ToggleButton) findViewById(R.id.show_password);
			connect.setOnClickListener(this);
			etPassword = (EditText) findViewById(R.id.et_password);
			wifiName = (TextView) findViewById(R.id.wifi_name);

			// The listed sub-domain ids get activator type 2 and every other id gets type 1.
			if (ConstantCache.subDomainId != 302L && ConstantCache.subDomainId != 448L
					&& ConstantCache.subDomainId != 944L && ConstantCache.subDomainId != 945L
					&& ConstantCache.subDomainId != 946L && ConstantCache.subDomainId != 947L
					&& ConstantCache.subDomainId != 1075L && ConstantCache.subDomainId != 1083L
					&& ConstantCache.subDomainId != 5264L && ConstantCache.subDomainId != 1286L
					&& ConstantCache.subDomainId != 5449L) {
				deviceActivator = AC.deviceActivator(1);
			} else {
				deviceActivator = AC.deviceActivator(2);
			}

			if (ConstantCache.subDomainId == 302L) {
				deviceActivator1 = AC.deviceActivator(1);
			}

			// This SSID is shown to the user, compared with the saved network name and passed to
			// both activators.
			wifiName.setText(deviceActivator.getSSID());
			connect.setEnabled(true);
			connect.setText(getString(R.string.next));
			connect.setBackgroundResource(R.drawable.shape_btn_green);

			button1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (button1.isChecked()) {
						etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					} else {
						etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}
				}
			});

			String savedPwd = PreferencesUtils.getString(this, "wifiPwd");
			String savedWifiName = PreferencesUtils.getString(this, "wifiName");
			// The saved password is filled in only when the saved network name matches the current
			// SSID. For example, saved "Home" with current "Home" fills it, but current "Office"
			// leaves the field empty.
			if (savedWifiName != null && savedPwd != null) {
				if (savedWifiName.equals(deviceActivator.getSSID())) {
					etPassword.setText(savedPwd);
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from the bind screen ends any countdown still pending. Clearing hasNoBound
		// lets a new attempt break out of its loop again.
		terminateCount = true;
		hasNoBound = false;
		connect.setEnabled(true);
		connect.setText(getString(R.string.next));
		connect.setBackgroundResource(R.drawable.shape_btn_green);
	}

	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		switch (component) {
			case LEFT:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {

				case R.id.btn_add:
					if (NetUtils.isConnected(this)) {
						if (NetUtils.isWifi(this)) {
							connect.setEnabled(false);
							connect.setBackgroundResource(R.drawable.shape_btn_gray);
							time = 60; // 倒计时60秒
							count = 0; // 计数为0从0开始
							deviceCount = 0; // 设备计数为0
							terminateCount = false; // 倒计时功能不停止

							// Quitting the previous looper ends the old countdown thread, so
							// repeated taps never leave two countdowns posting.
							if (mHandler != null) {
								mHandler.getLooper().quit();
							}
							HandlerThread mHandlerThread = new HandlerThread("count", Thread.NORM_PRIORITY);
							mHandlerThread.start();
							mHandler = new Handler(mHandlerThread.getLooper());
							// First countdown tick; uiHandler reposts every tick after this.
							mHandler.post(oneSecondThread);

							startTimer();
							// 记录wifi名称和密码，用于下次wifi名称一样的话，自动填充密码
							PreferencesUtils.putString(this, "wifiName", deviceActivator.getSSID());
							PreferencesUtils.putString(this, "wifiPwd", etPassword.getText().toString().trim());

							// Ids 954, 955 and 956 use the transmitter and UDP path. All other ids
							// use the activator, and 302 starts both activators.
							if (ConstantCache.subDomainId == 954L || ConstantCache.subDomainId == 955L
									|| ConstantCache.subDomainId == 956L) {
								addDevice();
							} else {
								deviceActive(etPassword.getText().toString());
								if (ConstantCache.subDomainId == 302L) {
									deviceActive1(etPassword.getText().toString());
								}
							}
						} else {
							Toast.makeText(getApplication(), "路由连接异常，请重新连接！", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplication(), "网络连接异常，请重新连接！", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Starts the link with the current SSID and password. Each success bumps deviceCount and
	 * clears ConstantCache.physicalDeviceId before the records are scanned.
	 */
	public void deviceActive(String password) {
		try {
			deviceActivator.startAbleLink(deviceActivator.getSSID(), password, AC.DEVICE_ACTIVATOR_DEFAULT_TIMEOUT,
					new PayloadCallback<List<ACDeviceBind>>() {

						@Override
						public void success(List<ACDeviceBind> deviceBinds) {
							// If this activator found something while the second one exists, the
							// second is stopped so only one keeps running.
							if (deviceActivator1 != null && deviceBinds.size() > 0) {
								deviceActivator1.stopAbleLink();
							}
							deviceCount++;
							ConstantCache.physicalDeviceId = "";
							for (ACDeviceBind deviceBind : deviceBinds) {
								// skip devices that match neither the chosen sub-domain, 303, nor a model listed under 302
								if (deviceBind.getSubDomainId() != ConstantCache.subDomainId && deviceBind.getSubDomainId() != 303L
										&& !(deviceBind.getSubDomainId() == 944L && ConstantCache.subDomainId == 302L && ConstantCache.deviceDefaultName.equals(getResources().getString(R.string.kj588_p5)))
										&& !(deviceBind.getSubDomainId() == 945L && ConstantCache.subDomainId == 302L && ConstantCache.deviceDefaultName.equals(getResources().getString(R.string.kj500g_s5_name)))
										&& !(deviceBind.getSubDomainId() == 946L && ConstantCache.subDomainId == 302L && ConstantCache.deviceDefaultName.equals(getResources().getString(R.string.kj550f_s5plus_name)))
										&& !(deviceBind.getSubDomainId() == 947L && ConstantCache.subDomainId == 302L && ConstantCache.deviceDefaultName.equals(getResources().getString(R.string.kj620f_p6_name)))) {
									continue;
								}
								// The selected sub-domain is overwritten with the record's own id,
								// and later records in the same list are compared against it. For
								// example, with 302 selected, an accepted 944 record makes the
								// selection 944, so a later 302 record is skipped.
								ConstantCache.subDomainId = deviceBind.getSubDomainId();
								ConstantCache.physicalDeviceId = deviceBind.getPhysicalDeviceId();
								isDeviceBound(deviceBind);
								// hasNoBound is set only in the asynchronous bound-check callback,
								// so this break happens only if that callback has already run.
								if(hasNoBound){
									break;
								}
							}
						}

						@Override
						public void error(ACException e) {
							// A failed link ends the attempt: the timer stops, the countdown
							// halts, and the button comes back as a retry.
							stopTimer();
							terminateCount = true;
							connect.setEnabled(true);
							connect.setText(getString(R.string.add_device_active_retry));
							connect.setBackgroundResource(R.drawable.shape_btn_green);
							ShowToast("未查找到设备，请重试");
						}
					});
		} catch (Exception ex) {
			Log.i("Device Bind Failed", ex.getMessage());
		}
	}

	/**
	 * Mirrors deviceActive on the second activator, using the primary activator's SSID. Its filter
	 * has no 303 exception.
	 */
	public void deviceActive1(String password) {
		try {
			deviceActivator1.startAbleLink(deviceActivator.getSSID(), password, AC.DEVICE_ACTIVATOR_DEFAULT_TIMEOUT,
					new PayloadCallback<List<ACDeviceBind>>() {

						@Override
						public void success(List<ACDeviceBind> deviceBinds) {
							if (deviceActivator != null && deviceBinds.size() > 0) {
								deviceActivator.stopAbleLink();
							}
							deviceCount++;
							ConstantCache.physicalDeviceId = "";
							for (ACDeviceBind deviceBind : deviceBinds) {
								// skip devices that match neither the chosen sub-domain nor a model listed under 302
								if (deviceBind.getSubDomainId() != ConstantCache.subDomainId
										&& !(deviceBind.getSubDomainId() == 944L && ConstantCache.subDomainId == 302L && ConstantCache.deviceDefaultName.equals(getResources().getString(R.string.kj588_p5)))
										&& !(deviceBind.getSubDomainId() == 945L && ConstantCache.subDomainId == 302L && ConstantCache.deviceDefaultName.equals(getResources().getString(R.string.kj500g_s5_name)))
										&& !(deviceBind.getSubDomainId() == 946L && ConstantCache.subDomainId == 302L && ConstantCache.deviceDefaultName.equals(getResources().getString(R.string.kj550f_s5plus_name)))
										&& !(deviceBind.getSubDomainId() == 947L && ConstantCache.subDomainId == 302L && ConstantCache.deviceDefaultName.equals(getResources().getString(R.string.kj620f_p6_name)))
										) {
									continue;
								} else {
									ConstantCache.subDomainId = deviceBind.getSubDomainId();
									ConstantCache.physicalDeviceId = deviceBind.getPhysicalDeviceId();
									isDeviceBound(deviceBind);
									if(hasNoBound){
										break;
									}
								}
							}
						}

						@Override
						public void error(ACException e) {
							stopTimer();
							terminateCount = true;
							connect.setEnabled(true);
							connect.setText(getString(R.string.add_device_active_retry));
							connect.setBackgroundResource(R.drawable.shape_btn_green);
							ShowToast("未查找到设备，请重试");
						}
					});
		} catch (Exception ex) {
			Log.i("Device Bind Failed", ex.getMessage());
		}
	}

	/**
	 * For a record with sub-domain 302, the bind screen opens at once without asking the bind
	 * manager. Other ids are cast to int, mapped to a sub-domain name and checked remotely.
	 */
	private void isDeviceBound(final ACDeviceBind deviceBind ) {
		try {
			long id = deviceBind.getSubDomainId();
			if(id != 302L){
				String subDomain = SendToDevice.getSubDomain((int) id);
				bindMgr.isDeviceBound(subDomain, deviceBind.getPhysicalDeviceId(), new PayloadCallback<Boolean>() {
					@Override
					public void error(ACException e) {
						Log.i("check device is bound error",e.getMessage());
					}

					@Override
					public void success(Boolean isBound) {
						Log.i("check device is bound success", "success");
						// Only an unbound device moves on to binding. A bound device is ignored
						// and the link keeps running.
						if (isBound == false) {
							deviceActivator.stopAbleLink();
							hasNoBound = true;
							Intent intent = new Intent();
							intent.setClass(AddDeviceActivity.this, BindDeviceActivity.class);
							ConstantCache.appManager.addActivity(AddDeviceActivity.this);
							intent.putExtra("physicalDeviceId", deviceBind.getPhysicalDeviceId());// 保存物体设备id
							startActivity(intent);
						}
					}
				});
			}else{
				deviceActivator.stopAbleLink();
				Intent intent = new Intent();
				intent.setClass(AddDeviceActivity.this, BindDeviceActivity.class);
				ConstantCache.appManager.addActivity(AddDeviceActivity.this);
				intent.putExtra("physicalDeviceId", deviceBind.getPhysicalDeviceId());// 保存物体设备id
				startActivity(intent);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * This runs on the timer thread when count reaches 60; the button is restored on the UI thread.
	 */
	public void smartLinkTimeOut() {
		try {
			// With no success callback yet, nothing happens here: the timer keeps running and
			// count goes past 60.
			if (deviceCount > 0) {
				stopTimer();
				terminateCount = true;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						connect.setEnabled(true);
						connect.setText(getString(R.string.add_device_active_retry));
						connect.setBackgroundResource(R.drawable.shape_btn_green);
					}
				});
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Used only as a Runnable posted to mHandler, so run executes on the "count" HandlerThread.
	 */
	Thread oneSecondThread = new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				// Derived from count: for example, count 15 gives time 45, and that value becomes
				// the message's arg1.
				time = 60 - count;
				if (time >= 0 && terminateCount == false) {
					Message msg = new Message();
					msg.arg1 = 60 - count;
					uiHandler.sendMessage(msg);
					connect.setEnabled(false);
					connect.setBackgroundResource(R.drawable.shape_btn_gray);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	});

	/**
	 * Built during construction on the main thread, so handleMessage runs on the main looper. Each
	 * tick goes main thread, then count thread, then back.
	 */
	Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Reposts with no delay; the shown number changes only when the Timer advances
				// count. The loop ends when time reaches 0 or terminateCount is set.
				if (time > 0 && terminateCount == false) {
					mHandler.post(oneSecondThread);
					connect.setText(getResources().getString(R.string.add_device_bind) + "(" + msg.arg1 + "S)");
				}
			} catch (Exception ex) {

			}
		}
	};

	private enum handler_key {
		SCAN_DEVICE_END;
	}

	/**
	 * An existing timer or task is reused; otherwise a new one is made.
	 */
	private void startTimer() {
		try {
			if (mTimer == null) {
				mTimer = new Timer();
			}
			if (mTimerTask == null) {
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						Log.i("startTimer", "count: " + String.valueOf(count));
						try {
							Log.i("startTimer", "sleep(1000)...");
							// The timeout check runs before the sleep, so it fires on the run that
							// sees count equal to 60.
							if (count == 60) {
								smartLinkTimeOut();
							}
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
						count++;
					}
				};
			}
		} catch (Exception e) {

		}

		// A cancelled Timer cannot be scheduled again. stopTimer nulls both objects, so the next
		// call builds fresh ones.
		if (mTimer != null && mTimerTask != null)
			mTimer.schedule(mTimerTask, 1000, 1000);

	}

	private void stopTimer() {
		// Resetting count makes the next attempt start from the full 60 seconds.
		count = 0;
		if (mTimer != null) {
			mTimer.purge();
			mTimer.cancel();
			mTimer = null;
		}

		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}



	/**
	 * Checks Wi-Fi, then starts the transmitter thread and the UDP listener thread, which run at
	 * the same time.
	 */
	private void addDevice() {
		try {
			if (!checkNetwork()) {
				ShowToast("网络连接失败, 请重试");
				return;
			}

			easylink();
			listenUdpReturn();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void easylink() {
		new Thread() {
			@Override
			public void run() {
				try {
					sendPacketData2();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private boolean checkNetwork() {
		return getWiFiManagerInstance().isWifiConnected();
	}

	/**
	 * Receives the UDP results. The first device of a non-empty list is taken as the one to bind.
	 */
	private UdpResponseHandler udpResponseHandler = new UdpResponseHandler() {

		@Override
		public void getDevices(int code, final List<DeviceWrapper> devices) {
			try {
				Log.i("findfind","dinf");
				if (devices != null && devices.size() > 0) {
					Log.i("android cloud find device mac", devices.get(0).getDeviceId());
					try {
						firstConfig2.stopTransmitting();
					} catch (Exception ex) {

					}
					stopTimer();
					try {
						new Thread() {
							@Override
							public void run() {
								ConstantCache.physicalDeviceId = devices.get(0).getDeviceId();
								Intent intent = new Intent();
								intent.setClass(AddDeviceActivity.this, BindDeviceActivity.class);
								ConstantCache.appManager.addActivity(AddDeviceActivity.this);
								intent.putExtra("physicalDeviceId", ConstantCache.physicalDeviceId);// 保存物体设备id
								startActivity(intent);
							}
						}.start();
					} catch (Exception e) {
						Log.i("dfsdfsda", "sdfdsfd");
					}

				} else {
					// An empty reply after count passes 58, in the last second or so, ends the
					// attempt and restores the retry button.
					if (count > 58) {
						ShowToast("未查找到设备，请重试");
						try {
							firstConfig2.stopTransmitting();
						} catch (Exception ex) {

						}
						terminateCount = true;
						connect.setEnabled(true);
						connect.setText(getString(R.string.add_device_active_retry));
						connect.setBackgroundResource(R.drawable.shape_btn_green);
						stopTimer();
						return;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	/**
	 * Keeps the transmitter in firstConfig2 so the UDP handler, onPause and onStop can stop it.
	 */
	private void sendPacketData2() throws Exception {
		try {
			firstConfig2 = getFirstTimeConfigInstance2(this);
			firstConfig2.transmitSettings();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public EasyLinkWifiManager getWiFiManagerInstance() {
		if (mWifiManager == null)
			mWifiManager = new EasyLinkWifiManager(this);
		return mWifiManager;
	}

	/**
	 * Built from the displayed SSID text, the trimmed password, the gateway address, a null token
	 * and userInfo.
	 */
	private FirstTimeConfig2 getFirstTimeConfigInstance2(FirstTimeConfigListener apiListener) throws Exception {
		String ssidFieldTxt = wifiName.getText().toString().trim();
		String passwdText = etPassword.getText().toString().trim();
		String deviceInput = userInfo;
		byte[] token = null;
		return new FirstTimeConfig2(apiListener, passwdText, token, getWiFiManagerInstance().getGatewayIpAddress(),
				ssidFieldTxt, deviceInput);
	}

	private void listenUdpReturn() {
		new Thread() {
			@Override
			public void run() {
				try {
					GetDeviceIp client = new GetDeviceIp();
					// Runs on its own thread; results arrive through udpResponseHandler.
					client.init(AddDeviceActivity.this, udpResponseHandler, 60 * 1000, 1 * 1000, 40);
					client.request();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Two hex characters make one byte; see StringUtils.hexStringToBytes.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		return StringUtils.hexStringToBytes(hexString);
	}

	/**
	 * Opens TCP port 10000 with 5-second connect and read timeouts. It returns null on any
	 * failure, so callers must check for null.
	 */
	private Socket getWifiSocket(String ip) {
		SocketAddress address;
		Socket s = null;
		try {
			s = new Socket();
			s.setSoTimeout(5 * 1000);
			address = new InetSocketAddress(ip, 10000);
			s.connect(address, 5 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	@Override
	protected void onDestroy() {
		// Quitting the looper ends the countdown thread along with the activity.
		try {
			terminateCount = true;
			if (mHandler != null) {
				mHandler.getLooper().quit();
			}
			oneSecondThread.stop();
		} catch (Exception ex) {

		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Leaving the screen, including for the bind screen, stops the timer and both links.
		// firstConfig2 is null unless the 954 to 956 path ran, and the catch absorbs that so
		// super.onPause still runs.
		stopTimer();
		terminateCount = true;
		Log.i("on pause execute", "on pause execute");
		try {
			deviceActivator.stopAbleLink();
			firstConfig2.stopTransmitting();
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Stops the activator link again when the activity is no longer visible.
		super.onStop();
		deviceActivator.stopAbleLink();
		try {
			firstConfig2.stopTransmitting();
		} catch (Exception e) {

		}
	}

	/**
	 * Transmitter events are ignored; results come only through udpResponseHandler.
	 */
	@Override
	public void onFirstTimeConfigEvent(FtcEvent event, Exception exception) {
	}
}
