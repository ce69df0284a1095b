/*
 * Performs the HTTP exchange that every manager uses. sendReq queues a task on a shared pool of
 * daemon threads. There request() builds the URL from the service name, version and message name,
 * adds domain headers and, for signed calls with a session, signature headers, posts the message
 * as JSON and parses the reply. A reply goes to the ACMsgListener and an ACException goes to the
 * BaseCallback, each posted to the main looper. request() itself blocks and is called directly by
 * code that already runs off the main thread, such as the chunked upload.
 */
package com.bradalin.cloudservice;

import android.os.Handler;
import android.os.Looper;

import com.bradalin.common.ACConfiguration;
import com.bradalin.inspire.common.ACConfig;
import com.bradalin.inspire.utils.ACSignature;
import com.bradalin.inspire.utils.ACSigner;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests to one cloud service at the router: each ACMsg is POSTed as JSON to
 * http://router/service/vVersion/msgName on a worker thread. A signed request carries the
 * logged-in user's id and an HMAC of the target made with the user's token (ACSigner). The reply
 * names itself in the X-Zc-Msg-Name header: X-Zc-Err carries {"errorCode","error"}, anything else
 * is the reply message. Callbacks run on the main thread.
 */
public class ACBaseManager {
    /**
     * Tag for the debug log line that records each request target.
     */
    private static final String TAG = "ACBaseManager";
    /**
     * The service names its reply in this header; a reply without it is treated as no reply at
     * all.
     */
    static final String MSG_NAME_HEADER = "X-Zc-Msg-Name";
    /**
     * Header value that marks the reply body as an error object rather than a message.
     */
    static final String ERROR_NAME = "X-Zc-Err";
    /**
     * Passed to ACSigner.genSignature, and the value the signature reports back is sent in
     * X-Zc-Timeout.
     */
    private static final int SIGN_TIMEOUT = 300;

    /**
     * One static pool serves every manager; a cached pool adds threads for concurrent requests and
     * reuses idle ones, and daemon threads do not keep the process alive.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ac-request");
            thread.setDaemon(true);
            return thread;
        }
    });

    protected final String serviceName;
    protected final int serviceVersion;
    protected final String routerAddr;

    public ACBaseManager(String serviceName, int serviceVersion, String routerAddr) {
        this.serviceName = serviceName;
        this.serviceVersion = serviceVersion;
        this.routerAddr = routerAddr;
    }

    /** Sends a signed request: the callback gets errors, the listener the reply. */
    protected void sendReq(ACMsg req, BaseCallback callback, ACMsgListener listener) {
        // Signing is only requested here; request() adds the signature only when a session exists.
        sendReq(req, true, callback, listener);
    }

    protected void sendReq(final ACMsg req, final boolean sign, final BaseCallback callback,
                           final ACMsgListener listener) {
        // Returns at once; every result reaches the caller through the listener or callback.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // IO and JSON failures are mapped to ACException inside request(), which is
                    // the only exception type turned into callback.error.
                    final ACMsg resp = request(req, sign);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.finish(resp);
                        }
                    });
                } catch (final ACException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.error(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * A Handler bound to the main looper can be created and posted to from any thread.
     */
    static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Does the exchange on the calling thread. */
    ACMsg request(ACMsg req, boolean sign) throws ACException {
        // For example, "zc-account", version 1 and message "login" give the target
        // "zc-account/v1/login"; the same string is signed, logged and appended to the router URL.
        String target = serviceName + "/v" + serviceVersion + "/" + req.getName();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("http://" + routerAddr + "/" + target).openConnection();
            // Exceeding either timeout raises an IOException, which ends up as INTERNET_ERROR.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/json");
            ACConfig config = ACConfiguration.getConfig();
            // A null sub-domain becomes "" for both the header and the signature, so the two
            // always agree.
            String subDomain = req.getSubDomain() == null ? "" : req.getSubDomain();
            connection.setRequestProperty("X-Zc-Major-Domain", config.getDomain());
            connection.setRequestProperty("X-Zc-Sub-Domain", subDomain);
            connection.setRequestProperty("X-Zc-Developer-Id", String.valueOf(config.getDeveloperId()));
            // If signing was requested but no session exists, the request still goes out, only
            // without user headers.
            if (sign && ACSession.isLogin()) {
                // The signature covers the developer id, both domains, the target and the token;
                // the request body is not among its inputs.
                ACSignature signature = ACSigner.genSignature(config.getDeveloperId(), config.getDomain(),
                        subDomain, target, ACSession.getToken(), SIGN_TIMEOUT);
                connection.setRequestProperty("X-Zc-User-Id", String.valueOf(ACSession.getUserId()));
                connection.setRequestProperty("X-Zc-Timestamp", String.valueOf(signature.getTimestamp()));
                connection.setRequestProperty("X-Zc-Timeout", String.valueOf(signature.getTimeout()));
                connection.setRequestProperty("X-Zc-Nonce", signature.getNonce());
                connection.setRequestProperty("X-Zc-User-Signature", signature.getSignature());
            }
            byte[] body = req.toJSONObject().toString().getBytes("UTF-8");
            LogUtil.d(TAG, target);
            // Obtaining the output stream starts the connection, so all headers must be set before
            // this point.
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            // For statuses of 400 and above getInputStream would throw, so the body is read from
            // the error stream, which may be null.
            int status = connection.getResponseCode();
            String name = connection.getHeaderField(MSG_NAME_HEADER);
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : new String(slurp(in), "UTF-8");
            // Without a name header, status 200 becomes INVALID_PAYLOAD and any other status is
            // used as the code itself, e.g. HTTP 502 gives code 502.
            if (name == null) {
                throw new ACException(status == 200 ? ACException.INVALID_PAYLOAD : status,
                        "no reply from " + target + ": HTTP " + status);
            }
            // An empty body parses as an empty object, so a named reply without a body yields a
            // message with no fields.
            JSONObject json = new JSONObject(text.length() == 0 ? "{}" : text);
            // A missing "errorCode" falls back to INVALID_PAYLOAD and a missing "error" falls back
            // to an empty text.
            if (ERROR_NAME.equals(name)) {
                throw new ACException(json.optInt("errorCode", ACException.INVALID_PAYLOAD),
                        json.optString("error", ""));
            }
            ACMsg resp = new ACMsg();
            resp.setName(name);
            resp.fromJSONObject(json);
            return resp;
        } catch (IOException e) {
            throw new ACException(ACException.INTERNET_ERROR, e.toString());
        } catch (JSONException e) {
            throw new ACException(ACException.INVALID_PAYLOAD, e.toString());
        } finally {
            // Runs on success and on every thrown path, so no connection is left open.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the whole stream into memory in 8 KiB blocks and closes it, so large replies are held
     * in full.
     */
    private static byte[] slurp(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[8192];
        int n;
        while ((n = in.read(data)) != -1) {
            buffer.write(data, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }
}
