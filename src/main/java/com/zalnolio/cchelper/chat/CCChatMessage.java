/*
 * Holds one chat message as a plain bean and maps it onto the chat_message table through
 * annotations: @Table names the table, @PrimaryKey marks id as the key, and each @Column gives the
 * column name and length for the field below it. Getters and setters only read and write fields,
 * with no checks or conversion, so nulls and any enum value pass through as given.
 */
package com.zalnolio.cchelper.chat;

import com.zalnolio.cchelper.plugin.db.annotation.Column;
import com.zalnolio.cchelper.plugin.db.annotation.PrimaryKey;
import com.zalnolio.cchelper.plugin.db.annotation.Table;

/**
 * 一条聊天消息，同时是数据库 ccimsdk.db 中 chat_message 表的一行
 */
@Table(name = "chat_message")
public class CCChatMessage {

    /** 消息类型 */
    public enum Type {
        /**
         * The longest constant name here, LOCATION, has 8 characters, and the msg_type column
         * below declares length 16.
         */
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    /** 发送状态 */
    public enum Status {
        /**
         * INPROGRESS, at 10 characters, is the longest enum constant name in this class, and every
         * enum column here declares length 16.
         */
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    /** 发送方还是接收方 */
    public enum UserType {
        SEND, RECEIVE
    }

    @PrimaryKey
    @Column(name = "id", length = 64)
    private String id;
    /**
     * A long is primitive, so a message whose time was never set holds 0; length 20 fits the 20
     * characters of Long.MIN_VALUE written in decimal.
     */
    @Column(name = "message_time", length = 20)
    private long messageTime;
    @Column(name = "user_type", length = 16)
    private UserType userType;
    @Column(name = "message_status", length = 16)
    private Status messageStatus;
    @Column(name = "chat_name", length = 128)
    private String chatName;
    @Column(name = "chat_from", length = 128)
    private String chatFrom;
    @Column(name = "chat_to", length = 128)
    private String chatTo;
    @Column(name = "msg_type", length = 16)
    private Type msgType;
    @Column(name = "message_text", length = 4096)
    private String messageText;
    @Column(name = "local_path", length = 512)
    private String localPath;
    @Column(name = "url", length = 512)
    private String url;
    @Column(name = "extra_url", length = 512)
    private String extraUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public Status getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Status messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getChatFrom() {
        return chatFrom;
    }

    public void setChatFrom(String chatFrom) {
        this.chatFrom = chatFrom;
    }

    public String getChatTo() {
        return chatTo;
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public Type getMsgType() {
        return msgType;
    }

    public void setMsgType(Type msgType) {
        this.msgType = msgType;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }
}
