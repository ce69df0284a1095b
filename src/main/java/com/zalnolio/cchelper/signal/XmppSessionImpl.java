/*
 * Runs the connection sequence behind the chat and signaling client and fans its events out to
 * listeners. initialize stores the app key and host, prepares the session controller and
 * preferences, starts a certificate thread and registers a broadcast receiver. connect starts
 * another certificate thread. Its result, and the broker lookup that follows success, reach the
 * handler as messages, and the handler then either reports failure or passes the broker details to
 * sendToBroker to open the session. Events from the session controller arrive through chatCallback
 * and go first to the single listener field, then to each registered listener or chat callback.
 */
package com.zalnolio.cchelper.signal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol;
import com.zalnolio.cchelper.config.SdkConfig;
import com.zalnolio.cchelper.network.AutoRegisterThread;
import com.zalnolio.cchelper.network.QueryBrokerThread;
import com.zalnolio.cchelper.network.RsaCertThread;
import com.zalnolio.cchelper.chat.CCChatManager;
import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.chat.CChelperChatCallbacks;
import com.zalnolio.cchelper.xmpp.ChatCallback;
import com.zalnolio.cchelper.xmpp.SessionController;
import com.zalnolio.cchelper.utils.ActionReceiver;
import com.zalnolio.cchelper.utils.CChelperToolUtil;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.RSAUtils_php;
import com.zalnolio.cchelper.utils.SharedPreferencesUtils;
import com.zalnolio.cchelper.utils.ota.OtaUpdater;

import java.util.ArrayList;

class XmppSessionImpl implements ChatSignalClient {
	private String serverAddress;
	private String appKey;
	private SignalListener signalListener;
	private CChelperChatCallbacks appChatCallbacks;
	/**
	 * isStart blocks a second connect until stop or a certificate failure clears it. mStop, set by
	 * stop, makes a broker reply that arrives later be ignored.
	 */
	private boolean isStart = false;
	private boolean mStop = false;
	private final String sdkVersion = "1.0.0";

	private Context mContext;

	private String brokerHost;
	private int brokerPort;
	private String brokerInfoFirst;
	private String brokerInfoSecond;
	private String sessionId;

	private ActionReceiver actionReceiver = new ActionReceiver();

	/**
	 * These are the message codes for the handler. Worker-thread callbacks post them so the
	 * follow-up work runs on the handler's thread.
	 */
	private final int msgRsaSuccess = 0;
	private final int msgRsaFailed = 1;
	private final int msgBrokerFailed = 2;
	private final int msgBrokerInfo = 3;

	/**
	 * Created with the no-argument constructor, so it runs messages on the looper of the thread
	 * that built this object. msgBrokerInfo reads the broker fields that the query callback wrote
	 * just before posting.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Each case either continues the connection sequence or reports a failure to the
			// listeners.
			switch (msg.what) {
			case msgRsaSuccess:
				checkRsaCertSuccess(serverAddress, 1);
				break;
			case msgRsaFailed:
				onRsaCertFailed();
				break;
			case msgBrokerFailed:
				onConnectFailed();
				break;
			case msgBrokerInfo:
				sendToBroker(brokerHost, brokerPort, serverAddress,
						brokerInfoFirst, brokerInfoSecond);
				break;
			}
		}
	};

	private Thread rsaCertThread = null;
	private Thread autoRegisterThread = null;

	/**
	 * Each event is first given to signalListener or appChatCallbacks when set, then broadcast. A
	 * status change is broadcast through onError, which calls onStatusChange on each registered
	 * listener.
	 */
	private ChatCallback chatCallback = new ChatCallback() {

		@Override
		public void onConnected() {
			if (signalListener != null) {
				signalListener.onConnected();
			}
			notifyConnected();
		}

		@Override
		public void onRemoteSignal(String fromUUID, String messageId,
				String responseText) {
			if (signalListener != null) {
				signalListener.onRemoteSignal(fromUUID, messageId, responseText);
			}
			notifyRemoteSignal(fromUUID, messageId, responseText);
		}

		@Override
		public void onStatusChange(int code) {
			if (signalListener != null) {
				signalListener.onStatusChange(code);
			}
			onError(code);
		}

		@Override
		public void onMessage(String text) {
			if (signalListener != null) {
				signalListener.onMessage(text);
			}
			notifyStatusText(text);
		}

		@Override
		public void onSignalProtocol(CChelperB2BProtocol.SignalProtocol signalProtocol) {
			if (signalListener != null) {
				signalListener.onSignalProtocol(signalProtocol);
			}
			notifySignalProtocol(signalProtocol);
		}

		@Override
		public void onReceiveChatData(CCChatMessage message) {
			if (appChatCallbacks != null) {
				appChatCallbacks.onReceiveChatData(message);
			}
			notifyReceiveChatData(message);
		}

		@Override
		public void onSendChatMessageFailed(CCChatMessage message) {
			if (appChatCallbacks != null) {
				appChatCallbacks.onSendChatMessageFailed(message);
			}
			notifySendFailed(message);
		}

		@Override
		public void onSendChatMessageSuccess(CCChatMessage message) {
			if (appChatCallbacks != null) {
				appChatCallbacks.onSendChatMessageSuccess(message);
			}
			notifySendSuccess(message);
		}

		@Override
		public void onDisconnected() {
			if (signalListener != null) {
				signalListener.onDisconnected();
			}
			notifyDisconnected();
		}

	};

