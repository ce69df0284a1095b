/*
 * Receives a signalling transport's events: connection changes, status codes, remote signals, text
 * messages and decoded SignalProtocol messages.
 */
package com.zalnolio.cchelper.signal;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol;

public interface SignalListener {
    void onStatusChange(int status);

    void onRemoteSignal(String from, String to, String signal);

    void onSignalProtocol(CChelperB2BProtocol.SignalProtocol protocol);

    void onConnected();

    void onMessage(String message);

    void onDisconnected();
}
