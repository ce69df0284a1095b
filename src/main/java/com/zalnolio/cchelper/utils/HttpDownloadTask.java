/*
 * Downloads a URL into a local file on a new background thread and reports through Callback:
 * onDownloaded with the file path once a 200 response body is fully written, otherwise onError
 * with a message. Callbacks run on that worker thread, not on the caller's. An EOFException starts
 * the whole request again on a fresh thread via send, with retries counted in count up to
 * maxCount.
 */
package com.zalnolio.cchelper.utils;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpDownloadTask {

    public interface Callback {
        public void onDownloaded(String string);

        public void onError(String error);
    }

    private final String url;

    private final Callback callback;

    private final String filePath;

    /**
     * Number of EOF retries already started for this instance; compared against maxCount, so at
     * most five retries follow the first attempt.
     */
    private int count = 0;

    private int maxCount = 5;

    public HttpDownloadTask(String url, String filePath, Callback callback) {
        this.url = url;
        this.callback =  callback;
        this.filePath = filePath;
        this.count = 0;
    }

    public void send() {
        Runnable netThread = new Runnable() {
            @Override
            public void run() {
                sendHttpMessage();
            }
        };
        new Thread(netThread).start();
    }

    private void sendHttpMessage() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setDoInput(true);
            // A timeout before the body is read reaches the SocketTimeoutException branch as a
            // timeout error; a timeout while copying the body is caught by the inner handler as a
            // generic error.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.connect();
            int status = conn.getResponseCode();
            if (status == 200) {
                int byteRead;
                File file = new File(filePath);
                try {
                    is = conn.getInputStream();
                    // createNewFile does nothing if the file already exists, and FileOutputStream
                    // then truncates it, so an existing file at filePath is overwritten.
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    byte byteBuf[] = new byte[1024];
                    while ((byteRead = is.read(byteBuf)) != -1) {
                        fos.write(byteBuf, 0, byteRead);
                    }
                    is.close();
                    callback.onDownloaded(filePath);
                } catch (Exception ex) {
                    this.callback.onError("HTTP  to " + this.url + " error: " + ex.getMessage());
                } finally {
                    try {
                        conn.disconnect();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // getHeaderField(null) returns the HTTP status line, for example "HTTP/1.1 404 Not
                // Found", which ends up in the error message.
                this.callback.onError("Non-200 response to URL: " + this.url + " : " + conn.getHeaderField(null));
                conn.disconnect();
            }
        } catch(SocketTimeoutException ste) {
            ste.printStackTrace();
            this.callback.onError("HTTP  to " + this.url + " timeout");
        } catch (EOFException eof) {
            // retry up to maxCount times before reporting the error
            if (count < maxCount) {
                // The retry runs on a new thread while this one continues into the finally block
                // and disconnects its own connection.
                count++;
                send();
            } else {
                this.callback.onError("HTTP  to " + this.url
                        + " error: " + eof.getMessage());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            this.callback.onError("HTTP  to " + this.url + " error: " + ex.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