	/**
	 * Each list is guarded by its own monitor. Dispatch works on copies, so callbacks can add or
	 * remove themselves while being notified.
	 */
	private ArrayList<CChelperChatCallbacks> chatCallbacks = new ArrayList<CChelperChatCallbacks>();

	private ArrayList<SignalListener> sessionListeners = new ArrayList<SignalListener>();

	@Override
	public void initialize(Context context, String appKey, String mainHost) {
		Logger.d("initialize");
		this.mContext = context;
		serverAddress = mainHost;
		this.appKey = appKey;
		// Initialized here, before setListener below attaches chatCallback to it.
		SessionController.getInstance().init(mContext);
		SharedPreferencesUtils.init(mContext);
		// An MD5 fingerprint computed for this package is stored in CChelperToolUtil.
		String md5 = CChelperToolUtil.getMd5FingerPrint(context,
				context.getPackageName());
		CChelperToolUtil.setMd5(md5);
		CChelperToolUtil.setStart(true);

		// 初始化RSA
		initRsa(mContext);

		// 消息监听器
		SessionController.getInstance().setListener(chatCallback);
		// 注册广播
		ActionReceiver.registerActionReceiver(mContext, actionReceiver);
	}

	@Override
	public void connect(String serverHost) {
		Logger.d("startConnection");
		// A second connect while started is refused, and its host is not stored.
		if (isStart()) {
			Logger.d("already start,cannot start again.");
			return;
		}

		isStart = true;
		mStop = false;
		// 用于获取broker的地址
		serverAddress = serverHost;

		// Creates a fresh certificate thread even if the one from initialize is still running, and
		// replaces the reference that initRsa checks.
		rsaCertThread = new RsaCertThread(mContext)
				.setListener(new RsaCertThread.RsaCertCallback() {
					@Override
					public void onSuccess() {
						Message msg = Message.obtain(mHandler, msgRsaSuccess);
						msg.sendToTarget();
					}

					@Override
					public void onError() {
						Message msg = Message.obtain(mHandler, msgRsaFailed);
						msg.sendToTarget();
					}
				});

		rsaCertThread.start();
	}

	/**
	 * taskId is only logged. The broker query uses the serverHost argument, which the handler
	 * fills from serverAddress.
	 */
	private void checkRsaCertSuccess(String serverHost, int taskId) {
		Logger.d("checkRsaCertSuccess " + serverHost + ",  " + taskId);
		CChelperToolUtil.setStart(true);
		// 重新加载公钥
		RSAUtils_php.initRSAPublicKey(mContext);

		// 自动注册
		synchronized (this) {
			// Shares the monitor with the certificate callback in initRsa, so the two paths
			// together start at most one live registration thread.
			if (autoRegisterThread == null || !autoRegisterThread.isAlive()) {
				autoRegisterThread = new AutoRegisterThread(mContext, appKey,
						serverAddress);
				autoRegisterThread.start();
			}
		}

		// 获取broker服务器地址和端口号
		new QueryBrokerThread(mContext, serverHost, appKey)
				.setCallback(new QueryBrokerThread.BrokerCallback() {

					@Override
					public void onError() {
						Logger.d("QueryBrokerThread error ");
						Message msg = Message.obtain(mHandler, msgBrokerFailed);
						msg.sendToTarget();
					}

					// Runs on the query thread. The values are kept in fields, and the handler
					// picks them up when it handles msgBrokerInfo.
					@Override
					public void onBrokerInfo(String host, int port,
							String token, String regCode, String sessionId) {
						brokerHost = host;
						brokerInfoFirst = token;
						brokerPort = port;
						brokerInfoSecond = regCode;
						XmppSessionImpl.this.sessionId = sessionId;
						Message msg = Message.obtain(mHandler, msgBrokerInfo);
						msg.sendToTarget();
					}
				}).start();

	}

