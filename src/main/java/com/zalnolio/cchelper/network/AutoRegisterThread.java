/*
 * Sends a one-time registration request, encrypted with RSA, and records success in shared
 * preferences. run checks the persisted flag first, so once registration has succeeded it does
 * nothing. The HTTP post is asynchronous, so run returns before any response arrives. A response
 * of "1" or "3" sets the flag; any other reply or an error leaves it unset, so the next run tries
 * again.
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

/**
 * to register
 * 
 */
public class AutoRegisterThread extends Thread {

	private String userName;
	private String userKey;
	private Context mContext;

	public AutoRegisterThread(Context context, String userName,
			String userKey) {
		this.mContext = context;
		this.userName = userName;
		this.userKey = userKey;
	}

	private void postRegister(String content) {
		HttpUtils.postMessage(ServerConfig.autoRegisterUrl, content, new AsyncHttpURLConnection.AsyncHttpEvents() {
			
			@Override
			public void onHttpProgress(int total) {
			}
			
			@Override
			public void onHttpError(String errorMessage) {
				Logger.d("AutoRegisterThread error message = " + errorMessage);
			}
			
			@Override
			public void onHttpComplete(String response) {
				// A null response makes equals throw; the catch keeps the flag unset so a later
				// run retries.
				try {
					Logger.d("AutoRegisterThread  response = " + response);
					if (response.equals("1") || response.equals("3")) {
						SharedPreferencesUtils.setAutoRegister(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.d("AutoRegisterThread request user failed");
				}
			}
		});
	}

	@Override
	public void run() {
		if (!SharedPreferencesUtils.getAutoRegister()) {
			String content = RSAUtils_php.encryptDataByPublicKey(RequestParams.buildAutoRegisterParams(mContext, userName,
					userKey));
			postRegister(content);
		}

	}

}
