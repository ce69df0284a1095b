/*
 * Daemon thread whose runOnce passes each step to BaseConnect.receiveCommand and lets its
 * IOException propagate; as a daemon, it does not keep the process alive.
 */
package com.zalnolio.smartsdk.connect;

import com.zalnolio.smartsdk.thread.LoopThread;

import java.io.IOException;

public class ReceiveThread2 extends LoopThread {

	private BaseConnect connection;

	public ReceiveThread2(BaseConnect connection) {
		this.connection = connection;
		setDaemon(true);
	}

	@Override
	public void runOnce() throws IOException {
		synchronized (this) {
			if (connection != null) {
				connection.receiveCommand();
			}
		}
	}
}
