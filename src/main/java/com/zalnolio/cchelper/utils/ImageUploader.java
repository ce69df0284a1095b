/*
 * Uploads a chat message's local image or video file to the upload URL held by XmppManager on a
 * new background thread, and reports the result through UploadCallback. uploadImage starts an
 * UploadThread, whose run checks the URL and hands IMAGE and VIDEO messages to uploadFile; other
 * message types end there with no callback. uploadFile checks the file, recompresses large images
 * into a temp file, and posts it with HttpUtils. On completion, parseUploadResponse writes the
 * returned URLs or a FAIL status onto the message before onSuccess or onFailure is called.
 */
package com.zalnolio.cchelper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnolio.cchelper.http.FileUploadParams;
import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.signal.XmppManager;

import java.io.File;

import org.json.JSONObject;

public class ImageUploader {

    public static int maxUploadSize = 5 * 1024 * 1024;
    /**
     * Images strictly larger than 5 * 1024 * 1024 = 5,242,880 bytes are recompressed before
     * upload; a file of exactly that size is sent unchanged.
     */
    private static int compressThreshold = 5 * 1024 * 1024;

    public static void uploadImage(Context context, CCChatMessage message, UploadCallback callback) {
        UploadThread thread = new UploadThread(message, callback, context);
        thread.start();
    }

    static class UploadThread extends Thread {
        private UploadCallback callback;
        private CCChatMessage msg;
        private Context context;

        public UploadThread(CCChatMessage msg, UploadCallback callback, Context context) {
            super();
            this.msg = msg;
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            String uploadUrl = XmppManager.getInstance().getUploadUrl();
            // An empty or null upload URL fails the message before any file is touched.
            if (TextUtils.isEmpty(uploadUrl)) {
                callback.onFailure(msg, "uploadUrl is empty");
                return;
            }
            switch (msg.getMsgType()) {
                case IMAGE:
                    uploadFile(context, uploadUrl, msg, callback);
                    break;
                case VIDEO:
                    uploadFile(context, uploadUrl, msg, callback);
                    break;
            }

        }

    }

    private static void uploadFile(Context context, String uploadUrl, final CCChatMessage msg, final UploadCallback callback) {
        File file2Upload = new File(msg.getLocalPath());

        if (!file2Upload.exists()) {
            showToast(context, "本地文件没有找到");
            callback.onFailure(msg, "本地文件没有找到");
            return;
        }

        // For IMAGE the check is case-sensitive and only accepts ".jpg" or ".png", so "a.JPG" is
        // rejected here.
        if (msg.getMsgType() == CCChatMessage.Type.IMAGE
                && !(file2Upload.getName().endsWith(".jpg") || file2Upload.getName().endsWith(".png"))) {
            showToast(context, "文件格式错误");
            callback.onFailure(msg, "文件格式错误");
            return;
        }

        if (msg.getMsgType() == CCChatMessage.Type.IMAGE) {
            // The ".jpg"/".png" check above guarantees a dot in the path, so the extension taken
            // here is "jpg" or "png". After this block file2Upload points at the temp file, so the
            // temp file's name, not the original's, is what gets uploaded.
            if (file2Upload.length() > compressThreshold) {
                int index = msg.getLocalPath().lastIndexOf(".");
                if (index != -1) {
                    file2Upload = FileUtils.createImageTempFile(context, msg.getLocalPath().substring(index + 1));
                    Bitmap bitmap = BitmapFactory.decodeFile(msg.getLocalPath());
                    FileUtils.saveBitmapCompressed(bitmap, file2Upload);
                    bitmap.recycle();
                }
            }
        }

        FileUploadParams files = new FileUploadParams();
        files.addFile(file2Upload.getName(), file2Upload);

        AsyncHttpURLConnection.AsyncHttpEvents callbackUpdload = new AsyncHttpURLConnection.AsyncHttpEvents() {

            @Override
            public void onHttpError(String errorMessage) {
                Logger.d("initAutoUpdateVersion errorMessage =" + errorMessage);
                callback.onFailure(msg, errorMessage);
            }

            @Override
            public void onHttpProgress(int bytesRead) {

            }

            @Override
            public void onHttpComplete(String response) {
                String errorString = parseUploadResponse(response, msg);
                if (TextUtils.isEmpty(errorString)) {
                    // An exception thrown by onSuccess is only printed; onFailure is not called
                    // for it.
                    try {
                        callback.onSuccess(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onFailure(msg, errorString);
                }
            }
        };

        HttpUtils.postFiles(uploadUrl, files, callbackUpdload);
    }

    /** The upload thread has no Looper for a toast: it is shown on the main thread. */
    private static void showToast(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(context, text);
            }
        });
    }

    /**
     * Returns null when "result" is "success", after storing "imageUrl" on the message; otherwise
     * marks the message FAIL and returns the server's "errorMsg". Any JSON error, such as a
     * non-JSON body or a missing key, leaves the return value "parseError". If "errorMsg" itself
     * is missing, the status is already FAIL and "parseError" is returned.
     */
    private static String parseUploadResponse(String response, CCChatMessage msg) {

        Logger.d("jdoe roomHttpResponseParse  response=" + response);

        String errorMsg = "parseError";

        try {
            JSONObject jsonStrings = new JSONObject(response);
            String result = jsonStrings.getString("result");

            if (!result.equals("success")) {
                msg.setMessageStatus(CCChatMessage.Status.FAIL);

                errorMsg = jsonStrings.getString("errorMsg");
            } else {
                String url = jsonStrings.getString("imageUrl");
                msg.setUrl(url);

                // The thumbnail URL inserts "_300x300" before the last dot, so "img/abc.png"
                // becomes "img/abc_300x300.png". With no dot, or a dot only at index 0, no extra
                // URL is set.
                int index = url.lastIndexOf(".");
                if (index > 0) {
                    String stufix = url.substring(index);
                    String extraUrl = url.substring(0, index) + "_300x300"+ stufix;
                    msg.setExtraUrl(extraUrl);
                }

                errorMsg = null;
            }
        } catch (Exception e1) {
        }

        return errorMsg;
    }

    public static interface UploadCallback {
        void onSuccess(CCChatMessage message) throws Exception;

        void onFailure(CCChatMessage message, String errorString);
    }

}
