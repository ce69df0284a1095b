/*
 * Declares what a chat signalling transport offers: setup with a context and two hosts, connecting
 * as a user, sending chat messages, text or bytes with or without a named recipient, registering
 * chat callbacks and one signal listener, and stopping.
 */
package com.zalnolio.cchelper.signal;

import android.content.Context;

import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.chat.CChelperChatCallbacks;

/**
 * Package-private contract for the chat signalling transport; only types inside
 * com.zalnolio.cchelper.signal can implement or call it.
 */
interface ChatSignalClient {

    void sendChatMessage(CCChatMessage message);

    void sendBytes(byte[] data);

    void connect(String userId);

    void stop();

    void addCallbacks(CChelperChatCallbacks callbacks);

    void removeCallbacks(CChelperChatCallbacks callbacks);

    void setSignalListener(SignalListener listener);

    void sendMessageTo(String to, String message);

    void sendSignalBytes(String to, byte[] bytes);

    String getVersion();

    void initialize(Context context, String firstHost, String secondHost);

    String getSessionId();
}