	/**
	 * A broker failure reports status 0 but leaves isStart set, so connect stays refused until
	 * stop runs.
	 */
	private void onConnectFailed() {
		if (signalListener != null) {
			signalListener.onStatusChange(0);
		}
		onError(0);
	}

	/**
	 * A certificate failure clears isStart so connect can be called again, and also reports status
	 * 0.
	 */
	private void onRsaCertFailed() {
		Logger.d("checkRsaCertFailed ");
		isStart = false;
		CChelperToolUtil.setStart(isStart);
		if (signalListener != null) {
			signalListener.onStatusChange(0);
		}
		onError(0);
	}

	/**
	 * Description:初始化RSA
	 */
	private void initRsa(final Context context) {
		// Skips starting when a certificate thread is still alive. A failure here is only logged
		// and does not change isStart.
		if (rsaCertThread == null || !rsaCertThread.isAlive()) {
			rsaCertThread = new RsaCertThread(context)
					.setListener(new RsaCertThread.RsaCertCallback() {

						@Override
						public void onSuccess() {
							Logger.d("initrsa success ");
							CChelperToolUtil.setStart(true);
							// 重新加载公钥
							RSAUtils_php.initRSAPublicKey(context);

							// 注册线程没有启动，则开启注册线程
							synchronized (XmppSessionImpl.this) {
								if (autoRegisterThread == null
										|| !autoRegisterThread.isAlive()) {
									autoRegisterThread = new AutoRegisterThread(
											context, appKey, serverAddress);
									autoRegisterThread.start();
								}
							}
						}

						@Override
						public void onError() {
							Logger.d("initrsa failed ");
						}
					});

			rsaCertThread.start();
		}
	}

	private void sendToBroker(String brokerHost, int brokerPort,
			String serverHost, String brokerInfoFirst, String brokerInfoSecond) {
		// Set by stop, so a broker reply arriving after stop does not open a connection.
		if (mStop == true) {
			return;
		}
		// In B2B service mode an update check runs before connecting.
		if (SdkConfig.serviceMode == SdkConfig.ServiceMode.B2B) {
			OtaUpdater.getInstance().checkServiceUpdate(mContext);
		}

		SessionController.getInstance().startConnect(brokerHost, brokerPort,
				serverHost, brokerInfoFirst, brokerInfoSecond);

	}

	@Override
	public void stop() {
		Logger.d("xmpp stop");
		// Clears isStart so connect may run again; connect resets mStop.
		SessionController.getInstance().stop();
		isStart = false;
		mStop = true;
	}

	@Override
	public String getVersion() {
		return sdkVersion;
	}

	/**
	 * 是否已经开始连接
	 * 
	 * @return true：已经开始连接过了（即已经调用过connect），false：未开始连接
	 */
	public boolean isStart() {
		return isStart;
	}

	@Override
	public void addCallbacks(CChelperChatCallbacks chatCallbacks) {
		synchronized (this.chatCallbacks) {
			this.chatCallbacks.add(chatCallbacks);
		}
	}

	@Override
	public void removeCallbacks(CChelperChatCallbacks chatCallbacks) {
		synchronized (this.chatCallbacks) {
			this.chatCallbacks.remove(chatCallbacks);
		}
	}

	/**
	 * Returns null when no callbacks are registered, and callers treat that as nothing to notify.
	 */
	private Object[] copyChatCallbacks() {
		Object[] callbacks = null;
		synchronized (this.chatCallbacks) {
			if (this.chatCallbacks.size() > 0) {
				callbacks = this.chatCallbacks.toArray();
			}
		}
		return callbacks;
	}

