/*
 * Sends a gzip-compressed payload to a query engine endpoint whose URL comes from the shared
 * ACConfig (router address, service name, version) and signs each attempt with ACSigner, carrying
 * the signature fields in X-Zc headers. performRequest makes up to three attempts; one succeeds
 * only when the response header X-Zc-Msg-Name equals X-Zc-Ack. A non-ack reply or an EOFException
 * uses up an attempt, while any other IOException ends the call at once. isOnline is a separate
 * connectivity check that does not touch the request path.
 */
package com.bradalin.inspire.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.bradalin.inspire.common.ACConfig;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * ACHttpService is responsible for sending requests to the query engine service
 */
public class ACHttpService {
    private static final String TAG = "ACHttpService";

    private ACConfig config;

    /**
     * constructor function
     * @param config the config
     */
    public ACHttpService(ACConfig config) {
        this.config = config;
    }

    /**
     * check whether it's online
     * @param context the android context
     * @return true if it's online
     */
    public boolean isOnline(Context context) {
        boolean isOnline;
        try {
            // Without the network-state permission this lookup throws SecurityException, which the
            // catch below treats as online so that sending is not blocked.
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            isOnline = (netInfo != null && netInfo.isConnectedOrConnecting());
            if (!isOnline) {
                Log.v(TAG, "ConnectivityManager says we are not online");
            }
        } catch (final SecurityException e) {
            isOnline = true;
            if (config.getMode() == ACConfig.TEST_MODE) {
                Log.v(TAG, "Don't have permission to check connectivity, will assume we are online");
            }
        }
        return isOnline;
    }

    /**
     * Performs an HTTP request with client provided payload.
     * This method will wait until a response was received, otherwise
     * it will retry up to three times.
     *
     * @param methodName the method name to send the request to
     * @param payload the payload should be posted
     * @throws IOException exception
     */
    public void performRequest(String methodName, String payload) throws IOException {

        String endpointUrl = genFullUrl(methodName);

        if (config.getMode() == ACConfig.TEST_MODE) {
            Log.d(TAG, endpointUrl);
        }

        // Retry up to three times
        int retry = 0;
        boolean succeed = false;

        // Ends on the first acknowledged reply, or once three attempts have failed and retry has
        // reached 3.
        while (retry < 3 && !succeed) {
            InputStream in = null;
            OutputStream out = null;
            BufferedOutputStream bout = null;
            HttpURLConnection connection = null;
            try {
                /* Now create our connection */
                final URL url = new URL(endpointUrl);
                // A new connection is opened on every attempt, and the finally block disconnects
                // it, so no state carries over between retries.
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(10000);

                // Signing again on each attempt gives a fresh timestamp and nonce; the sign target
                // is the bare method name with an empty sub domain.
                ACSignature signature = ACSigner.genSignature(config.getDeveloperId(), config.getDomain(),
                        "", methodName, config.getSecretKey(), config.getAuthTimeout());

                // Apply HTTP headers
                connection.setRequestProperty("Content-Type", "text/json");
                // Declares the body as gzip because encodeData compresses it before writing.
                connection.setRequestProperty("Content-Encoding", "gzip");
                connection.setRequestProperty("X-Zc-Major-Domain", config.getDomain());
                connection.setRequestProperty("X-Zc-Developer-Id", String.valueOf(config.getDeveloperId()));
                connection.setRequestProperty("X-Zc-Access-Key", config.getAccessKey());
                connection.setRequestProperty("X-Zc-Timestamp", String.valueOf(signature.getTimestamp()));
                connection.setRequestProperty("X-Zc-Timeout", String.valueOf(signature.getTimeout()));
                connection.setRequestProperty("X-Zc-Nonce", signature.getNonce());
                connection.setRequestProperty("X-Zc-Developer-Signature", signature.getSignature());

                // A null or empty payload sends no body and leaves the request method at the
                // HttpURLConnection default, GET.
                if (payload != null && payload.length() > 0) {
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    out = connection.getOutputStream();
                    out.write(encodeData(payload));
                    // Nulling out after the explicit close keeps the finally block from closing it
                    // again.
                    out.close();
                    out = null;

                    Log.d(TAG, payload);
                }

                in = connection.getInputStream();
                // Reads the whole body first even though only the header decides success; the body
                // is logged when the reply is not an ack.
                byte[] response = slurp(in);
                String name = connection.getHeaderField("X-Zc-Msg-Name");

                // Any other header value, including a missing one, counts as a failed attempt and
                // triggers another try.
                if (name != null && name.equals("X-Zc-Ack")) {
                    Log.d(TAG, name);
                    succeed = true;
                } else {
                    Log.d(TAG, new String(response, "utf-8"));
                    retry++;
                }
                in.close();
                in = null;

            } catch (final EOFException e) {
                // Only EOFException is retried; the connection is still released by the finally
                // block.
                Log.d(TAG,
                        "Failure to connect, likely caused by a known issue with Android lib. Retrying.");
                retry++;
            } catch (final IOException e) {
                // Any other I/O failure, such as a connect or read timeout, is rethrown
                // immediately without using the remaining attempts.
                throw e;
            } finally {
                if (bout != null) {
                    try {
                        bout.close();
                    } catch (final IOException ignored) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (final IOException ignored) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (final IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // Success always leaves retry below 3, so this is reached only after failures, e.g.
        // non-ack, EOF, non-ack gives retry 3.
        if (retry >= 3) {
            Log.d(TAG, "Could not connect to ExampleCloud service after three retries.");
            throw new IOException("Could not connect to ExampleCloud service after three retries.");
        }
    }

    private static byte[] slurp(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] data = new byte[8192];

        // Copies the stream in 8192-byte chunks until read returns -1, so the whole response ends
        // up in memory.
        while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }

        buffer.flush();
        return buffer.toByteArray();
    }

    private String genFullUrl(String path) {
        return "http://" + config.getRouterAddr() + "/" +
                config.getQueryEngineServiceName() + "/v" +
                config.getQueryEngineServiceVersion() + "/" +
                path;
    }

    private byte[] encodeData(String rawMessage) throws IOException {
        // The compressed size is not known in advance, so the uncompressed byte length serves as
        // the starting buffer capacity.
        ByteArrayOutputStream os = new ByteArrayOutputStream(rawMessage.getBytes().length);
        GZIPOutputStream gos = new GZIPOutputStream(os);
        gos.write(rawMessage.getBytes());
        // Closing the gzip stream writes its trailer, so this has to happen before the bytes are
        // taken from os.
        gos.close();
        byte[] compressed = os.toByteArray();
        os.close();
        return compressed;
    }
}
