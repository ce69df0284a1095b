/*
 * Keeps one XMPP session for a chat client: it connects, then either registers a new account or
 * logs in with a stored one. After login it installs IQ handlers for signaling, notifications,
 * pings and customer-service queries, and relays incoming chat messages and signaling to a
 * Listener. Nearly every event, whether from Smack callbacks, upload callbacks or IQ handlers, is
 * posted as a Message code to mHandler and dispatched in its handleMessage. The shared flags
 * registering and reconnecting decide whether a failure schedules a retry through msgReconnect
 * after retryDelayMillis, or reports error code 0 and releases. Sending needs initChat to have
 * created a Chat first; images and videos go through ImageUploader before their URL is sent in an
 * attachment extension.
 */
package com.zalnolio.cchelper.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol;
import com.zalnolio.cchelper.chat.CCChatManager;
import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.chat.CCChatMessage.Status;
import com.zalnolio.cchelper.chat.CCChatMessage.UserType;
import com.zalnolio.cchelper.plugin.db.DBManager;
import com.zalnolio.cchelper.utils.AppUtils2;
import com.zalnolio.cchelper.utils.CChelperToolUtil;
import com.zalnolio.cchelper.utils.ImageUploader;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.SharedPreferencesUtils;
import com.zalnolio.cchelper.registration.AccountRegistrar;
import com.zalnolio.cchelper.signal.XmppManager;
import com.zalnolio.cchelper.signal.packet.AttachmentExtension;
import com.zalnolio.cchelper.signal.packet.CustomerServiceStatusIQ;
import com.zalnolio.cchelper.signal.packet.NotificationIQ;
import com.zalnolio.cchelper.signal.packet.QueryIdleCustomerServiceIQ;
import com.zalnolio.cchelper.signal.packet.SignalingIQ;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.ping.packet.Ping;

/**
 * XMPP client handling login, chat messages and signaling.
 */
