/*
 * Manages one Smack XMPP TCP connection over TLS: connect() builds and opens it on a fresh thread,
 * then starts a single send thread whose handler serializes login and stanza sends. The handler
 * and release() both lock on this instance. The released flag makes release() run once per connect
 * and turns queued work into a no-op after it. Each connect first drops the previous connection
 * through releaseBeforeConnect(). Outcomes reach subclasses as integer codes through
 * onStatusChanged() and notifyListener().
 */
package com.zalnolio.cchelper.xmpp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.zalnolio.cchelper.utils.AppUtils2;
import com.zalnolio.cchelper.utils.Logger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

abstract class XmppConnectionBase {
    /**
     * Assigned by ConnectTask before connect() is attempted, so after a failed connect it holds an
     * unconnected instance; the handler checks isConnected() before using it.
     */
    protected AbstractXMPPConnection connection = null;
    /**
     * Set true by release() and back to false by connect() and by a successful ConnectTask; while
     * true, the handler drops every message and release() returns at once.
     */
    protected boolean released = false;

    private String keyStoreType = "BKS";
    private String password = "KEYSTORE_PASSWORD";
    private String trustManagerType = "X509";
    private String protocol = "TLS";

    /**
     * XMPP resource part passed into the connection configuration.
     */
    protected String resource = "android";

    protected String streamId;

    protected String domain;

    /**
     * Created after a successful connect and quit by release(); handler posts to this thread's
     * looper.
     */
    protected HandlerThread handlerThread;
    protected MessageHandler handler;

