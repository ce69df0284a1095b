/*
 * Single process-wide bridge between the app and an XmppChatClient. Outgoing calls for connecting,
 * chatting and signaling are forwarded to the client, and the client's Listener callbacks are
 * relayed to one ChatCallback. init must run before the other methods, because it creates the
 * client and registers this object as its listener. Until then connection is null, and every
 * outgoing call is skipped. Callbacks that arrive while no ChatCallback is set are logged and
 * dropped, and any error code from the client stops the connection before the code is passed on.
 */
package com.zalnolio.cchelper.xmpp;

import android.content.Context;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol;
import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.utils.Logger;

public final class SessionController implements XmppChatClient.Listener {

    private static SessionController instance;
    private XmppChatClient connection;
    private ChatCallback listener;
    private Context mContext;

    private SessionController() {

    }

    /**
     * Creates the one instance lazily on the first call; it is then held in a static field for the
     * life of the process.
     */
    public static SessionController getInstance() {
        if (instance == null) {
            instance = new SessionController();
        }
        return instance;
    }

    /**
     * Each call builds a fresh client, replaces any earlier one in the field, and registers this
     * controller as the new client's listener.
     */
    public void init(Context context) {
        mContext = context;
        connection = new XmppChatClient();
        connection.setListener(this);
    }

    /**
     * The port is passed on as its decimal string, so 5222 becomes "5222"; the password is left
     * out of the log line.
     */
    public void startConnect(String server, int port, String user,
                             String pwd, String resource) {
        Logger.d("startConnect " + server + "/ " + port + "/"
                + user + "/" + resource);
        if (connection != null) {
            connection.init(mContext, server, String.valueOf(port), user, pwd, resource);
        }
    }

    public void stop() {
        if (connection != null) {
            connection.release();
        }
    }

    /**
     * Only one callback is held at a time: a new one replaces the old, and null stops all
     * relaying.
     */
    public void setListener(ChatCallback listener) {
        if (this.listener != listener) {
            this.listener = listener;
        }
    }

    /**
     * Stops the client first, then reports the same type code through onStatusChange, so the
     * listener hears of the error only after the connection has been released.
     */
    private void sendServerError(final int type) {
        Logger.d("sendServerError type " + type);
        stop();
        if (listener != null) {
            listener.onStatusChange(type);
        }

    }

    public void sendChatMessage(final CCChatMessage message) {
        Logger.dl(SessionController.class, "sendChatMessage text " + message);
        if (connection != null) {
            connection.sendChatMessage(message);
        }
    }

    /**
     * receiver and body are passed to the client's initChat as given, and the call is skipped
     * before init has run.
     */
    public void chatInit(final String receiver, final String body) {
        Logger.d(SessionController.class,
                "chatInit " + receiver + "/" + body);
        if (connection != null) {
            connection.initChat(receiver, body);
        }

    }

    /**
     * send signaling data.
     */
    public void sendSignalingToServer(final byte[] data) {
        Logger.d(SessionController.class,
                "sendSignalingToServer");
        if (connection != null) {
            connection.sendSignaling(data);
        }
    }

    /**
     * The same byte payload as sendSignalingToServer, but addressed to the named receiver instead.
     */
    public void sendSignalingToProvider(final String receiver, final byte[] data) {
        Logger.d(SessionController.class,
                "sendSignalingToProvider " + receiver);
        if (connection != null) {
            connection.sendSignalingTo(receiver, data);
        }
    }

    @Override
    public void onLoginReady() {
        Logger.d(SessionController.class,
                "onXMPPLoginSuccess");
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override
    public void onErrorCode(final int error) {
        Logger.d(SessionController.class,
                "onXMPPConnectedFailed");
        // Every client error code goes through sendServerError, so the connection is stopped
        // before the listener is told.
        sendServerError(error);
    }

    @Override
    public void onSignalingData(final String data) {
        Logger.d(SessionController.class,
                "onReceiveDataBySignaling string " + data);
        if (listener != null) {
            listener.onMessage(data);
        }
    }

    @Override
    public void onNotification(String author, final String title, final String info) {
        Logger.d(SessionController.class,
                "onReceiveDataByNotification==" + author + "/"
                        + title + "/" + info);
        if (listener != null) {
            listener.onRemoteSignal(author, title, info);
        }
    }

    @Override
    public void onInvalidData(final String error) {
        // Invalid data leaves the connection running and is reported as status -1 through the same
        // onStatusChange used for error codes.
        Logger.d(SessionController.class,
                "onReceiveDataError==" + error);
        if (listener != null) {
            listener.onStatusChange(-1);
        }
    }

    @Override
    public void onSignalProtocol(final CChelperB2BProtocol.SignalProtocol signal) {
        Logger.dl(SessionController.class,
                "onReceiveDataBySignaling signal " + signal);
        if (listener != null) {
            listener.onSignalProtocol(signal);
        }
    }

    @Override
    public void onReceiveChatData(CCChatMessage chatMessage) {
        Logger.dl(SessionController.class,
                "onReceiveChatData  " + chatMessage);
        if (listener != null) {
            listener.onReceiveChatData(chatMessage);
        }
    }

    @Override
    public void onSendChatMessageFailed(CCChatMessage chatMessage) {
        Logger.d(SessionController.class,
                "onSendChatMessageFailed  " + chatMessage);
        if (listener != null) {
            listener.onSendChatMessageFailed(chatMessage);
        }

    }

    @Override
    public void onSendChatMessageSuccess(CCChatMessage chatMessage) {
        Logger.dl(SessionController.class,
                "onSendChatMessageSuccess  " + chatMessage);
        if (listener != null) {
            listener.onSendChatMessageSuccess(chatMessage);
        }
    }

    @Override
    public void onReconnected() {
        // Relayed to the listener's onDisconnected callback; the connection itself is not touched
        // here.
        Logger.d(SessionController.class,
                "onReconnectionSuccessful  ");
        if (listener != null) {
            listener.onDisconnected();
        }
    }
}
