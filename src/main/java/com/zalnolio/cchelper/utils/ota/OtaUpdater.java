/*
 * A singleton that asks a remote endpoint whether a companion service package needs updating, then
 * downloads the APK, verifies it and launches its installation. checkServiceUpdate stores the
 * context, reads the installed version code and posts encrypted request parameters. The
 * asynchronous HTTP callbacks turn the server's result code into messages for mHandler. The
 * handler calls handleServiceInfo, which records the expected MD5 and starts downloadApk. The
 * download is written to the cache or the external files directory, checked against the MD5, made
 * readable and handed to the package installer. The fields mContext, useExternalStorage and apkMd5
 * are shared between these steps, so a second check started before a download begins overwrites
 * them.
 */
package com.zalnolio.cchelper.utils.ota;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnolio.cchelper.utils.AsyncHttpURLConnection;
import com.zalnolio.cchelper.utils.CChelperToolUtil;
import com.zalnolio.cchelper.utils.HttpDownloadTask;
import com.zalnolio.cchelper.utils.HttpUtils;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.RSAUtils_php;
import com.zalnolio.cchelper.utils.RequestParams;

import java.io.File;
import java.io.IOException;

public class OtaUpdater {
    private static final String SERVICE_PACKAGE_NAME = "com.zalnolio.cloudcc.service";
    private static final String UPDATE_URL = "http://ota.example/helper/ota/updateService";

    /**
     * Server result codes read by onHttpComplete. Any other value is ignored.
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_NEED_UPDATE = 1;
    private static final int RESULT_UPDATE_XML_FAILED = 2;

    /**
     * Message codes understood by mHandler.
     */
    private static final int MESSAGE_NEED_UPDATE_SERVICE = 2;
    private static final int MESSAGE_SERVICE_NOT_FOUND = 3;
    private static final int MESSAGE_SERVICE_FALIED = 4;
    private static final int MESSAGE_XML_FAILED = 5;

    /**
     * The context from the latest checkServiceUpdate call. The handler and handleServiceInfo drop
     * their work while it is null.
     */
    private Context mContext;
    private static OtaUpdater instance = null;

    /**
     * Locking on the class object ensures that concurrent first calls create a single instance.
     */
    public static OtaUpdater getInstance() {
        synchronized (OtaUpdater.class) {
            if (instance == null) {
                instance = new OtaUpdater();
            }
            return instance;
        }
    }

    private OtaUpdater() {
    }

    /**
     * Set from the server's sd_path before the need-update message is posted, and read later in
     * downloadApk to choose the download directory.
     */
    private boolean useExternalStorage = false;

    /**
     * The expected APK checksum, copied from the server reply in handleServiceInfo and captured at
     * the start of downloadApk.
     */
    private String apkMd5;

