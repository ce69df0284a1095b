package com.zalnolio.cchelper.xmpp;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol;
import com.zalnolio.cchelper.chat.CCChatMessage;

public interface ChatCallback {
  void onReceiveChatData(CCChatMessage message);
  //消息发送成功
  void onSendChatMessageSuccess(CCChatMessage message);
  //消息发送失败
  void onSendChatMessageFailed(CCChatMessage message);

  void onMessageSent(String streamId, String type, String followPath);

  void onSignalReceived(CChelperB2BProtocol.SignalProtocol signalProtocol);

  void onDisconnected();

  void onReconnected();
  public void onStatusText(String statusText);

  public void onErrorCode(int code);
}
