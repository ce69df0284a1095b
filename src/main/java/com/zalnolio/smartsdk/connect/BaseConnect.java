/*
 * Keeps one client SSL socket to a remote host and moves bytes over it. connect checks the address
 * and starts a ConnectTask thread. That thread calls disconnect to tear down any earlier socket,
 * and in disconnect's callback it loads a BKS trust store, opens the SSL socket and starts a
 * HandlerThread whose SendHandler writes queued byte arrays. sendBytes feeds that queue, and
 * receiveCommand, called repeatedly by a receive loop such as ReceiveThread2, hands the input
 * stream to the subclass's parseCommand. The subclass learns results through notifyStatus: 0 after
 * a successful connect, 1 when a read or write fails, and 2 when the address, SSL setup or connect
 * fails.
 */
package com.zalnolio.smartsdk.connect;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zalnolio.cchelper.utils.InfoUtil;
import com.zalnolio.cchelper.utils.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyStore;

import javax.net.SocketFactory;
import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 后台连接类.
 */

abstract class BaseConnect {

	protected DataOutputStream outputStream;

	protected DataInputStream inputStream;

	protected Socket socket;

	/**
	 * 发送消息线程.
	 */
	protected HandlerThread sendThread;

	/**
	 * 发送消息队列.
	 */
	protected SendHandler sendHandler;

	/**
	 * 是否已经关闭连接.
	 */
	protected boolean closed = false;

	/**
	 * Guards teardown and setup together. The disconnect thread holds it for the whole teardown
	 * and, when reached through ConnectTask, for the whole new connection as well, so overlapping
	 * connects and releases run one after another.
	 */
	private Object lock = new Object();

	public void log(String txt) {
		Logger.d("[baseConnect]" + txt);
	}

	/** 连接远程端. */
	public void connect(final String ipaddr, int port, Context context) {

		// An unusable address is reported with status 2 at once on the caller's thread; the other
		// statuses are raised from the connect, send or receive threads.
		if (TextUtils.isEmpty(ipaddr) || !InfoUtil.isAvailableIp(ipaddr)) {
			Logger.e("Ip address is invalid!");
			notifyStatus(2);
			return;
		}
		Logger.d("start connect ");

		// The trust store is expected as a file in the app's internal files directory. If it is
		// absent, FileInputStream fails inside ConnectTask and the result is status 2.
		File rootDir = context.getFilesDir();
		String path = new File(rootDir, "cc_ssl_bks.bks").getPath();

		// Each call starts its own thread, and the lock makes overlapping calls run in turn, each
		// one replacing the previous connection.
		new Thread(new ConnectTask(ipaddr, port, path)).start();

	}

	/**
	 * Tears down with no callback; like disconnect, it returns before the socket is actually
	 * closed.
	 */
	public void release() {
		this.disconnect(null);
	}

