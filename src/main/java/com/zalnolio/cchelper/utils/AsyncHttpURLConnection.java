/*
 * Runs one HTTP request on a new thread and reports through AsyncHttpEvents. send starts the
 * thread; sendHttpMessage opens and configures the connection, writes a multipart body when files
 * were given or a UTF-8 text body for POST, then reads the whole response when the status is 200.
 * The outcome arrives as onHttpComplete with the body or onHttpError with a message, and uploads
 * also call onHttpProgress; all callbacks run on the worker thread, not the caller's.
 */
package com.zalnolio.cchelper.utils;

import com.zalnolio.cchelper.http.FileUploadParams;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 在自己的线程里发一次 HTTP 请求（文本或 multipart 文件），结果交给 AsyncHttpEvents
 */
public class AsyncHttpURLConnection {
    /**
     * Applied to both connecting and reading, so each phase can wait up to 8 seconds.
     */
    private static final int HTTP_TIMEOUT_MS = 8000;

    public interface AsyncHttpEvents {
        void onHttpError(String errorMessage);

        void onHttpComplete(String response);

        /**
         * Receives the running count of file bytes written so far, not a total size or a
         * percentage.
         */
        void onHttpProgress(int total);
    }

    private final String method;
    private final String url;
    private final String message;
    private final FileUploadParams files;
    private final AsyncHttpEvents events;

    /**
     * For methods other than POST the message is ignored and no body is sent.
     */
    public AsyncHttpURLConnection(String method, String url, String message, AsyncHttpEvents events) {
        this(method, url, message, null, events);
    }

    public AsyncHttpURLConnection(String url, FileUploadParams files, AsyncHttpEvents events) {
        this("POST", url, null, files, events);
    }

    private AsyncHttpURLConnection(String method, String url, String message, FileUploadParams files,
                                   AsyncHttpEvents events) {
        this.method = method;
        this.url = url;
        this.message = message;
        this.files = files;
        this.events = events;
    }

    public void send() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendHttpMessage();
            }
        }).start();
    }

    private void sendHttpMessage() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            if (files != null) {
                writeFiles(connection);
            } else if ("POST".equals(method)) {
                byte[] body = message == null ? new byte[0] : message.getBytes("UTF-8");
                connection.setDoOutput(true);
                // Fixed-length mode sends a Content-Length header and streams without buffering;
                // the bytes written must match body.length exactly.
                connection.setFixedLengthStreamingMode(body.length);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes such as 204, is reported as an
            // error.
            if (status != HttpURLConnection.HTTP_OK) {
                events.onHttpError("Non-200 response to " + method + " to URL: " + url + " : "
                        + connection.getHeaderField(null));
                return;
            }
            InputStream in = connection.getInputStream();
            String response = readFully(in);
            in.close();
            events.onHttpComplete(response);
        } catch (SocketTimeoutException e) {
            events.onHttpError("HTTP " + method + " to " + url + " timeout");
        } catch (IOException e) {
            events.onHttpError("HTTP " + method + " to " + url + " error: " + e.getMessage());
        } finally {
            // Runs on every exit, including the early return after a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void writeFiles(HttpURLConnection connection) throws IOException {
        // The boundary is "----" plus 32 random hex characters, new for each request.
        String boundary = "----" + UUID.randomUUID().toString().replaceAll("-", "");
        connection.setDoOutput(true);
        // Chunk length 0 selects the default chunk size, so files are streamed without knowing the
        // total length in advance.
        connection.setChunkedStreamingMode(0);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        // Counts across all files: a 10000-byte file then a 5000-byte one typically reports 8192,
        // 10000, then 15000.
        int total = 0;
        byte[] buffer = new byte[8192];
        for (Map.Entry<String, File> entry : files.getFiles().entrySet()) {
            File file = entry.getValue();
            out.writeBytes("--" + boundary + "\r\n");
            // Written as UTF-8 bytes because writeBytes keeps only the low byte of each char and
            // would mangle non-ASCII file names.
            out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file.getName() + "\"\r\n").getBytes("UTF-8"));
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            FileInputStream in = new FileInputStream(file);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    events.onHttpProgress(total);
                }
            } finally {
                in.close();
            }
            out.writeBytes("\r\n");
        }
        out.writeBytes("--" + boundary + "--\r\n");
        out.close();
    }

    private static String readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }
}
