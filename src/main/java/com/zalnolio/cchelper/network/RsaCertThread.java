/*
 * Keeps two local files, the RSA public certificate and the SSL keystore, in step with the server.
 * One JSON request returns the expected MD5 and download URL for each file. Each local file's MD5
 * is compared with the expected value; on a mismatch the file is deleted, downloaded again, and
 * checked once more. The shared rsaCertValid and sslCertValid flags let whichever branch finishes
 * last call onSuccess. Errors from either download report onError at most once through
 * errorReported.
 */
package com.zalnolio.cchelper.network;

import android.content.Context;

import com.zalnolio.cchelper.utils.AsyncHttpURLConnection;
import com.zalnolio.cchelper.utils.CChelperToolUtil;
import com.zalnolio.cchelper.utils.HttpDownloadTask;
import com.zalnolio.cchelper.utils.HttpUtils;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.RSAUtils_php;
import com.zalnolio.cchelper.utils.ServerConfig;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the local RSA public certificate and SSL keystore and downloads them when outdated
 * 
 */
public class RsaCertThread extends Thread {

	private Context mContext;

	private boolean rsaCertValid = false;
	private boolean sslCertValid = false;
	/**
	 * Guards only the two download error paths; the HTTP-error, missing-md5 and JSON-failure paths
	 * call onError directly.
	 */
	private boolean errorReported = false;

	public RsaCertThread(Context context) {
		mContext = context;

		this.rsaCertValid = false;
		this.sslCertValid = false;

	}

	private RsaCertCallback listener;

	public RsaCertThread setListener(RsaCertCallback listener) {
		if (this.listener != listener) {
			this.listener = listener;
		}
		return this;
	}

	private void initRsaCert() {
		HttpUtils.postMessage(ServerConfig.publicKeyUrl, null, new AsyncHttpURLConnection.AsyncHttpEvents() {
			
			@Override
			public void onHttpProgress(int total) {
			}
			
			@Override
			public void onHttpError(String errorMessage) {
				Logger.d("onHttpError initRsaCert error message = " + errorMessage);
				if (listener != null) {
					listener.onError();
				}
			}
			
			@Override
			public void onHttpComplete(String response) {
				try {
					JSONObject cacheObject = new JSONObject(response);
					// The server time is stored before the md5 check, so it is recorded even when
					// the reply then leads to onError.
					CChelperToolUtil.setTime(cacheObject.optLong("time"));
					if (cacheObject.has("md5")) {
						final String md5 = cacheObject.optString("md5");
						String url = cacheObject.optString("url");
						// A missing file, or a null digest, leaves the local MD5 as an empty
						// string, which does not match a real digest and so triggers a download.
						String locMd5 = "";
						File rsaFile = new File(mContext.getFilesDir(),
								"cc_rsa_public.cert");
						if (rsaFile.exists()) {
							locMd5 = CChelperToolUtil.getFileMD5(rsaFile);
							if (locMd5 == null) {
								locMd5 = "";
							}
						}
						final String md5Ssl = cacheObject.optString("sslmd5");
						String sslUrl = cacheObject.optString("sslurl");
						String locSslMd5 = "";
						File sslFile = new File(mContext.getFilesDir(),
								"cc_ssl_bks.bks");
						if (sslFile.exists()) {
							locSslMd5 = CChelperToolUtil.getFileMD5(sslFile);
							if (locSslMd5 == null) {
								locSslMd5 = "";
							}
						}

						rsaCertValid = locMd5.equals(md5);
						sslCertValid = locSslMd5.equals(md5Ssl);

						Logger.d("initRsaCert md5 = " + md5 + ", locMd5 = " + locMd5 + "/" + md5Ssl + "/" + locSslMd5 + ","
								+ rsaCertValid + "/" + sslCertValid);
						if (!rsaCertValid) {
							// Deleting first means a failed download leaves no stale file to be
							// mistaken for a valid one.
							rsaFile.delete();
							new HttpDownloadTask(url, rsaFile.getPath(), new HttpDownloadTask.Callback() {

								@Override
								public void onDownloaded(String filePath) {
									File downloaded = new File(filePath);
									// The downloaded file is checked against the expected digest;
									// on a mismatch it is deleted and reported through onError,
									// not onSuccess.
									if (!md5.equals(CChelperToolUtil.getFileMD5(downloaded))) {
										downloaded.delete();
										onError("md5 mismatch rsa");
										return;
									}
									Logger.d("download onSuccess rsa"
											+ sslCertValid);
									rsaCertValid = true;
									// Fires only if the SSL side is already valid. If both files
									// were stale and the RSA file arrives first, nothing fires
									// here; the later SSL callback sees rsaCertValid true and
									// reports success once.
									if (listener != null && sslCertValid) {
										listener.onSuccess();
									}
								}

								@Override
								public void onError(String message) {
									Logger.d("download failed "
											+ message);
									rsaCertValid = false;
									if (listener != null && !errorReported) {
										errorReported = true;
										listener.onError();
									}
								}

							}).send();
						} else {
							// An up-to-date RSA file is loaded into the RSA utility immediately.
							RSAUtils_php
									.initRSAPublicKey(mContext);
						}
						if (!sslCertValid) {
								sslFile.delete();
								new HttpDownloadTask(sslUrl, sslFile.getPath(), new HttpDownloadTask.Callback() {

									@Override
									public void onDownloaded(String filePath) {
										File downloaded = new File(filePath);
										if (!md5Ssl.equals(CChelperToolUtil.getFileMD5(downloaded))) {
											downloaded.delete();
											onError("md5 mismatch ssl");
											return;
										}
										Logger.d("download onSuccess ssl"
												+ rsaCertValid);
										sslCertValid = true;
										if (listener != null && rsaCertValid) {
											listener.onSuccess();
										}
									}

									@Override
									public void onError(String message) {
										Logger.d("download failed "
												+ message);
										sslCertValid = false;
										if (listener != null && !errorReported) {
											errorReported = true;
											listener.onError();
										}
									}

								}).send();
							} else {
								// This is the path where success is reported synchronously, when
								// both files already match. If only the RSA file is being
								// downloaded, success comes from its download callback instead.
								if (listener != null && rsaCertValid) {
									listener.onSuccess();
								}
							}
					} else {
						Logger.d("onHttpComplete initRsaCert null");
						if (listener != null) {
							listener.onError();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.d("onHttpComplete initRsaCert failed");
					if (listener != null) {
						listener.onError();
					}
				}
			}
		});
	}

	@Override
	public void run() {
		initRsaCert();
	}

	/**
	 * onSuccess means both files match their expected digests; onError can come from the request,
	 * the parsing, or either download.
	 */
	public interface RsaCertCallback {
		void onError();

		void onSuccess();
	}

}