    /**
     * Returns -1 when the package is not installed. Callers treat any value of 0 or less as
     * missing.
     */
    private int getServiceVersionCode(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        int versionCode = -1;

        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // service not installed
        }
        return versionCode;
    }

    public void checkServiceUpdate(Context mContext) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        // The version is read before the request is sent, so the callbacks judge against the
        // install state at the time of the call.
        final int currentVersionCode = getServiceVersionCode(mContext, SERVICE_PACKAGE_NAME);
        try {
            String message = RequestParams.buildDownloadServiceParams(this.mContext);
            Logger.d("ota  request service url = " + UPDATE_URL + ", message = " + message);
            // The parameters are encrypted before posting, and the reply arrives later through the
            // callbacks below.
            HttpUtils.postMessage(UPDATE_URL, RSAUtils_php.encryptDataByPublicKey(message), new AsyncHttpURLConnection.AsyncHttpEvents() {

                @Override
                public void onHttpError(String errorMessage) {
                    Logger.d("ota request errorMessage =" + errorMessage);
                    // A failed request is reported only when the service is absent. If it is
                    // already installed, the failure is only logged.
                    if (currentVersionCode <= 0) {
                        mHandler.obtainMessage(MESSAGE_SERVICE_FALIED).sendToTarget();
                    }
                }

                @Override
                public void onHttpComplete(String response) {
                    Logger.d("ota request response =" + response);
                    ServiceInfo serviceInfo = ServiceInfo.fromJson(response);
                    if (serviceInfo != null) {
                        int result = serviceInfo.getResult();
                        Logger.d("ota request service info result =" + result);
                        // For example, a reply of {"result":1,"url":"…","md5":"…","sd_path":1}
                        // sets useExternalStorage to true and posts the ServiceInfo for download.
                        // A result of 0 with the service installed does nothing, and a null
                        // ServiceInfo from empty or invalid JSON is ignored.
                        switch (result) {
                            case RESULT_SUCCESS:
                                if (currentVersionCode <= 0) {
                                    sendMessage(MESSAGE_SERVICE_NOT_FOUND, serviceInfo.getMessage());
                                }
                                break;
                            case RESULT_NEED_UPDATE:
                                useExternalStorage = serviceInfo.getSdPath() == 1;
                                sendMessage(MESSAGE_NEED_UPDATE_SERVICE, serviceInfo);
                                break;
                            case RESULT_UPDATE_XML_FAILED:
                                sendMessage(MESSAGE_XML_FAILED, serviceInfo.getMessage());
                                break;
                        }
                    }
                }

                @Override
                public void onHttpProgress(int progress) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("ota requestservice exception = " + e.getMessage());
        }
    }

    /**
     * Routes the result through mHandler, so the handling runs on the handler's thread rather than
     * the HTTP callback's thread.
     */
    private void sendMessage(int what, Object obj) {
        Message msg = mHandler.obtainMessage(what);
        msg.obj = obj;
        msg.sendToTarget();
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the OtaUpdater, which
     * is the first caller of getInstance. That thread must have a Looper, otherwise construction
     * throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mContext == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_NEED_UPDATE_SERVICE:
                    ServiceInfo serviceInfo = (ServiceInfo) msg.obj;
                    handleServiceInfo(serviceInfo);
                    break;
                case MESSAGE_SERVICE_NOT_FOUND:
                    String message = (String) msg.obj;
                    Toast.makeText(mContext, "" + message, Toast.LENGTH_LONG).show();
                    Logger.d("ota download service not found !" + message);
                    break;
                case MESSAGE_SERVICE_FALIED:
                    Logger.d("ota  download service falied!");
                    break;
                case MESSAGE_XML_FAILED:
                    break;
            }
        }
    };

    /**
     * Stores the expected MD5 before starting the download so that downloadApk can capture it. A
     * null context or ServiceInfo stops the update silently.
     */
    private void handleServiceInfo(ServiceInfo serviceInfo) {
        final Context context = this.mContext;
        if (context == null || serviceInfo == null) {
            return;
        }

        int result = serviceInfo.getResult();
        String url = serviceInfo.getUrl();
        apkMd5 = serviceInfo.getMd5();
        downloadApk(context, url);
    }

    /**
     * A null or blank expected checksum rejects the file, so a download is installed only when the
     * server supplied an MD5. The comparison ignores case and any whitespace around the expected
     * value.
     */
    private static boolean matchesMd5(String path, String md5) {
        if (md5 == null || md5.trim().length() == 0) {
            return false;
        }
        String fileMd5 = CChelperToolUtil.getFileMD5(new File(path));
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5.trim());
    }

    private void downloadApk(final Context context, String url) {
        // Captured now so that the later check uses the checksum in force when the download
        // started, even if apkMd5 is replaced meanwhile.
        final String md5 = apkMd5;
        final File file;
        if (!useExternalStorage) {
            file = new File(context.getCacheDir(), "cchelper_service.apk");
        } else {
            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cchelper_service.apk");
        }

        // Removes any APK left by an earlier attempt before the new download writes the same name.
        // The result of the delete is not checked.
        file.delete();

        final String path = file.getPath();
        // download apk and install.
        new HttpDownloadTask(url, path, new HttpDownloadTask.Callback() {

            @Override
            public void onError(String message) {
                Logger.d("download failed " + message);
            }

            @Override
            public void onDownloaded(String path) {
                // A missing or mismatched checksum deletes the file and ends the update without
                // installing.
                if (!matchesMd5(path, md5)) {
                    Logger.d("download md5 mismatch " + path);
                    new File(path).delete();
                    return;
                }
                String mode = "chmod 644 " + path;
                try {
                    // make the downloaded apk readable for the package installer
                    Runtime.getRuntime().exec(mode);
                    Uri url = Uri.parse("file://" + path);
                    Logger.d("download onSuccess url " + url);
                    installApk(context, url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).send();
    }

    /**
     * Opens the package installer with an ACTION_VIEW intent carrying the APK MIME type.
     * setDataAndType replaces the separate setType and setData calls before it.
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
     */
    private void installApk(Context context, Uri url) {
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        install.setType("application/vnd.android.package-archive");
        install.setData(url);
        install.setDataAndType(url, "application/vnd.android.package-archive");
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
}
