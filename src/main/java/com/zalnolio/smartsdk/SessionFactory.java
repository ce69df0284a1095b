/*
 * Creates a new RemoteSupportClient on each call; RemoteAssistanceManager's constructor uses it.
 */
package com.zalnolio.smartsdk;

final class SessionFactory {

    final static RemoteSupportClient createSession() {
        return new RemoteSupportClient();
    }
}
