/*
 * Supplies the ChatSignalClient that XmppManager wraps, always a new XmppSessionImpl.
 */
package com.zalnolio.cchelper.signal;

final class SessionFactory {
	public static ChatSignalClient createSignalClient() {
		return new XmppSessionImpl();
	}
}
