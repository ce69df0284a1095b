/*
 * Adapts Smack connection events to a ConnectionEvents callback. An error close, a failed
 * reconnection (with its exception) and a successful reconnection are forwarded. A normal close
 * and reconnect countdowns are only logged, and connect and authentication events are ignored.
 * With a null callback, forwarding is skipped and only logging remains.
 */
package com.zalnolio.cchelper.xmpp;

import android.util.Log;

import com.zalnolio.cchelper.utils.Logger;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class XmppConnectionListener implements ConnectionListener {

    private static final String LOGTAG = Logger.makeLogTag(XmppConnectionListener.class);
    
    private ConnectionEvents callback;

    public XmppConnectionListener(ConnectionEvents callback) {
        // callback is still null at this point, so the comparison skips the assignment only when
        // null is passed.
        if (this.callback != callback) {
            this.callback = callback;
        }
    }

    @Override
    public void connected(XMPPConnection connection) {}

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {}

    @Override
    public void connectionClosed() {
    	Log.d(LOGTAG, "============connectionClosed()...");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
    	e.printStackTrace();
    	Log.d(LOGTAG, "============connectionClosedOnError()..." + e.toString());
        if (callback != null) {
            callback.onConnectionClosed();
        }
    }

    @Override
    public void reconnectingIn(int seconds) {
    	Log.d(LOGTAG, "reconnectingIn()..." + seconds);
    }

    @Override
    public void reconnectionFailed(Exception e) {
    	Log.d(LOGTAG, "reconnectionFailed()...");
        if (callback != null) {
            callback.onConnectionError(e);
        }
    }

    @Override
    public void reconnectionSuccessful() {
    	Log.d(LOGTAG, "reconnectionSuccessful()...");
        if (callback != null) {
            callback.onReconnectionSuccessful();
        }
    }
}