	protected void notifyReceiveChatData(CCChatMessage message) {
		Object callbacks[] = copyChatCallbacks();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				Object o = callbacks[i];
				// instanceof is false for null, so null entries are skipped.
				if (o instanceof CChelperChatCallbacks) {
					((CChelperChatCallbacks) o).onReceiveChatData(message);
				}
			}
		}
	}

	protected void notifySendFailed(CCChatMessage message) {
		Object callbacks[] = copyChatCallbacks();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				Object o = callbacks[i];
				if (o instanceof CChelperChatCallbacks) {
					((CChelperChatCallbacks) o).onSendChatMessageFailed(message);
				}
			}
		}
	}

	protected void notifySendSuccess(CCChatMessage message) {
		Object callbacks[] = copyChatCallbacks();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				Object o = callbacks[i];
				if (o instanceof CChelperChatCallbacks) {
					((CChelperChatCallbacks) o).onSendChatMessageSuccess(message);
				}
			}
		}
	}

	/**
	 * 获取所有session监听器的副本
	 */
	private Object[] copySessionListeners() {
		Object[] callbacks = null;
		synchronized (this.sessionListeners) {
			if (this.sessionListeners.size() > 0) {
				callbacks = this.sessionListeners.toArray();
			}
		}
		return callbacks;
	}

	protected void notifyConnected() {
		Object callbacks[] = copySessionListeners();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				Object o = callbacks[i];
				if (o instanceof SignalListener) {
					((SignalListener) o).onConnected();
				}
			}
		}
	}

	protected void notifyRemoteSignal(String from, String uuid,
			String protocolMessage) {
		Object callbacks[] = copySessionListeners();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				Object o = callbacks[i];
				if (o instanceof SignalListener) {
					((SignalListener) o).onRemoteSignal(from, uuid,
							protocolMessage);
				}
			}
		}
	}

	/**
	 * Only forwards the code to each registered listener's onStatusChange.
	 */
	protected void onError(int errorCode) {
		Object callbacks[] = copySessionListeners();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				Object o = callbacks[i];
				if (o instanceof SignalListener) {
					((SignalListener) o).onStatusChange(errorCode);
				}
			}
		}
	}

	protected void notifyStatusText(String status) {
		Object callbacks[] = copySessionListeners();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				Object o = callbacks[i];
				if (o instanceof SignalListener) {
					((SignalListener) o).onMessage(status);
				}
			}
		}
	}

	protected void notifySignalProtocol(CChelperB2BProtocol.SignalProtocol signalProtocol) {
		Object callbacks[] = copySessionListeners();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				Object o = callbacks[i];
				if (o instanceof SignalListener) {
					((SignalListener) o).onSignalProtocol(signalProtocol);
				}
			}
		}
	}

	protected void notifyDisconnected() {
		Object callbacks[] = copySessionListeners();
		if (callbacks != null) {
			for (int i = 0; i < callbacks.length; i++) {
				Object o = callbacks[i];
				if (o instanceof SignalListener) {
					((SignalListener) o).onDisconnected();
				}
			}
		}
	}

	@Override
	public void setSignalListener(SignalListener signalListener) {
		// Replaces the single primary listener; null clears it.
		if (this.signalListener != signalListener) {
			this.signalListener = signalListener;
		}
	}

	@Override
	public void sendBytes(byte[] bytes) {
		// Both send paths go straight to the session controller without checking isStart.
		SessionController.getInstance().sendSignalingToServer(bytes);
	}

	@Override
	public void sendSignalBytes(String toId, byte[] bytes) {
		SessionController.getInstance().sendSignalingToProvider(toId, bytes);
	}

	@Override
	public void sendMessageTo(String toId, String message) {
		// Chat setup is sent only once CCChatManager reports it is initialized; otherwise the call
		// does nothing.
		if (CCChatManager.getInstance().isInitialized()) {
			SessionController.getInstance().chatInit(toId, message);
		}
	}

	@Override
	public void sendChatMessage(CCChatMessage message) {
		SessionController.getInstance().sendChatMessage(message);
	}

	@Override
	public String getSessionId() {
		// Null until a broker reply has been received.
		return sessionId;
	}
}
