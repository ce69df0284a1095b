/*
 * Drives one signalling connection through the four ConnectStatus states on top of a
 * SocketConnector, whose events arrive through connectorListener. connect() starts from
 * CONNECT_NO. On onConnected the receiver thread and heartbeat start, a status protocol is
 * reported and a login is sent. A login acknowledgement in onSignal then marks the session as
 * logged in. Timeouts and reconnect steps are delayed messages on mHandler, and most entry points
 * synchronize on the manager, while protocolHandler has its own lock. Losing the socket after
 * login starts a retry loop bounded by a reconnection timeout; the login, re-login and
 * reconnection timeouts call stop() and report a SignalMessages protocol to the ProtocolHandler.
 */
package com.zalnolio.smartsdk.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.smartsdk.protocol.SignalMessages;

/**
 * Class description:
 * 负责连接的管理
 */

public class ConnectManager {

    /**
     * Message ids for mHandler; because scheduleMessage cancels before sending, at most one
     * message per id is pending.
     */
    private static final int MSG_CONNECT_TIMEOUT = 0;
    private static final int MSG_LOGIN_TIMEOUT = 1;
    private static final int MSG_RECONNECTION_TIMEOUT = 2;
    private static final int MSG_RE_LOGIN_TIMEOUT = 3;
    private static final int MSG_RECONNECT_SERVER = 4;
    private static final int MSG_TRY_RECONNECT_SERVER = 5;

    /**
     * Delays in milliseconds: 20 s to connect or log in, 30 s for a re-login and for the whole
     * reconnection attempt, 2 s before each reconnect, 60 s between heartbeats.
     */
    private static final long TIMEOUT_CONNECT = 20000L;
    private static final long TIMEOUT_LOGIN = 20000L;
    private static final long TIMEOUT_RE_LOGIN = 30000L;
    private static final long TIMEOUT_RECONNECTION = 30000L;
    private static final long TIMEOUT_TRY_RECONNECT = 2000L;
    private static final long HEARTBEAT_INTERVAL = 60000L;

    /**
     * Signal types that onSignal treats as the acknowledgement of a fresh login and of a re-login.
     */
    private static final int TYPE_USER_LOGIN_ACK = 259;
    private static final int TYPE_USER_RELOGIN_ACK = 371;

    private Context mContext;

    private String sessionId;

    private SocketConnector connector;

    private int port;

    private String serverIp;

    private ReceiveThread2 receiveThread;

    private PeriodicTimer heartbeatTimer;

    private int clientType;

    /**
     * Only setStatus changes this, and each callback checks it so that events arriving after the
     * state has moved on are dropped.
     */
    private ConnectStatus connectStatus = ConnectStatus.CONNECT_NO;

    private ProtocolHandler protocolHandler;

    private int lastHeartbeatSeq = -1;

    /**
     * Guards protocolHandler alone, so the handler can be swapped without taking the manager's
     * monitor.
     */
    private Object lock = new Object();

    /**
     * True from the first socket exception after login until onConnected or stop(). It selects the
     * reconnection-timeout and re-login paths.
     */
    private boolean isReconnecting = false;

    /**
     * Set by the login acknowledgement and cleared by stop() or a fresh login. Reconnecting is
     * attempted only while it is true.
     */
    private boolean loggedIn = false;

    private String name;


    public ConnectManager(Context context) {
        this.mContext = context;

    }

    /**
     * 为了便于调试
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置信令处理器
     */
    public void setProtocolHandler(ProtocolHandler signalHandler) {
        synchronized (lock) {
            this.protocolHandler = signalHandler;
        }
    }