final class XmppChatClient extends XmppConnectionBase implements
		ConnectionEvents {
	/**
	 * Callbacks for session events. All but onNotification are called from mHandler.handleMessage;
	 * onNotification is called straight from processPacket. onErrorCode gets 0 for login,
	 * connection or registration failure and 23 for a reconnect or ping timeout.
	 */
	public interface Listener {
		void onErrorCode(int code);

		void onLoginReady();

		void onSignalProtocol(SignalProtocol sp);

		void onSignalingData(String data);

		void onNotification(String title, String message, String timestamp);

		void onInvalidData(String string);

		void onReconnected();

		void onReceiveChatData(CCChatMessage message);

		void onSendChatMessageFailed(CCChatMessage message);

		void onSendChatMessageSuccess(CCChatMessage message);
	}

	/**
	 * Kept together with userName and password so that msgReconnect can call connect again with
	 * the same values.
	 */
	private String serverHost;
	/**
	 * the user name and password for xmpp login.
	 */
	private String userName;
	/**
	 * the user name and password for xmpp login.
	 */
	private String password;
	/**
	 * Sent as the "auth_key" attribute, and only when a new account is created.
	 */
	private String authKey;
	private AbstractIqRequestHandler signalingHandler = new AbstractIqRequestHandler(
			"signaling", SignalingIQ.childElementNamespace, IQ.Type.set,
			IQRequestHandler.Mode.async) {

		@Override
		public IQ handleIQRequest(IQ iqRequest) {
			processPacket((SignalingIQ) iqRequest);
			return null;
		}

	};
	private AbstractIqRequestHandler notificationHandler = new AbstractIqRequestHandler(
			"notification", NotificationIQ.childElementNamespace, IQ.Type.set,
			IQRequestHandler.Mode.async) {

		@Override
		public IQ handleIQRequest(IQ iqRequest) {
			processPacket((NotificationIQ) iqRequest);
			return null;
		}

	};

	private Listener listener;
	private XmppConnectionListener connectionStateListener;

	/**
	 * 30 seconds after the connection closes, msgReconnectTimeout gives up, unless a login or a
	 * successful reconnection removes it first.
	 */
	private final int reconnectTimeoutMillis = 30000;
	/**
	 * Delay of 3 seconds before each msgReconnect retry.
	 */
	private final int retryDelayMillis = 3000;

	// Events for xmpp connection thread:
	private final int msgAccountRegisterFailed = 4;// 注册账号失败
	/**
	 * Codes 0 to 3 appear as bare literals in handleMessage, so these start at 4. Every code must
	 * stay distinct because notifyListener and onStatusChanged post them as Message.what.
	 */
	private final int msgInvalidData = 5;// 不可用数据
	private final int msgSignalingData = 6;// 信令数据
	private final int msgSignalProtocol = 7;// Xmpp数据
	private final int msgChatData = 8;// 聊天数据

	private final int msgReserved9 = 9;// reserved
	private final int msgSendFailed = 10;// 发送聊天消息失败
	private final int msgReconnect = 11;// 重连
	private final int msgReconnectTimeout = 12;// 重连超时失败
	private final int msgReconnectSuccess = 13;// 重连成功
	private final int msgSendSuccess = 14;// 发送聊天消息成功
	/**
	 * Armed for one minute by each ping or processed packet; if it fires, the session reports
	 * error 23 and is released.
	 */
	private final int msgPingTimeout = 15;// 多久没收到ping消息了

	private String company;
	/**
	 * True only while logging in with a stored registration, so that a login failure can discard
	 * that registration and retry.
	 */
	private boolean registering;
	/**
	 * Set by handleConflict. While true, releaseConnection keeps the chat, a connection failure
	 * retries instead of reporting, and onLoginSuccess skips onLoginReady.
	 */
	private boolean reconnecting;

	private Context mContext;
	/**
	 * handle events for current class.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 0 starts either account registration or login with the stored UUID.
			case 0: // login ready
				registerOrLogin();
				break;
			case 1: // login failed
				Logger.d(XmppChatClient.class, "MSG_LOGIN_FAILED "
						+ registering);
				// When a stored registration is in use, a conflict error hands over to
				// handleConflict. Any other error clears the stored flag and UUID, so the retry
				// queued for 3 seconds later takes the registration branch of registerOrLogin.
				if (registering) {
					if (msg.obj instanceof XMPPException.XMPPErrorException) {
						XMPPError xmppError = ((XMPPException.XMPPErrorException) msg.obj)
								.getXMPPError();
						if (xmppError.getCondition() == XMPPError.Condition.conflict) {
							Log.d("reconnection",
									"---reconnection failed -conflict-----"
											+ connection.isConnected());

							handleConflict();
							return;
						}
					}

					// Calls the base release directly, skipping this class's release(), so
					// reconnecting and any queued msgReconnect are left in place and the chat is
					// not closed.
					XmppChatClient.super.release();
					SharedPreferencesUtils.setXmppRegister(false);
					SharedPreferencesUtils.setAppUUID("");
					mHandler.sendEmptyMessageDelayed(msgReconnect,
							retryDelayMillis);
					registering = false;
					return;
				}
				// A failure on a plain login, or after a fresh registration, is reported as error
				// 0 and fully released.
				if (listener != null) {
					listener.onErrorCode(0);
				}
				release();

				break;
			case 2: // connection failed
				Logger.d(XmppChatClient.class,
						"MSG_CONNECTED_FAILED ");
				releaseConnection();
				// While reconnecting, a failed connection is retried every retryDelayMillis for as
				// long as the flag stays true.
				if (reconnecting) {
					mHandler.sendEmptyMessageDelayed(msgReconnect,
							retryDelayMillis);
					return;
				}
				if (listener != null) {
					listener.onErrorCode(0);
				}
				break;
			case 3: // login success
				Logger.d(XmppChatClient.class, "MSG_LOGIN_SUCCESS");
				onLoginSuccess();
				break;
			// A failed account creation ends the session with error 0.
			case msgAccountRegisterFailed:
				Logger.d(XmppChatClient.class,
						"MSG_ACCOUNT_REGISTER_FAILED");
				if (listener != null) {
					listener.onErrorCode(0);
				}
				release();
				break;
			case msgInvalidData:
				if (listener != null) {
					listener.onInvalidData((String) msg.obj);
				}
				break;
			case msgSignalingData:
				if (listener != null) {
					listener.onSignalingData((String) msg.obj);
				}
				break;
			case msgSignalProtocol:
				if (listener != null) {
					listener.onSignalProtocol((SignalProtocol) msg.obj);
				}
				break;
			case msgChatData:
				if (listener != null) {
					listener.onReceiveChatData((CCChatMessage) msg.obj);
				}
				break;
			case msgSendFailed:
				if (listener != null) {
					listener.onSendChatMessageFailed((CCChatMessage) msg.obj);
				}
				break;
			// Reconnects with the credentials and host stored by init.
			case msgReconnect:
				Logger.d(XmppChatClient.class,
						"MSG_RECONNECTION " + userName);
				connect(userName, password, serverHost);
				break;
			// The give-up timer from onConnectionClosed fired before any login or reconnection
			// cleared it.
			case msgReconnectTimeout:
				Logger.d(XmppChatClient.class,
						"=====MSG_RECONNECT_TIMEOUT ======");
				if (listener != null) {
					listener.onErrorCode(23);
				}
				reconnecting = false;
				release();
				break;
			case msgReconnectSuccess:
				Logger.d(XmppChatClient.class,
						"=====MSG_RECONNECTION_SUCCESS ======");
				if (listener != null) {
					listener.onReconnected();
				}
				break;
			case msgSendSuccess:
				if (listener != null) {
					listener.onSendChatMessageSuccess((CCChatMessage) msg.obj);
				}
				break;
			// No ping or packet arrived within a minute of the last one, so the session is treated
			// as lost.
			case msgPingTimeout:
				Logger.d(XmppChatClient.class,
						"=====MSG_RECEIVE_PING timeout======");
				if (listener != null) {
					listener.onErrorCode(23);
				}
				reconnecting = false;
				release();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * private chat impl.
	 */
	private String chatPeer;
	/**
	 * Created by initChat; while it is null, sendChatMessage does nothing.
	 */
	private Chat chat = null;
	/**
	 * Kept so that releaseConnection can detach chatManagerListener.
	 */
	private ChatManager chatManager = null;

	XmppChatClient() {
	}

	/**
	 * connectionStateListener is created only here and is added to the connection in
	 * onLoginSuccess, so call this before init. It also resets reconnecting.
	 */
	public void setListener(Listener listener) {
		if (this.listener != listener) {
			this.listener = listener;
		}

		connectionStateListener = new XmppConnectionListener(this);
		reconnecting = false;
	}

	@Override
	public void release() {
		reconnecting = false;
		mHandler.removeMessages(msgReconnect);
		releaseConnection();
	}

	@Override
	protected void releaseBeforeConnect() {
		releaseConnection();
	}

	/**
	 * Closes the chat and detaches its listener only when not reconnecting, so a chat survives
	 * conflict retries. It always clears registering, cancels the ping timer and releases the base
	 * connection.
	 */
	private void releaseConnection() {
		if (chat != null) {
			if (!reconnecting) {

				chat.close();
				chat = null;
				if (chatManager != null) {
					chatManager.removeChatListener(chatManagerListener);
				}
			}
		}
		registering = false;

		cancelPingTimeout();
		super.release();
	}

	@Override
	public void onConnectionClosed() {
		Logger.d(XmppChatClient.class, "onReconnection " + released);
		if (mHandler.hasMessages(msgReconnectTimeout) || reconnecting) {
			return;
		}
		mHandler.sendEmptyMessageDelayed(msgReconnectTimeout,
				reconnectTimeoutMillis);
	}

	@Override
	public void onConnectionError(Exception e) {
		e.printStackTrace();
		Logger.d(XmppChatClient.class,
				"onReconnectionFailed " + e.toString());
		if (e instanceof XMPPException.XMPPErrorException) {
			XMPPError xmppError = ((XMPPException.XMPPErrorException) e).getXMPPError();
			if (xmppError.getCondition() == XMPPError.Condition.conflict) {
				Log.d("reconnection",
						"---reconnection failed --conflict---------"
								+ connection.isConnected());
				handleConflict();
				return;
			}
		}
	}

	private void handleConflict() {
		// reconnecting must be true before releaseConnection(), so that it keeps the chat and its
		// listener for the next login; the retry then comes from msgReconnect after
		// retryDelayMillis.
		reconnecting = true;
		releaseConnection();

		mHandler.sendEmptyMessageDelayed(msgReconnect, retryDelayMillis);
	}

	@Override
	public void onReconnectionSuccessful() {
		Logger.d(XmppChatClient.class, "onReconnectionSuccessful ");
		onStatusChanged(msgReconnectSuccess);
		if (mHandler.hasMessages(msgReconnectTimeout)) {
			mHandler.removeMessages(msgReconnectTimeout);
		}
		cancelPingTimeout();
	}

	/**
	 * init xmpp with param.
	 * 
	 * @param context
	 *            application context
	 * @param userName
	 *            login id
	 * @param password
	 *            login password
	 * @param company
	 *            company sent on account registration
	 * @param serverHost
	 *            xmpp server host
	 * @param authKey
	 *            auth key sent on account registration
	 */
	public void init(Context context, String userName, String password,
			String company, String serverHost, String authKey) {
		this.userName = userName;
		this.password = password;
		registering = false;
		this.company = company;
		this.mContext = context;
		this.serverHost = serverHost;
		this.authKey = authKey;
		// The XMPP resource depends on whether CCChatManager has been initialized.
		if (CCChatManager.getInstance().isInitialized()) {
			resource = "android_im";
		} else {
			resource = "android";
		}
		// From here the flow runs on mHandler codes: 0 for login ready, 1 and 2 for failures, 3
		// for success.
		connect(userName, password, serverHost);
	}

	/**
	 * callback if account register finished.
	 */
	private AccountRegistrar.RegistrationCallback accountRegisterCallback = new AccountRegistrar.RegistrationCallback() {

		@Override
		public void onFailure(String message) {
			Logger.d(XmppChatClient.class,
					"account register falied ==" + message);
			// 注册失败，reset注册标记
			SharedPreferencesUtils.setXmppRegister(false);
			SharedPreferencesUtils.setAppUUID("");
			onStatusChanged(msgAccountRegisterFailed);
		}

		@Override
		public void onSuccess() {
			// 注册成功，set注册标记
			SharedPreferencesUtils.setXmppRegister(true);
			String xmppID = SharedPreferencesUtils.getAppUUID();
			Logger.d(XmppChatClient.class, "account register onSuccess =="
					+ xmppID);
			sendMessage(0, xmppID);
		}
	};

	/**
	 * 是否已经注册信息 如果已经注册，直接登录，否则第一次 进行注册 注册 messageIQ，直接登录
	 */
	private void registerOrLogin() {
		// Without a stored registration, the device UUID is the account name of a new account
		// and AppUtils2's random string its password; success then logs in with the stored UUID.
		// registering stays false on this path, so a login failure after it reports error 0
		// instead of retrying.
		if (SharedPreferencesUtils.getXmppRegister() == false) {
			// The registrar works on the current connection and reports back through
			// accountRegisterCallback.
			AccountRegistrar accountRegistrar = new AccountRegistrar(
					connection, accountRegisterCallback);
			String deviceId = AppUtils2.getAppUUID();

			Map<String, String> additionalAttributes = new HashMap<String, String>();
			additionalAttributes.put("auth_key", authKey);
			additionalAttributes.put("company", company);
			additionalAttributes.put("device_id", deviceId);
			additionalAttributes.put("im_capacity", "5");
			additionalAttributes.put("voip_capacity", "1");
			additionalAttributes.put("rsupport_capacity", "1");
			accountRegistrar.createAccount(deviceId, AppUtils2.getAppPassword(),
					additionalAttributes);
		} else {
			// Set before the login attempt so that code 1 can tell a failed stored login from
			// other failures.
			registering = true;
			String username = AppUtils2.getAppUUID();
			Logger.d(XmppChatClient.class, "xmppConnected ==" + username);
			sendMessage(0, username);
		}

	}

	/**
	 * Registers listeners and IQ handlers once login succeeded.
	 */
	private void onLoginSuccess() {
		// Runs on code 3. The connection listener and IQ handlers are added before presence is
		// sent, and domain and streamId are captured for later signaling.
		Logger.d(XmppChatClient.class, "loginSuccess");

		connection.addConnectionListener(connectionStateListener);
		connection.registerIQRequestHandler(new AbstractIqRequestHandler(
				"signaling", SignalingIQ.childElementNamespace,
				IQ.Type.set, IQRequestHandler.Mode.async) {

			@Override
			public IQ handleIQRequest(IQ iqRequest) {
				processPacket((SignalingIQ) iqRequest);
				return null;
			}

		});
		connection.registerIQRequestHandler(new AbstractIqRequestHandler(
				"notification",
				NotificationIQ.childElementNamespace, IQ.Type.set,
				IQRequestHandler.Mode.async) {

			@Override
			public IQ handleIQRequest(IQ iqRequest) {
				processPacket((NotificationIQ) iqRequest);
				return null;
			}

		});
		// The ping handler re-arms the one-minute ping timer on each ping.
		connection.registerIQRequestHandler(pingHandler);
		connection.registerIQRequestHandler(idleServiceHandler);
		connection.registerIQRequestHandler(serviceStatusHandler);
		Presence presence = new Presence(Presence.Type.available);
		presence.setStatus("I'm so boring!");

		sendMessage(1, presence);
		// This holds the logged-in user's address from the connection. It is used as the from
		// field of outgoing SignalingIQ packets.
		domain = connection.getUser();
		streamId = connection.getStreamId();

		// A successful login cancels any pending give-up timer from a closed connection.
		if (mHandler.hasMessages(msgReconnectTimeout)) {
			mHandler.removeMessages(msgReconnectTimeout);
		}
		// onLoginReady fires only on a first login, not after a conflict retry; reconnecting is
		// cleared afterwards in either case.
		if (!reconnecting)
			if (listener != null) {
				listener.onLoginReady();
			}
		reconnecting = false;
	}

	private void cancelPingTimeout() {
		if (mHandler.hasMessages(msgPingTimeout)) {
			mHandler.removeMessages(msgPingTimeout);
		}
	}

	/**
	 * Each call pushes the deadline one minute (1 * 60 * 1000 = 60000 ms) past the latest ping or
	 * packet.
	 */
	private void startPingTimeout() {
		cancelPingTimeout();

		mHandler.sendEmptyMessageDelayed(msgPingTimeout, 1 * 60 * 1000);
	}

	/**
	 * Answers a server ping with its pong and re-arms the ping timer.
	 */
	private AbstractIqRequestHandler pingHandler = new AbstractIqRequestHandler(
			"ping", "urn:xmpp:ping", IQ.Type.get, IQRequestHandler.Mode.async) {

		@Override
		public IQ handleIQRequest(IQ iqRequest) {
			startPingTimeout();

			IQ pong = ((Ping) iqRequest).getPong();
			return pong;
		}

	};

	/**
	 * Queries routed here are only logged by processPacket, after it re-arms the ping timer.
	 */
	private AbstractIqRequestHandler idleServiceHandler = new AbstractIqRequestHandler(
			"query", "zalnolio.xmpp.iq.idlecustomerservice", IQ.Type.get,
			IQRequestHandler.Mode.async) {

		@Override
		public IQ handleIQRequest(IQ iqRequest) {

			processPacket((QueryIdleCustomerServiceIQ) iqRequest);
			return null;
		}

	};
	private AbstractIqRequestHandler serviceStatusHandler = new AbstractIqRequestHandler(
			"query", "zalnolio.xmpp.iq.customerservicestatus", IQ.Type.set,
			IQRequestHandler.Mode.async) {

		@Override
		public IQ handleIQRequest(IQ iqRequest) {

			processPacket((CustomerServiceStatusIQ) iqRequest);
			return null;
		}

	};

	/**
	 * initChat.
	 * 
	 * @param peerId
	 */
	public void initChat(String domain, String peerId) {
		// The domain argument is the address passed to createChat; peerId is only stored and used
		// to label incoming messages. The listener is added before createChat so that chatCreated
		// attaches the message listener to this chat.
		if (connection == null) {
			Logger.d(XmppChatClient.class, "chatInit connection is null");
			return;
		}
		chatPeer = peerId;
		chatManager = ChatManager.getInstanceFor(connection);
		Logger.d(XmppChatClient.class, "chatInit " + domain + "/" + peerId);
		chatManager.addChatListener(chatManagerListener);
		chat = chatManager.createChat(domain);

	}

	/**
	 * Attaches chatMessageListener to every chat the manager reports, whether created locally or
	 * by the peer.
	 */
	private ChatManagerListener chatManagerListener = new ChatManagerListener() {
		@Override
		public void chatCreated(Chat chat, boolean createdLocally) {
			if (createdLocally) {
				chat.addMessageListener(chatMessageListener);
			} else {
				chat.addMessageListener(chatMessageListener);
			}
		}

	};

	/**
	 * Builds a received CCChatMessage: text if the body is non-empty, otherwise media from the
	 * attachment extension, and a message with neither is dropped. It then stores the message,
	 * posts msgChatData and shows a notification.
	 */
	private ChatMessageListener chatMessageListener = new ChatMessageListener() {
		@Override
		public void processMessage(final Chat chat,
				final org.jivesoftware.smack.packet.Message message) {
			String msg = message.getBody();
			CCChatMessage chatMessage = new CCChatMessage();

			// Id and time are both the local receive time in milliseconds, not a value from the
			// sender, moved past the previous message id if not greater.
			long messageId = XmppManager.nextMessageId((new Date()).getTime());
			chatMessage.setId(String.valueOf(messageId));
			// Name and sender are both set from chatPeer, not from the stanza.
			chatMessage.setChatName(chatPeer);
			chatMessage.setChatFrom(chatPeer);
			chatMessage.setChatTo(SharedPreferencesUtils.getAppUUID());
			chatMessage.setMessageTime(messageId);
			chatMessage.setUserType(UserType.RECEIVE);
			chatMessage.setMessageStatus(Status.SUCCESS);
			if (!TextUtils.isEmpty(message.getBody())) {
				chatMessage.setMsgType(CCChatMessage.Type.TXT);
				chatMessage.setMessageText(msg);

			} else {
				DefaultExtensionElement attachment = (DefaultExtensionElement) message
						.getExtension("attachment",
								"zalnolio.xmpp.message.attachment");
				if (attachment == null) {
					return;
				}

				String type = attachment.getValue("type");
				String url = attachment.getValue("url");

				if(type.equalsIgnoreCase("IMAGE")){
					chatMessage.setMsgType(CCChatMessage.Type.IMAGE);
				} else if(type.equalsIgnoreCase("VIDEO")){
					chatMessage.setMsgType(CCChatMessage.Type.VIDEO);
				}

				// Thumbnail address: for "img/p.png", position is 5, format is ".png" and extraUrl
				// becomes "img/p_300x300.png". With no dot, or a dot only at index 0, extraUrl
				// stays unset.
				int position = url.lastIndexOf(".");
				if (position > 0) {
					String format = url.substring(position);
					String extraUrl = url.substring(0, position)
							+ "_300x300" + format;
					chatMessage.setExtraUrl(extraUrl);
				}

				chatMessage.setUrl(url);
			}

			DBManager.getInstance().getDBProxy().insert(chatMessage, true);
			Logger.d(XmppChatClient.class, "=========chat msg " + chatMessage);
			notifyListener(msgChatData, chatMessage);
			CCChatManager.getInstance().getNotifier().notify(chatMessage);

		}

	};

	/**
	 * Runs after an image or video upload. It sends the attachment and records SUCCESS, or records
	 * FAIL if sending throws or the upload failed.
	 */
	private ImageUploader.UploadCallback uploadCallback = new ImageUploader.UploadCallback() {

		@Override
		public void onSuccess(final CCChatMessage chatMessage) {
			Logger.d("chat fragment onUploadSuccess");
			try {
				// update db, listener onsend message

				sendMessageToServer(chatMessage);
				chatMessage.setMessageStatus(CCChatMessage.Status.SUCCESS);
				DBManager.getInstance().getDBProxy()
						.update(chatMessage, false);

				notifyListener(msgSendSuccess, chatMessage);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.d(XmppChatClient.class, "sendChatMessage  exception "
						+ e.toString());

				chatMessage.setMessageStatus(Status.FAIL);
				DBManager.getInstance().getDBProxy()
						.update(chatMessage, false);

				notifyListener(msgSendFailed, chatMessage);
			}
		}

		@Override
		public void onFailure(final CCChatMessage chatMessage, String message) {

			Logger.d("chat fragment onUploadFailed" + chatMessage
					+ message);
			chatMessage.setMessageStatus(Status.FAIL);
			DBManager.getInstance().getDBProxy()
					.update(chatMessage, false);

			notifyListener(msgSendFailed, chatMessage);
		}

	};

	/**
	 * send chat message over the current chat.
	 * 
	 * @param msg
	 */
	public void sendChatMessage(final CCChatMessage msg) {
		// Without a chat from initChat, the message keeps its status and no callback fires.
		if (chat != null) {
			// The message is marked INPROGRESS and saved before any sending is attempted.
			msg.setMessageStatus(Status.INPROGRESS);
			DBManager.getInstance().getDBProxy().update(msg, false);
			Logger.d(XmppChatClient.class, "sendChatMessage" + msg);
			try {
				DBManager.getInstance().getDBProxy().update(msg, false);
				// Text is sent right away. Images and videos are uploaded first, and
				// uploadCallback settles their status.
				switch (msg.getMsgType()) {
				case TXT:
					// update db, listener onsend message
					sendMessageToServer(msg);
					msg.setMessageStatus(CCChatMessage.Status.SUCCESS);
					DBManager.getInstance().getDBProxy().update(msg, false);
					notifyListener(msgSendSuccess, msg);
					break;
				case IMAGE:
					ImageUploader.uploadImage(mContext,msg,uploadCallback);
					break;
				case VIDEO:
					ImageUploader.uploadImage(mContext,msg,uploadCallback);
					break;
					
				}

			} catch (Exception e) {
				e.printStackTrace();
				Logger.d(XmppChatClient.class,
						"sendChatMessage text exception " + e.toString());
	
				msg.setMessageStatus(Status.FAIL);
				DBManager.getInstance().getDBProxy().update(msg, false);
	
				notifyListener(msgSendFailed, msg);
			}
		}
	}

	/**
	 * Builds a Smack message, either a text body or an attachment extension carrying the type and
	 * URL with empty md5 and name. It sends through the chat field, so initChat must have run.
	 */
	public void sendMessageToServer(final CCChatMessage chatMessage)
			throws Exception {
		org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
		switch (chatMessage.getMsgType()) {
		case TXT:
			// Text must be shorter than the stored limit. For example, with a limit of 500, 499
			// characters are sent and 500 throw.
			if (chatMessage.getMessageText().length() >= SharedPreferencesUtils.getChatLen()) {
				throw new Exception("Length is too long");
			} else {
				message.setBody(chatMessage.getMessageText());
			}
			break;
		case IMAGE:
			AttachmentExtension imageExtension = new AttachmentExtension();
			imageExtension.setMd5("");
			imageExtension.setName("");
			imageExtension.setType("IMAGE");
			imageExtension.setUrl(chatMessage.getUrl());
			message.addExtension(imageExtension);
			break;
		case VIDEO:
			AttachmentExtension videoExtension=new AttachmentExtension();
			videoExtension.setMd5("");
			videoExtension.setName("");
			videoExtension.setType("VIDEO");
			videoExtension.setUrl(chatMessage.getUrl());
			message.addExtension(videoExtension);
			break;
		}
		
		chat.sendMessage(message);
	}

	/**
	 * 推送消息到UI线程.
	 * 
	 * @param event
	 * @param obj
	 */
	@Override
	protected void notifyListener(int event, Object obj) {
		// Posts the event code and its payload to mHandler, which calls the listener in
		// handleMessage.
		Message msg = mHandler.obtainMessage(event);
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * 推送消息到UI线程.
	 * 
	 * @param status
	 */
	@Override
	protected void onStatusChanged(int status) {
		// Posts a payload-free status code to mHandler.
		mHandler.obtainMessage(status).sendToTarget();
	}

	/**
	 * send signaling to server.
	 * 
	 * @param data
	 */
	public void sendSignaling(byte[] data) {
		// Addresses the connection's service name; nothing is sent while connection is null.
		Logger.d(XmppChatClient.class, "sendSignaling to server ");

		String server = null;
		if (connection != null) {
			server = connection.getServiceName();
			sendSignalingPacket(server, data);
		}
	}

	/**
	 * send signaling to the given service.
	 * 
	 * @param data
	 */
	public void sendSignalingTo(String serviceName, byte[] data) {
		// Like sendSignaling, but addressed to the given service name.
		Logger.d(XmppChatClient.class, "sendSignaling to provider" + serviceName
				+ "/ " + data);

		String server = null;
		if (connection != null) {
			server = serviceName;
			sendSignalingPacket(server, data);
		}
	}

	/**
	 * Wraps Base64-encoded bytes in a SignalingIQ of type set with the marker type "0xEF", which
	 * processPacket uses to pick protobuf decoding on receipt. The packet is passed to sendMessage
	 * with code 1, and the method always returns null.
	 */
	private SignalingIQ sendSignalingPacket(String server, byte[] data) {
		Logger.d(XmppChatClient.class, "sendSignaling " + server + "/ " + data);
		SignalingIQ signaling = new SignalingIQ();
		signaling.setType(IQ.Type.set);
		signaling.setTo(server);
		signaling.setFrom(domain);
		signaling.condition = "send notification";
		signaling.to = server;
		signaling.from = domain;
		signaling.type = "0xEF";
		signaling.data = CChelperToolUtil.Base64EncodeToString(data);
		sendMessage(1, signaling);

		return null;
	}

	/**
	 * Every packet re-arms the ping timer. A SignalingIQ marked "0xEF" is Base64-decoded and
	 * parsed into a SignalProtocol; other SignalingIQ types post their raw data string.
	 * Notifications call the listener directly. Any exception, such as bad Base64 or a failed
	 * parse, posts msgInvalidData.
	 */
	public void processPacket(Stanza packet) {

		startPingTimeout();
		try {
			if (packet instanceof SignalingIQ) {
				SignalingIQ signaling = (SignalingIQ) packet;
				String xmlData = ((SignalingIQ) packet).toString();
				String type = signaling.type;
				String timestamp = signaling.from;
				String data = signaling.data;
				Logger.dl(XmppChatClient.class,
						"Received SignalingIQ IQ====type " + type + "/ "
								+ timestamp + "==============\n" + xmlData);

				if ("0xEF".equals(type)) {
					byte[] b = CChelperToolUtil.Base64DecodeToByte(data);
					SignalProtocol sp = SignalProtocol.parseFrom(b);
					Logger.dl(XmppChatClient.class,
							"decodeSignalingMessage server return type is "
									+ sp.getType() + "/ " + timestamp);

					notifyListener(msgSignalProtocol, sp);
				} else {
					notifyListener(msgSignalingData, data);
				}
			} else if (packet instanceof NotificationIQ) {
				String xmlData = ((NotificationIQ) packet).toString();
				Logger.dl(XmppChatClient.class,
						"Received Notification IQ==================\n"
								+ xmlData);

				NotificationIQ notification = (NotificationIQ) packet;
				String title = notification.title;
				String message = notification.message;
				String timestamp = notification.timestamp;
				// Unlike other events, this callback is not routed through mHandler.
				if (listener != null) {
					listener.onNotification(title, message, timestamp);
				}
			} else if (packet instanceof QueryIdleCustomerServiceIQ) {
				String xmlData = ((QueryIdleCustomerServiceIQ) packet)
						.toString();
				Logger.dl(XmppChatClient.class,
						"Received CustomerServiceNode IQ==================\n"
								+ xmlData);
			} else if (packet instanceof CustomerServiceStatusIQ) {

				String xmlData = ((CustomerServiceStatusIQ) packet).toString();
			} else {
				Logger.d(XmppChatClient.class, "packet.toXML()="
						+ packet);
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyListener(msgInvalidData, "Invalid data Exception ");
		}
	}
}
