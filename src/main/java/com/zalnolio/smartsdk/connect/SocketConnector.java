/*
 * Frames signalling messages over the socket managed by BaseConnect and turns its events into
 * ConnectorListener callbacks. Outgoing frames are a two-byte type, a four-byte big-endian length
 * and the body; a relayed frame wraps a complete signal frame. parseCommand consumes one frame per
 * call. For a signal frame it parses a SignalProtocol and passes it to mHandler. Status codes from
 * notifyStatus and parsed signals both travel as Handler messages, so the listener is called on
 * the thread that owns mHandler's Looper.
 */
package com.zalnolio.smartsdk.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol;
import com.zalnolio.cchelper.utils.InfoUtil;
import com.zalnolio.cchelper.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description:
 * socket 连接类
 */

class SocketConnector extends BaseConnect {
    /**
     * Message ids; notifyStatus passes its status code straight through as one of these, so a code
     * reaches the listener only if it matches a case here.
     */
    private static final int MSG_CONNECTED_SUCCESS = 0;
    private static final int MSG_SOCKET_EXCEPTION = 1;
    private static final int MSG_CONNECTED_FAILED = 2;
    private static final int MSG_SIGNAL_RECEIVED = 4;

    // size of the message type field
    private static final int B2B_HEADER_SIZE = 2;
    /**
     * Values written into the two-byte type field. Both fit in one byte, so the first byte sent is
     * zero.
     */
    private static final int B2B_TYPE_SIGNAL = 0xEF;
    private static final int B2B_TYPE_RELAYED_SIGNAL = 0xEE;

    private ConnectorListener listener;