    private void log(String info) {
        Logger.d("[Connect]" + name + "========>>>>" + info);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT_TIMEOUT: {
                    log("MSG_CONNECT_TIMEOUT");
                    // A connect timeout changes no state; while still CONNECTING it only reports
                    // the ping protocol, and nothing is stopped here.
                    if (isConnecting()) {
                        SignalProtocol protocol = SignalMessages.buildPing();
                        notifyProtocol(protocol);
                    }
                    break;
                }
                case MSG_LOGIN_TIMEOUT: {
                    log("MSG_LOGIN_TIMEOUT");
                    // stop() runs first, so the handler finds the manager already idle when the
                    // bye protocol arrives.
                    stop();
                    SignalProtocol protocol = SignalMessages.buildBye();
                    notifyProtocol(protocol);
                    break;
                }
                case MSG_RE_LOGIN_TIMEOUT: {
                    log("MSG_RELOGIN_TIMEOUT");
                    stop();
                    SignalProtocol protocol = SignalMessages.buildClose();
                    notifyProtocol(protocol);
                    break;
                }
                case MSG_RECONNECTION_TIMEOUT: {
                    log("MSG_RECONNECT_TIMEOUT");
                    handleReconnectTimeout();
                    break;
                }
                case MSG_RECONNECT_SERVER: {
                    reconnectServer();
                    break;
                }
                case MSG_TRY_RECONNECT_SERVER: {
                    // Two hops: a retry request becomes MSG_RECONNECT_SERVER 2 s later, and
                    // because scheduleMessage replaces the pending one, a burst of failures leaves
                    // one attempt.
                    scheduleReconnect();
                    break;
                }
            }
        }
    };

    /**
     * Replaces any pending message with the same id instead of adding a second one.
     */
    public void scheduleMessage(int what, long delay) {
        cancelMessage(what);
        mHandler.sendEmptyMessageDelayed(what, delay);
    }

    public void cancelMessage(int what) {
        mHandler.removeMessages(what);
    }


    /**
     * 连接服务器
     *
     * @param clientType 客户端类型
     * @param serverIp 服务器地址
     * @param port 服务器端口
     * @param sessionId 会话ID
     */
    public synchronized void connect(int clientType, String serverIp, int port, String sessionId) {

        // Runs only from CONNECT_NO. After a first connect fails, the state stays DISCONNECT, so
        // stop() must run before connecting again.
        if (!isIdle()) {
            log("Cannot connect server, because status is not CONNECT_NO.");
            return;
        }

        this.clientType = clientType;
        this.sessionId = sessionId;
        this.port = port;
        this.serverIp = serverIp;

        // The connector outlives stop() and is reused; only release() drops it.
        if (connector == null) {
            connector = new SocketConnector();
        }

        // Re-attached on every connect because stop() detaches the listener.
        connector.setConnectorListener(connectorListener);

        log("mListener==" + connectorListener);
        log("serverIp==" + serverIp + ",port==" + port + ",mSessionId = "
                + sessionId);
        // The state must be CONNECTING before the connector starts, since onConnected and
        // onConnectedFailed ignore events in any other state.
        setStatus(ConnectStatus.CONNECTING);
        scheduleMessage(MSG_CONNECT_TIMEOUT, TIMEOUT_CONNECT);
        connector.connect(mContext, serverIp, port);
    }

    private synchronized void scheduleReconnect() {
        scheduleMessage(MSG_RECONNECT_SERVER, TIMEOUT_TRY_RECONNECT);
    }

    /**
     * 重新连接服务器
     */

    private synchronized void reconnectServer() {
        log("reconnectServer");
        // This runs 2 s after scheduling, so it rechecks: a stop() or a state change in between
        // makes it a no-op.
        if (!isDisconnected() || !loggedIn) {
            log("reconnect server return, status is not disconnected or don't already login.");
            return;
        }
        if (connector == null) {
            connector = new SocketConnector();
        }

        // The old socket is closed first and the new connect happens only in the callback. The
        // callback rechecks the state and the connector because stop() or release() may have run
        // meanwhile.
        connector.disconnect(new BaseConnect.Callback() {

            @Override
            public void onDone() {
                synchronized (ConnectManager.this) {
                    if (!isDisconnected() || connector == null) {
                        log("reconnect return after disconnect, connectStatus ==" + connectStatus.toString());
                        return;
                    }
                    setStatus(ConnectStatus.CONNECTING);
                    connector.connect(mContext, serverIp, port);
                }
            }
        });
    }

    private synchronized void handleReconnectTimeout() {

        // While an attempt is CONNECTING, a late timeout leaves it running. onConnected cancels
        // this timeout when a reconnect succeeds.
        if (!isDisconnected()) {
            log("reconnect timeout return, status is not disconnected.");
            return;
        }
        cancelMessage(MSG_RECONNECT_SERVER);
        stop();
        SignalProtocol protocol = SignalMessages.buildCancel();
        notifyProtocol(protocol);
    }

    public synchronized void stop() {
        log("stop");
        if (isIdle()) {
            log("Is No connect status");
            return;
        }
        // The status is set first so that callbacks already queued see CONNECT_NO and return.
        setStatus(ConnectStatus.CONNECT_NO);
        stopHeartbeat();
        stopReceiver();
        if (connector != null) {
            connector.setConnectorListener(null);
            connector.release();
        }
        // Removes every pending mHandler message, including the timeouts and reconnect steps.
        cancelAllTimeouts();
        isReconnecting = false;
        sessionId = null;
        loggedIn = false;
    }

    /**
     * 释放所有连接
     */

    public synchronized void release() {
        log("relese");

        // When the manager is already idle this returns before the connector, handler and context
        // are dropped, so release() after stop() keeps them.
        if (isIdle()) {
            log("Is No connect status");
            return;
        }

        stop();
        connector = null;
        setProtocolHandler(null);
        mContext = null;

    }

    /**
     * A re-login keeps loggedIn from the earlier session and arms the 30 s re-login timeout. A
     * fresh login clears loggedIn and arms the 20 s login timeout. The matching acknowledgement in
     * onSignal cancels either timeout.
     */
    private synchronized void loginServer(boolean isReconnect) {
        log("loginServer,isReconnect=" + isReconnect);

        if (connector != null) {

            if (isReconnect) {
                scheduleMessage(MSG_RE_LOGIN_TIMEOUT, TIMEOUT_RE_LOGIN);
            } else {
                loggedIn = false;
                scheduleMessage(MSG_LOGIN_TIMEOUT, TIMEOUT_LOGIN);
            }
            sendLogin(clientType, sessionId, isReconnect);
        }
    }

    /**
     * 发送login
     *
     * @param clientType 客户端类型
     * @param sessionId 返回的sessionid
     * @param isReconnect 该次login是否为重连
     */
    private void sendLogin(int clientType, String sessionId,
            boolean isReconnect) {
        // Carries the session id held at call time, so setSessionId affects the next login.
        SignalProtocol protocol = SignalMessages.buildUserLogin(clientType, sessionId,
                isReconnect);

        log("sendLoginToServer====>>>isReconnect==>>" + isReconnect + "," + protocol.toString());
        sendData(protocol.toByteArray());
    }

    private void startReceiver() {
        // Any earlier thread is stopped first, so only one receiver reads from the connector.
        stopReceiver();
        if (connector != null) {
            receiveThread = new ReceiveThread2(connector);
            receiveThread.start();
        }
    }

    private void stopReceiver() {
        // Only a live, still-running thread is asked to stop; the reference is dropped in every
        // case.
        if (receiveThread != null && receiveThread.isAlive() && !receiveThread.isStopped()) {
            receiveThread.stopRunning();
        }
        receiveThread = null;
    }

    private void startHeartbeat() {
        // stopHeartbeat nulls the timer, so each restart builds a new one; both constructor
        // arguments are HEARTBEAT_INTERVAL.
        if (heartbeatTimer == null) {
            heartbeatTimer = new PeriodicTimer(HEARTBEAT_INTERVAL,
                    HEARTBEAT_INTERVAL);
            heartbeatTimer.setListener(new PeriodicTimer.TickListener() {

                @Override
                public void onTick() {
                    if (connector != null) {
                        Logger.d("send heartbeat to server:" + lastHeartbeatSeq);
                        SignalProtocol.Builder catBuilder = SignalMessages.buildRequestBuilder();
                        sendData(catBuilder.build().toByteArray());
                    }
                }
            });
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.start();
        }
    }

    private void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * The handler runs while lock is held, and usually also the manager's monitor, since most
     * callers are synchronized.
     */
    private void notifyProtocol(SignalProtocol protocol) {
        synchronized (lock) {
            if (protocolHandler != null) {
                protocolHandler.onProtocol(protocol);
            }
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private SocketConnector.ConnectorListener connectorListener = new SocketConnector.ConnectorListener() {

        @Override
        public void onConnected() {
            // Takes the manager's monitor so this serialises with connect(), stop() and the
            // mHandler steps.
            synchronized (ConnectManager.this) {
                log("onConnected");
                cancelMessage(MSG_RECONNECT_SERVER);
                // The timeout that matches the current mode is cancelled before the state check.
                if (isReconnecting) {
                    cancelMessage(MSG_RECONNECTION_TIMEOUT);
                } else {
                    cancelMessage(MSG_CONNECT_TIMEOUT);
                }

                // A late success after stop() or after a timeout arrives here and is ignored.
                if (!isConnecting()) {
                    log("onConnected, is not connecting status, connectStatus ==" + connectStatus.toString());
                    return;
                }

                setStatus(ConnectStatus.CONNECT_SUCC);
                startReceiver();
                startHeartbeat();


                SignalProtocol protocol = SignalMessages.buildStatus(isReconnecting);
                notifyProtocol(protocol);

                // The flag is cleared before login, but its old value selects a re-login. For
                // example, after a socket exception the reconnect sends a re-login with a 30 s
                // timeout.
                boolean oldReconnect = isReconnecting;
                isReconnecting = false;
                loginServer(oldReconnect);
            }
        }

        @Override
        public void onConnectedFailed() {
            log("onConnectedFailed");
            synchronized (ConnectManager.this) {

                // During a reconnection the 30 s reconnection timeout keeps running, so the
                // retries continue until it fires.
                if (!isReconnecting) {
                    cancelMessage(MSG_CONNECT_TIMEOUT);
                } else {
                    cancelMessage(MSG_RECONNECT_SERVER);
                }

                if (!isConnecting()) {
                    log("onConnectedFailed, is not connecting status, connectStatus ==" + connectStatus.toString());
                    return;
                }

                setStatus(ConnectStatus.DISCONNECT);
                if (isReconnecting) {
                    log("start reconnect");
                    // A delay of 0, then 2 s in scheduleReconnect, so the next attempt starts
                    // about 2 s after each failure.
                    scheduleMessage(MSG_TRY_RECONNECT_SERVER, 0);
                } else {
                    // A first connect that fails is reported with the ack protocol and left in
                    // DISCONNECT without stop().
                    SignalProtocol protocol = SignalMessages.buildAck();
                    notifyProtocol(protocol);
                }
            }

        }

        @Override
        public void onSocketException() {
            synchronized (ConnectManager.this) {
                log("onSocketException");

                // Exceptions while idle or already DISCONNECT are ignored, so repeated exceptions
                // do not restart the reconnection timeout.
                if (!isConnecting() && !isConnected()) {
                    log("onSocketException, is not connecting and connected status. connectStatus ==" + connectStatus.toString());
                    return;
                }

                setStatus(ConnectStatus.DISCONNECT);


                // Example: logged in, exception at 0 s. The reconnection timeout is set for 30 s
                // and an attempt runs at about 2 s. Each failure schedules another attempt about 2
                // s later, until onConnected cancels the timeout or the timeout fires and stop()
                // ends the session.
                if (loggedIn) {
                    if (!isReconnecting) {
                        isReconnecting = true;
                        scheduleMessage(MSG_RECONNECTION_TIMEOUT,
                                TIMEOUT_RECONNECTION);
                    }
                    log("start reconnect");
                    scheduleMessage(MSG_TRY_RECONNECT_SERVER, 0);
                } else {
                    // Before login there is no session to resume, so the connection is stopped and
                    // the pong protocol is reported.
                    stop();
                    SignalProtocol protocol = SignalMessages.buildPong();
                    notifyProtocol(protocol);
                }
            }
        }

        @Override
        public void onSignal(SignalProtocol protocol) {

            synchronized (ConnectManager.this) {
                // Signals that arrive after stop() or during DISCONNECT are dropped.
                if (!isConnecting() && !isConnected()) {
                    log("onSignal,connectStatus ==" + connectStatus.toString());
                    return;
                }

                if (protocol == null) {
                    return;
                }

                int type = protocol.getType();
                // An acknowledgement cancels its timeout; every signal, acknowledgements included,
                // is then passed to the handler.
                if (type == TYPE_USER_LOGIN_ACK || type == TYPE_USER_RELOGIN_ACK) {
                    if (type == TYPE_USER_LOGIN_ACK) {
                        loggedIn = true;
                        log("remove MSG_LOGIN_TIMEOUT");
                        cancelMessage(MSG_LOGIN_TIMEOUT);

                    } else {
                        cancelMessage(MSG_RE_LOGIN_TIMEOUT);
                    }
                }
                notifyProtocol(protocol);
            }
        }

    };

    /**
     * Needs the connector created by connect(); release() sets it to null.
     */
    public void sendData(byte[] data) {
        connector.sendSignal(data);
    }

    /**
     * The connector wraps the data in a relayed frame around an inner signal frame.
     */
    public void sendRelayData(byte[] data) {
        connector.sendRelayedSignal(data);
    }

    private ConnectStatus getStatus() {
        return connectStatus;
    }

    private void setStatus(ConnectStatus status) {
        this.connectStatus = status;
    }

    private boolean isIdle() {
        return getStatus() == ConnectStatus.CONNECT_NO;
    }

    private boolean isConnected() {
        return getStatus() == ConnectStatus.CONNECT_SUCC;
    }

    private boolean isDisconnected() {
        return getStatus() == ConnectStatus.DISCONNECT;
    }

    private boolean isConnecting() {
        return getStatus() == ConnectStatus.CONNECTING;
    }

    private void cancelAllTimeouts() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    // -----------------inner class
    // 连接状态
    private enum ConnectStatus {
        /**
         * CONNECT_NO is idle. CONNECT_SUCC means the socket is up, with login possibly still
         * pending. DISCONNECT means lost or failed, waiting for a retry or stop().
         */
        CONNECT_NO, CONNECTING, CONNECT_SUCC, DISCONNECT;
    }

    /**
     * Receives every server signal plus the protocols built locally for timeouts and failures; it
     * is called while lock is held.
     */
    public interface ProtocolHandler {
        void onProtocol(SignalProtocol protocol);
    }

}
