/*
 * Callbacks for a connection error, connection closure and successful reconnection.
 */
package com.zalnolio.cchelper.xmpp;

interface ConnectionEvents {
    void onConnectionError(final Exception e);

    void onConnectionClosed();

    void onReconnectionSuccessful();
}