	/** 关闭连接. */
	public void disconnect(final Callback cb) {
		// 清除发送队列
		clearSendQueue();
		// The send queue has already been emptied on the caller's thread. Teardown then runs on
		// this new thread, so disconnect returns at once, and the callback runs on this thread
		// while it still holds lock.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (lock) {
					// Already closed, so there is nothing to tear down, but the callback still
					// runs; this is how ConnectTask proceeds after a failed or released
					// connection.
					if (closed) {
						if (cb != null) {
							cb.onDone();
						}
						return;
					}
					if (sendThread != null) {
						// Quitting the looper ends the send thread and discards any messages still
						// queued on it.
						sendThread.quit();
						sendThread = null;
					}
					sendHandler = null;
					try {
						if (socket != null) {
							socket.close();
						}
						if (outputStream != null) {
							outputStream.close();
						}
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					socket = null;
					outputStream = null;
					inputStream = null;
					// closed stays true until a later ConnectTask completes a connection, so after
					// a failed reconnect isClosed still returns true.
					closed = true;

					if (cb != null) {
						cb.onDone();
					}
					log("connect release");
				}
			}
		}).start();

	}

	/**
	 * 是否已经关闭连接.
	 * 
	 * @return boolean 返回连接是否关闭
	 */
	public boolean isClosed() {
		return closed;
	}

	/** 发送消息. */
	protected void sendBytes(byte[] bytes) {
		// The field is read once into a local so that a concurrent disconnect nulling sendHandler
		// cannot cause a null dereference. With no handler the bytes are dropped without notice.
		// The array is queued by reference, so the caller must not change it before it is written.
		SendHandler handler = sendHandler;
		if (handler != null) {
			synchronized (handler) {
				Message m = handler.obtainMessage();
				m.obj = bytes;
				m.sendToTarget();
			}
		}
	}

	/**
	 * 清除发送队列.
	 */
	public void clearSendQueue() {
		// Removes every pending send for the current handler; disconnect calls this first so stale
		// data is not written during teardown.
		SendHandler handler = sendHandler;
		if (handler != null) {
			synchronized (handler) {
				handler.removeCallbacksAndMessages(null);
			}
		}
	}

	/**
	 * 接收命令.
	 */
	public void receiveCommand() throws IOException {
		log("Thread "+Thread.currentThread().getName()+" receiveCommand! mReader = " + inputStream);
		// With no stream, before a connect or after teardown, this returns at once without reading
		// or reporting anything.
		if (inputStream == null) {
			return;
		}

		// Keeps a reference to the stream being parsed so the failure check below can tell whether
		// it is still the current one.
		DataInputStream dir = inputStream;

		try {
			parseCommand(dir);
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e("receiveCommand exception. e = " + e.toString());

			// Status 1 is raised only if the connection is still marked open and the failed stream
			// has not been replaced or cleared by a disconnect or reconnect. The exception is
			// rethrown either way.
			if (!isClosed() && dir == inputStream && inputStream != null) {
				notifyStatus(1);
			}
			throw e;
		}
	}

	/**
	 * Blocks until exactly size bytes are in buf from index 0, asking each read only for what
	 * remains: for size 10, a read of 6 is followed by a read of at most 4. End of stream throws
	 * IOException, so the method either returns true or throws, and size 0 returns true without
	 * reading. Locking on the reader keeps two threads from splitting one message's bytes between
	 * them.
	 */
	protected boolean readFully(InputStream reader, byte[] buf, int size)
			throws IOException {
		synchronized (reader) {
			for (int total = 0, received = 0; total < size; total += received) {
				received = reader.read(buf, total, size - total);
				log(Thread.currentThread().getName()+":read byte count->"+received);
				if (received == -1) {
						throw new IOException("Socket connection is disconnected, return -1.");
				}
			}
		}

		return true;
	}

	/** 发送消息线程消息对象. */
	protected class SendHandler extends Handler {

		public SendHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Writes run one message at a time on the send thread, under the BaseConnect monitor,
			// and null or empty payloads are skipped. Each message wraps a fresh DataOutputStream
			// around the current socket's stream, and a write failure is reported as status 1.
			synchronized (BaseConnect.this) {
				byte[] bytes = (byte[]) msg.obj;
				if (bytes == null || bytes.length == 0) {
					return;
				}
				try {
					Socket s = socket;
					if (s == null) {
						return;
					}
					DataOutputStream _wr = new DataOutputStream(s.getOutputStream());
					log(getClass().getName() + ":" + "sendMessageBySocket");
					if (_wr != null) {
						_wr.write(bytes);
						_wr.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Logger.e("send message exception.");
					notifyStatus(1);
				} finally {
					// Runs on every exit from the try block, including the early return when there
					// is no socket.
					msg.obj = null;
				}
			}
		}
	}

	/**
	 * 解析命令.
	 * 
	 * @param reader
	 *            输入流
	 * @return boolean 返回处理结果
	 */
	protected abstract boolean parseCommand(InputStream reader)
			throws IOException;

	/**
	 * 通知连接状态.
	 * 
	 * @param status
	 *            连接状态
	 */
	protected abstract void notifyStatus(int status);

	/**
	 * Run by disconnect's thread after teardown, or at once if already closed; ConnectTask uses it
	 * to open the new connection.
	 */
	public interface Callback {
		public void onDone();
	}

	/**
	 * SSL settings used by ConnectTask: the trust store format, its password, the trust manager
	 * algorithm and the SSLContext protocol.
	 */
	private String keyStoreType = "BKS";
	private String password = "keystore_password";
	private String trustFactoryAlgorithm = "X509";
	private String protocol = "SSL";

	/**
	 * Holds lock only while handing off to disconnect. The SSL setup in its callback runs
	 * afterwards on the disconnect thread, under lock, once the old connection is gone.
	 */
	private class ConnectTask implements Runnable {
		private final String host;
		private final int port;
		private final String path;

		public ConnectTask(String host,int port,String path){
			this.host = host;
			this.port = port;
			this.path = path;
		}
		@Override
		public void run() {
			synchronized (lock) {
				disconnect(new Callback() {
					
					@Override
					public void onDone() {
						//ssl connect
						try{
							KeyStore trusted = KeyStore.getInstance(keyStoreType);
							
							log("path=" + path);
							FileInputStream in = new FileInputStream(path);
							trusted.load(in,password.toCharArray());
							in.close();
							TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(trustFactoryAlgorithm);
							trustFactory.init(trusted);
							TrustManager[] trustManagers = trustFactory.getTrustManagers();
							SSLContext sslContext = SSLContext.getInstance(protocol);
							// The store serves only as trust material; no key managers are given,
							// so no client certificate is presented.
							sslContext.init(null, trustManagers, null);
							
							SocketFactory socketFactory = sslContext.getSocketFactory();
							// Created unconnected so that client mode, host checking and the
							// handshake listener can be set before connecting.
							socket = socketFactory.createSocket();
							((SSLSocket)socket).setUseClientMode(true);
							// The certificate must also be issued for the host connected to.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								// Host name checking is set only on API 24 and above; on older
								// releases the socket proceeds without it.
								SSLParameters sslParameters = ((SSLSocket)socket).getSSLParameters();
								sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
								((SSLSocket)socket).setSSLParameters(sslParameters);
							}
							((SSLSocket)socket).addHandshakeCompletedListener(new HandshakeCompletedListener() {
								
								@Override
								public void handshakeCompleted(HandshakeCompletedEvent event) {
									log(BaseConnect.this.toString() + ":" + "handshakeCompleted " + event.toString());
									
								}
							});
						}catch(Exception e){
							e.printStackTrace();
							// Any failure while loading the trust store or creating the socket
							// ends here with status 2. closed stays true and no send thread is
							// started.
							notifyStatus(2);
							return;
						}
						
						InetSocketAddress socketAddr = new InetSocketAddress(
								host, port);
						try {
							// Disables Nagle's algorithm so small messages go out without delay; a
							// failure here is only logged.
							socket.setTcpNoDelay(true);
						} catch (SocketException e) {
							e.printStackTrace();
							Logger.e("" + e.getMessage());
						}
						try {
							
							// Waits at most 5000 ms for the connection. On failure the socket is
							// closed and status 2 is reported, with closed left true.
							socket.connect(socketAddr, 5000);
							outputStream = new DataOutputStream(socket.getOutputStream());
							inputStream = new DataInputStream(socket.getInputStream());
						} catch (Exception e) {
							e.printStackTrace();
							try {
								socket.close();
							} catch (IOException ce) {
								ce.printStackTrace();
							}
							notifyStatus(2);
							return;
						}
						
						// The connection is marked open only once both streams are set.
						closed = false;
						// disconnect has already nulled sendThread, so each successful connect
						// normally starts a fresh send thread and handler.
						if (sendThread == null) {
							sendThread = new HandlerThread("udp_send_thread");
							sendThread.start();
							sendHandler = new SendHandler(sendThread.getLooper());
						}
						// Reported last, after the send handler exists, so a listener reacting to
						// status 0 can send at once.
						notifyStatus(0);
						log(BaseConnect.this.toString() + ":" + "connect Success!");
					}
				});
			}
		}
	}

}
