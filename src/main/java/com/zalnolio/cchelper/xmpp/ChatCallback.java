/*
 * Callback contract through which received chat messages, send success or failure, connection up
 * and down events, remote and protocol signals, status text and integer status codes reach a
 * listener.
 */
package com.zalnolio.cchelper.xmpp;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol;
import com.zalnolio.cchelper.chat.CCChatMessage;

public interface ChatCallback {
  void onReceiveChatData(CCChatMessage message);
  //消息发送成功
  void onSendChatMessageSuccess(CCChatMessage message);
  //消息发送失败
  void onSendChatMessageFailed(CCChatMessage message);

  void onConnected();

  void onRemoteSignal(String fromUUID, String messageId, String responseText);

  void onSignalProtocol(CChelperB2BProtocol.SignalProtocol signalProtocol);

  void onDisconnected();

  public void onMessage(String statusText);

  public void onStatusChange(int code);
}