    /**
     * Runs on the send thread: what 0 logs in with the username in obj and the app password, what
     * 1 sends the Stanza in obj, and any other what is ignored.
     */
    protected class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Same lock as release(), so a release cannot disconnect or clear state partway
            // through a login or send.
            synchronized (XmppConnectionBase.this) {
                int what = msg.what;
                // Messages arriving after release, before a connection exists or while
                // disconnected are logged and dropped, not retried.
                if (released) {
                    Logger.d("connection is release");
                    return;
                }
                if (connection == null) {
                    Logger.d("connection is null");
                    return;
                }
                if (!connection.isConnected()) {
                    Logger.d("connection is not connect");
                    return;
                }
                Logger.d(XmppConnectionBase.class, "connector send what =" + what);
                switch (what) {
                case 0:
                    String username = (String) msg.obj;
                    Logger.d(XmppConnectionBase.class, " username " + username);
                    try {
                        connection.login(username, AppUtils2.getAppPassword());
                        // Status 3 reports a successful login; it is not emitted once the instance
                        // is released.
                        if (!released) {
                            onStatusChanged(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A login failure goes to notifyListener with what 1 and the exception; no
                        // status code is emitted.
                        notifyListener(1, e);
                    }
                    break;
                case 1:
                    try {
                        connection.sendStanza((Stanza) msg.obj);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Send failures are only logged; the stanza is not requeued and the caller
                        // is not told.
                        Logger.d(XmppConnectionBase.class, " MSG_SEND_STANZA failed");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Integer.valueOf runs on the caller's thread, so a null or non-numeric port throws
     * NumberFormatException here before any thread starts. Clearing released lets the release()
     * inside ConnectTask actually run instead of returning early.
     */
    protected void connect(String xmppHost, String xmppPort, String serviceName) {
        released = false;
        Thread thread = new Thread(new ConnectTask(xmppHost, Integer.valueOf(xmppPort), serviceName));
        thread.start();
    }

    /**
     * Copies handler to a local because release() may null the field at any time; with no handler
     * (never connected, failed connect, or released) the message is silently dropped.
     */
    protected void sendMessage(int what, Object obj) {
        MessageHandler h = handler;
        if (h != null) {
            synchronized (h) {
                Message msg = h.obtainMessage(what);
                msg.obj = obj;
                msg.sendToTarget();
            }
        }
    }

    private class ConnectTask implements Runnable {
        private String host;
        private int port;
        private String serviceName;

        public ConnectTask(String host, int port, String serviceName) {
            this.host = host;
            this.port = port;
            this.serviceName = serviceName;
        }

        @Override
        public void run() {
            // Tears down any previous connection and leaves released true until this connect
            // succeeds.
            releaseBeforeConnect();
            try {
                XmppSetup.initialize();

                // release() turns default reconnection off, so it is turned back on for each new
                // connection, retrying after a fixed 3 second delay.
                ReconnectionManager.setEnabledPerDefault(true);
                ReconnectionManager.setDefaultFixedDelay(3);

                // TLS context whose server check defers to the platform default trust store,
                // paired below with the platform default hostname verifier.
                SSLContext sc = SSLContext.getInstance(protocol);
                sc.init(null, new TrustManager[] { new SystemTrustManager() }, new SecureRandom());

                XMPPTCPConnectionConfiguration conf = XMPPTCPConnectionConfiguration.builder()
                        .setServiceName(serviceName)
                        .setHost(host)
                        .setPort(port)
                        .setCustomSSLContext(sc)
                        .setDebuggerEnabled(true)
                        .setHostnameVerifier(new SystemHostnameVerifier())
                        .setResource(resource)
                        .build();

                connection = new XMPPTCPConnection(conf);
                // Reply timeout of 20000 ms, that is 20 seconds, for packets awaiting a response.
                connection.setPacketReplyTimeout(20000);
                connection.setFromMode(XMPPConnection.FromMode.USER);
                connection.connect();
            } catch (Exception e) {
                e.printStackTrace();
                // Status 2 reports a failed connect; released stays true and no send thread is
                // created, so later sendMessage calls are dropped.
                onStatusChanged(2);
                return;
            }
            // Re-arms the instance now that a live connection exists.
            released = false;
            // release() nulls handlerThread, so with the default releaseBeforeConnect a new send
            // thread starts after every successful connect; a subclass override that skips
            // release() keeps the existing one.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("xmpp_send_thread");
                handlerThread.start();
                handler = new MessageHandler(handlerThread.getLooper());
            }
            // Status 0 reports the connection is open; login still has to be requested by sending
            // what 0 with the username.
            onStatusChanged(0);
            Logger.d(XmppConnectionBase.this.toString() + ":connect Success!");
        }
    }

    /** Drops the old connection before a (re)connect; release() unless a subclass keeps its state. */
    protected void releaseBeforeConnect() {
        release();
    }

    /**
     * Runs once until the next connect(): disables automatic reconnection both as the global
     * default and for the current connection, disconnects off the calling thread, and stops the
     * send thread. The connection field itself is left set.
     */
    public void release() {
        synchronized (this) {
            if (released)
                return;
            released = true;
            ReconnectionManager.setEnabledPerDefault(false);
            if (connection != null) {
                ReconnectionManager.getInstanceFor(connection).disableAutomaticReconnection();
            }
            final AbstractXMPPConnection conn = connection;
            // disconnect() does network I/O, so it runs on its own thread and release() returns
            // without waiting for it.
            Thread thr = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (conn != null) {
                        if (conn.isConnected()) {
                            conn.disconnect();
                            Logger.d(XmppConnectionBase.class, "=======disconnect========");
                        }
                    }
                }
            });
            thr.start();
            if (handlerThread != null) {
                // Quitting the looper discards messages still queued, so pending logins and stanza
                // sends are lost.
                handlerThread.quit();
                handlerThread = null;
            }
            handler = null;
        }
    }

    /**
     * Delegates each hostname check to the default verifier used by HttpsURLConnection.
     */
    private static class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String arg0, SSLSession arg1) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
        }
    }

    /**
     * Server certificate chains are checked by the platform default X509 trust manager; the client
     * check does nothing and no accepted issuers are listed.
     */
    private static class SystemTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        /**
         * Builds a fresh factory on every call; init with a null KeyStore selects the system
         * default trust store, and the first X509TrustManager found is returned. Security errors
         * are rewrapped as CertificateException so they fail the handshake like a rejected chain.
         */
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("no default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[] {};
        }
    }

    /**
     * Called with what 1 and the exception when a login fails.
     */
    protected abstract void notifyListener(int what, Object obj);

    /**
     * Receives 0 after a successful connect, 2 when connecting fails and 3 after a successful
     * login.
     */
    protected abstract void onStatusChanged(final int status);

}
