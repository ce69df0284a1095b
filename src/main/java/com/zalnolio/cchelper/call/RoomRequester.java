/*
 * Posts a fixed request body to a room URL and turns the reply into ICE server settings for a
 * WebRTC peer connection. The reply body goes through RSAUtils_php.decryptDataUsePublicKey, is
 * parsed as JSON and must carry a "result" of "SUCCESS". Top-level credentials are stored in
 * fields before the nested "pc_config" string is parsed, so servers lacking their own username or
 * credential fall back to them. Outcomes reach the caller through Listener: onResponse with a
 * RoomResult, or onError with a message.
 */
package com.zalnolio.cchelper.call;

import com.zalnolio.cchelper.utils.AsyncHttpURLConnection;
import com.zalnolio.cchelper.utils.HttpUtils;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.RSAUtils_php;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

public class RoomRequester {

    private final String url;
    private final String requestBody;
    private final Listener listener;

    /**
     * Filled from the top-level reply before ICE servers are parsed; stays "" when the key is
     * absent, because optString returns "" for missing keys.
     */
    private String localUsername = "";
    private String localPassword = "";
    /**
     * optInt yields 0 when "ttl" is missing.
     */
    private int ttl;

    public RoomRequester(String url, String requestBody, Listener listener) {
        this.url = url;
        this.requestBody = requestBody;
        this.listener = listener;
    }

    /**
     * Each call sends a new POST, and each successful reply overwrites the stored credential
     * fields.
     */
    public void connect() {
        Logger.d("Connecting to : " + url);
        HttpUtils.postMessage(url, requestBody, new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpError(String errorMessage) {
                Logger.e("Connection error: " + errorMessage);
                listener.onError(errorMessage);
            }

            @Override
            public void onHttpComplete(String response) {
                // Decryption comes before parsing, so any decrypted text that is not valid JSON
                // ends in onError.
                String decryptedResponse = RSAUtils_php.decryptDataUsePublicKey(response);
                parseResponse(decryptedResponse);
            }

            @Override
            public void onHttpProgress(int statusCode) {
            }
        });
    }

    private void parseResponse(String response) {
        // The response carries TURN credentials, so its content is not logged.
        Logger.d("tester roomHttpResponseParse");
        // A missing "result" or "pc_config", or malformed JSON anywhere, throws and is reported
        // through the catch below as onError.
        try {
            JSONObject roomJson = new JSONObject(response);
            String result = roomJson.getString("result");
            if (!result.equals("SUCCESS")) {
                listener.onError("Request response error: " + result);
            }
            else {
                // These assignments must run before parseIceServers, which reads both fields as
                // fallbacks.
                localUsername = roomJson.optString("localusername");
                localPassword = roomJson.optString("localpassword");
                ttl = roomJson.optInt("ttl");
                LinkedList<PeerConnection.IceServer> iceServers = parseIceServers(roomJson.getString("pc_config"));
                // The decrypted text is kept whole in RoomResult; success is always true here,
                // since every failure goes to onError instead.
                SignalingModels.RoomResult roomResult = new SignalingModels.RoomResult(iceServers, response, true);
                listener.onResponse(roomResult);
            }
        }
        catch (Exception e) {
            listener.onError("Respond JSON parsing error: " + e.toString());
        }
    }

    private LinkedList<PeerConnection.IceServer> parseIceServers(String pcConfig) throws JSONException {

        // The config may carry TURN credentials, so its content is not logged.
        Logger.d("pcConfig received");
        final JSONArray iceServers = new JSONObject(pcConfig).getJSONArray("iceServers");
        final LinkedList<PeerConnection.IceServer> result = new LinkedList<>();

        // The list keeps the array's order. "urls" is required in every entry, so one entry
        // without it fails the whole reply.
        for (int i = 0; i < iceServers.length(); ++i) {
            final JSONObject server = iceServers.getJSONObject(i);

            // Parse iceServer configs.
            final String turnUrl = server.getString("urls");
            // For example, {"urls":"turn:x"} with no "username" takes localusername from the
            // top-level reply, or "" if that key was absent too.
            final String turnUsername = server.has("username") ? server.getString("username") : localUsername;

            final String turnPassword;

            if (server.has("credential")) {
                turnPassword = server.getString("credential");
            }
            else {
                turnPassword = localPassword;
            }

            PeerConnection.IceServer turnServer = new PeerConnection.IceServer(turnUrl, turnUsername, turnPassword);
            result.add(turnServer);
        }

        return result;
    }

    public interface Listener {
        /**
         * Callback fired once the signaling room response received and parsed
         * successfully.
         */
        public void onResponse(SignalingModels.RoomResult connectionResult);

        /**
         * Callback fired once the error happened during room connection.
         */
        public void onError(String errorDescription);
    }

}
