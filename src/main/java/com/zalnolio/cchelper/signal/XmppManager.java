/*
 * Process-wide entry point that forwards chat and signaling calls to the one ChatSignalClient
 * created with the singleton. init must succeed once before anything else; until then connect,
 * stop, the send methods and listener registration do nothing. createBaseMessage stamps outgoing
 * messages with a strictly increasing id. The text and picture senders store each message in the
 * database before handing it to the session.
 */
package com.zalnolio.cchelper.signal;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolio.cchelper.config.SdkConfig;
import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.chat.CChelperChatCallbacks;
import com.zalnolio.cchelper.plugin.db.DBManager;
import com.zalnolio.cchelper.protocol.ProtocolHelper;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.SharedPreferencesUtils;

import java.util.Date;

public final class XmppManager {
	private ChatSignalClient session;
	private static XmppManager instance;
	private boolean initialized = false;
	private static long lastMessageId = 0;

	/**
	 * Returns now, or the last id plus one if now is not larger. With last at 1000, now 1000 gives
	 * 1001 and now 2000 gives 2000. Synchronized so concurrent callers never get the same id.
	 */
	public static synchronized long nextMessageId(long now) {
		lastMessageId = Math.max(now, lastMessageId + 1);
		return lastMessageId;
	}

	private XmppManager() {
		session = SessionFactory.createSignalClient();
	}

	public static XmppManager getInstance() {
		synchronized (XmppManager.class) {
			if (instance == null) {
				instance = new XmppManager();
			}
			return instance;
		}
	}

	public void init(Context context, String appKey, String mainhost) {
		// A null context returns before initialized is set, so a later call with a valid context
		// can still initialize.
		if (context == null) {
			Logger.e("CChelpperXMPPManager initialized failed,context is null");
			return;
		}
		// Later calls are ignored, including their app key and host.
		if (initialized) {
			Logger.e("CChelpperXMPPManager already initialized");
		} else {
			initialized = true;
			session.initialize(context, appKey, mainhost);
		}
	}

	/**
	 * This setter and setProductType change global configuration and work even before init.
	 */
	public void setServiceMode(SdkConfig.ServiceMode mode) {
		SdkConfig.setServiceMode(mode);
	}

	public void setProductType(ProtocolHelper.ProductType type) {
		ProtocolHelper.PRODUCT_TYPE = type;
	}

	public String getSdkVersion() {
		return session.getVersion();
	}

	/**
	 * Returns the session id delivered with the broker information, which is null until that
	 * arrives.
	 */
	public String getUploadUrl() {
		return session.getSessionId();
	}

	public void stop() {
		if (initialized)
			session.stop();
	}

	public void connect(String serverHost) {
		if (initialized)
			session.connect(serverHost);
	}

	public void sendBytes(byte[] bytes) {
		if (initialized)
			session.sendBytes(bytes);
	}

	public void sendSignalBytes(String toId, byte[] bytes) {
		if (initialized)
			session.sendSignalBytes(toId, bytes);
	}

	public void initChat(String toUserId, String message) {
		if (initialized)
			session.sendMessageTo(toUserId, message);
	}

	public CCChatMessage createBaseMessage() {
		CCChatMessage message = new CCChatMessage();
		// The id is the creation time in milliseconds, as a string, moved past the previous id if not greater.
		message.setId("" + nextMessageId((new Date()).getTime()));
		// The time is read again here, so it can differ from the id, which may also have been
		// moved past the previous one.
		message.setMessageTime((new Date()).getTime());
		message.setUserType(CCChatMessage.UserType.SEND);
		message.setMessageStatus(CCChatMessage.Status.CREATE);
		message.setChatName(SharedPreferencesUtils.getAppUUID());
		message.setChatFrom(SharedPreferencesUtils.getAppUUID());
		return message;
	}

	public void sendChatMessage(CCChatMessage message) {
		if (initialized) {
			session.sendChatMessage(message);
		}
	}

	public CCChatMessage sendTextMessage(String toUserId, String text) {
		CCChatMessage message = null;
		// Returns null without storing or sending when the manager is not initialized or the text
		// is null or empty. The picture sender applies the same rule to the path.
		if (initialized && !TextUtils.isEmpty(text)) {
			message = createBaseMessage();
			message.setMessageText(text);
			message.setMsgType(CCChatMessage.Type.TXT);
			message.setChatTo(toUserId);
			DBManager.getInstance().getDBProxy().insert(message, false);
			session.sendChatMessage(message);
		}
		return message;
	}

	public CCChatMessage sendPicMessage(String toUserId, String path) {
		CCChatMessage message = null;
		if (initialized && !TextUtils.isEmpty(path)) {
			message = createBaseMessage();
			message.setLocalPath(path);
			message.setMsgType(CCChatMessage.Type.IMAGE);
			message.setChatTo(toUserId);
			DBManager.getInstance().getDBProxy().insert(message, false);
			session.sendChatMessage(message);
		}
		return message;
	}

	public void setSignalListener(SignalListener listener) {
		if (initialized) {
			session.setSignalListener(listener);
		}
	}

	/**
	 * Callbacks added before init are dropped, not queued.
	 */
	public void addChatCallbacks(CChelperChatCallbacks callback) {
		if (initialized) {
			session.addCallbacks(callback);
		}
	}

	public void removeChatCallbacks(CChelperChatCallbacks callback) {
		if (initialized) {
			session.removeCallbacks(callback);
		}

	}
	
}