    public void setConnectorListener(ConnectorListener listener) {
        // Logs only when the listener changes. Null detaches it, and handleMessage then drops
        // every event.
        if (this.listener != listener) {
            this.listener = listener;
            log("setOnConnectorListener===>>>" + this.listener);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECTED_SUCCESS: {
                    log("MSG_CONNECTED_SUCCESS" + listener);
                    if (listener != null) {
                        listener.onConnected();
                    }
                    break;
                }

                case MSG_CONNECTED_FAILED: {
                    if (listener != null) {
                        listener.onConnectedFailed();
                    }
                    break;
                }

                case MSG_SOCKET_EXCEPTION: {
                    if (listener != null) {
                        // An exception is not reported once the inherited closed flag is set.
                        if (!closed) {
                            listener.onSocketException();
                        }
                    }
                    break;
                }
                // break above: does not continue into MSG_SIGNAL_RECEIVED

                case MSG_SIGNAL_RECEIVED: {
                    log("mListener====>" + listener);
                    if (listener != null) {
                        listener.onSignal((SignalProtocol) msg.obj);
                    }
                    break;
                }
            }
        }
    };


    public void connect(Context context, String serverIp, int port) {
        // Only reorders the arguments for BaseConnect.connect.
        super.connect(serverIp, port, context);
    }

    @Override
    protected boolean parseCommand(InputStream input) throws IOException {
        // Locks the stream so that two callers cannot interleave the reads of one frame.
        synchronized (input) {
            Logger.d("Thread " + Thread.currentThread().getName() + " decodeServerMessage");

            byte[] tmpTypeStream = new byte[2];
            byte[] tmpLengthStream = new byte[4];

            // read message type
            if (!readFully(input, tmpTypeStream, 2)) {
                return false;
            }
            short messageType = InfoUtil.bytesToShort(tmpTypeStream, 0);
            Logger.d("VideoMessage Type is:" + messageType);

            // Only signal frames are parsed here; a relayed frame's inner signal frame follows its
            // outer length. For any other type the length and body are read and skipped, and true
            // is returned.
            switch (messageType) {
                case B2B_TYPE_SIGNAL:
                    // get the length of signal
                    if (!readFully(input, tmpLengthStream, 4)) {
                        return false;
                    }
                    int bodyLen = InfoUtil.bytesToInt(tmpLengthStream, 0);
                    // A negative length rejects the frame before any buffer is allocated.
                    if (bodyLen < 0) {
                        Logger.d("Invalid signal length:" + bodyLen);
                        return false;
                    }
                    byte[] signal = readBody(input, bodyLen);
                    if (signal == null) {
                        return false;
                    }
                    // parseFrom throws an IOException subclass on malformed bytes, which
                    // propagates out of this method.
                    SignalProtocol msg = SignalProtocol.parseFrom(signal);
                    log("Video signal===" + msg.toString());
                    sendMessage(MSG_SIGNAL_RECEIVED, msg);
                    break;
                case B2B_TYPE_RELAYED_SIGNAL:
                    // Only the outer length is read; the wrapped signal frame is parsed by the next call.
                    if (!readFully(input, tmpLengthStream, 4)) {
                        return false;
                    }
                    break;
                default:
                    if (!readFully(input, tmpLengthStream, 4)) {
                        return false;
                    }
                    int skipLen = InfoUtil.bytesToInt(tmpLengthStream, 0);
                    // Unknown frames are consumed in full so the next call starts at a frame
                    // boundary.
                    if (skipLen < 0 || readBody(input, skipLen) == null) {
                        return false;
                    }
                    break;
            }
            return true;
        }
    }

    private byte[] readBody(InputStream input, int length) throws IOException {
        // Reads in chunks of at most 8192 bytes, so the buffer grows only as bytes arrive; a
        // length of 20000 reads 8192, 8192 and 3616. A length of 0 returns an empty array, and an
        // early end of stream returns null.
        byte[] chunk = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            if (!readFully(input, chunk, n)) {
                return null;
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    private void sendMessage(int msgId, Object obj) {
        // obtainMessage reuses a pooled Message, and obj stays null when none is given.
        Message msg = mHandler.obtainMessage(msgId);
        if (obj != null) {
            msg.obj = obj;
        }
        msg.sendToTarget();
    }

    @Override
    protected void notifyStatus(int status) {
        // The status code itself becomes the message id.
        sendMessage(status, null);
    }

    @Override
    public void clearSendQueue() {
        // Also drops pending handler messages, so callbacks and received signals not yet delivered
        // are lost.
        super.clearSendQueue();
        if (mHandler != null) {
            synchronized (mHandler) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * 发送信令给SOCKET服务器
     *
     * @param command 信令
     */
    public void sendSignal(byte[] command) {
        // Example: a 10-byte command gives a 16-byte frame whose first six bytes are 0x00 0xEF
        // 0x00 0x00 0x00 0x0A, followed by the command.
        byte[] header = new byte[B2B_HEADER_SIZE + 4 + command.length];
        int length = command.length;
        header[0] = (byte) (B2B_TYPE_SIGNAL >> 8);
        header[1] = (byte) (B2B_TYPE_SIGNAL);
        header[2] = (byte) (length >> 24);
        header[3] = (byte) (length >> 16);
        header[4] = (byte) (length >> 8);
        header[5] = (byte) (length);

        // copy
        System.arraycopy(command, 0, header, B2B_HEADER_SIZE + 4, length);
        sendBytes(header);
    }

    /**
     * 发送信令给SOCKET服务器
     *
     * @param command 信令
     */
    public void sendRelayedSignal(byte[] command) {
        int bodyLength = command.length;
        // The outer length counts the inner type and length fields plus the body. For a 10-byte
        // command the outer length is 16 and the inner length 10, giving a 22-byte frame with the
        // command at offset 12.
        int length = bodyLength + 2 + 4;
        byte[] header = new byte[B2B_HEADER_SIZE * 2 + 2 * 2 + 4 + bodyLength];
        header[0] = (byte) (B2B_TYPE_RELAYED_SIGNAL >> 8);
        header[1] = (byte) (B2B_TYPE_RELAYED_SIGNAL);
        header[2] = (byte) (length >> 24);
        header[3] = (byte) (length >> 16);
        header[4] = (byte) (length >> 8);
        header[5] = (byte) (length);
        header[6] = (byte) (B2B_TYPE_SIGNAL >> 8);
        header[7] = (byte) (B2B_TYPE_SIGNAL);
        header[8] = (byte) (bodyLength >> 24);
        header[9] = (byte) (bodyLength >> 16);
        header[10] = (byte) (bodyLength >> 8);
        header[11] = (byte) bodyLength;
        System.arraycopy(command, 0, header, B2B_HEADER_SIZE * 2 + 4 + 2 * 2,
                command.length);
        sendBytes(header);
    }

    // 监听器
    public interface ConnectorListener {

        /**
         * Callback when an socket exception occurred.
         */
        void onSocketException();

        /**
         * Callback when server sends signal to client,
         *
         * @param protocol signal sent by server.
         */
        void onSignal(SignalProtocol protocol);

        /**
         * 接通成功
         */
        void onConnected();

        /**
         * Delivered for MSG_CONNECTED_FAILED.
         */
        void onConnectedFailed();
    }

}
