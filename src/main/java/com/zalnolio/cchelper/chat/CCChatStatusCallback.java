/*
 * Single-method listener that is told when a chat session is closed.
 */
package com.zalnolio.cchelper.chat;

/**
 * 聊天会话状态回调
 */
public interface CCChatStatusCallback {
    void onCloseChat();
}
