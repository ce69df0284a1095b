/*
 * Asks the server, over an encrypted HTTP post, which connection endpoint and chat settings to
 * use, and reports the result through a BrokerCallback. run builds the request parameters,
 * encrypts them natively, and posts them; the response is decrypted and parsed as JSON. On success
 * it stores the company ID and six display and send preferences, then passes the address, port,
 * domain, key and upload URL to onBrokerInfo. Any failure calls onError instead. The callback must
 * be set before start, because the response handlers read it when they fire.
 */
package com.zalnolio.cchelper.network;

import android.content.Context;

import com.zalnolio.cchelper.utils.AsyncHttpURLConnection;
import com.zalnolio.cchelper.utils.HttpUtils;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.RSAUtils_php;
import com.zalnolio.cchelper.utils.RequestParams;
import com.zalnolio.cchelper.utils.ServerConfig;
import com.zalnolio.cchelper.utils.SharedPreferencesUtils;
import com.zalnolio.cloudcc.utils.NativeRSAUtils;

import org.json.JSONObject;

/**
 * to query server address
 *
 */
public class QueryBrokerThread extends Thread {
    private String userName;
    private String userKey;
    private Context mContext;

    /**
     * The argument order is key then name, the reverse of AutoRegisterThread's constructor, so
     * callers must not swap them.
     */
    public QueryBrokerThread(Context context, String userKey,
                             String userName) {
        this.mContext = context;
        this.userKey = userKey;
        this.userName = userName;
    }

    private BrokerCallback callback;

    /**
     * Returns this so the call can be chained, for example new
     * QueryBrokerThread(...).setCallback(cb).start().
     */
    public QueryBrokerThread setCallback(BrokerCallback callback) {
        if (this.callback != callback) {
            this.callback = callback;
        }
        return this;
    }

    private void queryBroker() {
        String jsonString = RequestParams.buildRequestQueryBrokerParams(mContext, userKey,
                userName);
        String content = NativeRSAUtils.native_encrypt(jsonString, 2);

        HttpUtils.postMessage(ServerConfig.openfireDataUrl, content, new AsyncHttpURLConnection.AsyncHttpEvents() {

            @Override
            public void onHttpProgress(int total) {
            }

            @Override
            public void onHttpError(String errorMessage) {
                Logger.d("QueryBrokerThread error message = " + errorMessage);
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onHttpComplete(String response) {
                Logger.dl("QueryBrokerThread complete " + response);
                try {
                    String result = RSAUtils_php.decryptDataUsePublicKey(response);
                    JSONObject json = new JSONObject(result);
                    // optInt yields 0 when "result" is missing, which takes the error branch just
                    // like any value other than 1.
                    int result1 = json.optInt("result");
                    if (result1 != 1) {
                        Logger.d("QueryBrokerThread json result " + result1);
                        if (callback != null) {
                            callback.onError();
                        }
                    } else {
                        // getJSONObject throws when "info" is absent, sending control to the outer
                        // catch and onError.
                        JSONObject obj = json.getJSONObject("info");
                        String server = obj.optString("address").trim();
                        // The port must be numeric text; an empty or non-numeric value throws here
                        // and ends in onError, even though address and domain were already read.
                        int port = Integer.valueOf(obj.optString("port").trim());
                        String domain = obj.optString("domain").trim();
                        String key = obj.optString("auth_key").trim();
                        int companyID = obj.optInt("company_id");
                        String uploadUrl = obj.optString("upload_url").trim();
                        // Stored before the optional block, so the company ID is kept even when
                        // those settings fall back to defaults.
                        SharedPreferencesUtils.setCompanyID(companyID);
                        // Any missing or non-numeric field among rotation, display_pixels,
                        // send_mode, graphic_mode or chat_len replaces all six settings with
                        // defaults. For example, with chat_len "abc" the rotation is written first
                        // and then overwritten with -1. A missing quality alone does not trigger
                        // this, because optInt returns 0 for it.
                        try {
                            int rotationNum = obj.getInt("rotation");
                            int qulity = obj.optInt("quality");
                            int disWidthHeigth = obj.getInt("display_pixels");
                            int visibleType = obj.getInt("send_mode");
                            int graphicType = obj.getInt("graphic_mode");
                            String hotURI = obj.getString("chat_len");

                            SharedPreferencesUtils.setRotation(rotationNum);
                            SharedPreferencesUtils.setChatLen(Integer.valueOf(hotURI));
                            SharedPreferencesUtils.setQuality(qulity);
                            SharedPreferencesUtils.setDispalyPixels(disWidthHeigth);
                            SharedPreferencesUtils.setSendMode(visibleType);
                            SharedPreferencesUtils.setGraphicMode(graphicType);
                        } catch (Exception e) {
                            SharedPreferencesUtils.setRotation(-1);
                            SharedPreferencesUtils.setChatLen(2048);
                            SharedPreferencesUtils.setQuality(35);
                            SharedPreferencesUtils.setDispalyPixels(0);
                            SharedPreferencesUtils.setSendMode(0);
                            SharedPreferencesUtils.setGraphicMode(0);
                        }
                        // Called whether the settings came from the server or from the defaults.
                        if (callback != null) {
                            callback.onBrokerInfo(server, port, domain, key,
                                    uploadUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                    Logger.d("QueryBrokerThread request user failed" + e.toString());
                }
            }
        });
    }

    @Override
    public void run() {
        queryBroker();

    }

    public interface BrokerCallback {
        void onBrokerInfo(String server, int port, String domain, String key, String uploadUrl);

        void onError();
    }
}
