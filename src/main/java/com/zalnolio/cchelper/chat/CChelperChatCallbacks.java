/*
 * Listener told of each received chat message and of each send's success or failure.
 */
package com.zalnolio.cchelper.chat;

/**
 * 聊天消息的收发回调
 */
public interface CChelperChatCallbacks {
    void onReceiveChatData(CCChatMessage message);

    void onSendChatMessageFailed(CCChatMessage message);

    void onSendChatMessageSuccess(CCChatMessage message);
}
