package com.bradalin.cloudservice;

import android.content.Context;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACFileMgr;
import com.bradalin.service.ACMsg;

/**
 * Entry of the cloud SDK: init once from the Application, then reach the managers and the
 * developer's own cloud services through the static calls.
 */
public class AC {
    /** Seconds that a device activator waits for devices to come up */
    public static final int DEVICE_ACTIVATOR_DEFAULT_TIMEOUT = 60;

    static Context context;
    static String majorDomain;
    static long majorDomainId;
    static int serviceVersion;

    private static ACAccountMgr sAccountMgr;
    private static ACBindMgr sBindMgr;
    private static ACFileMgr sFileMgr;
    private static ACNotificationManager sNotificationMgr;

    public static void init(Context app, String majorDomain, long majorDomainId, int serviceVersion) {
        AC.context = app.getApplicationContext();
        AC.majorDomain = majorDomain;
        AC.majorDomainId = majorDomainId;
        AC.serviceVersion = serviceVersion;
        ACConfiguration.init(app);
    }

    public static synchronized ACAccountMgr accountMgr() {
        if (sAccountMgr == null) {
            sAccountMgr = new ACAccountManager();
        }
        return sAccountMgr;
    }

    public static synchronized ACBindMgr bindMgr() {
        if (sBindMgr == null) {
            sBindMgr = new ACBindManager();
        }
        return sBindMgr;
    }

    public static synchronized ACFileMgr fileMgr() {
        if (sFileMgr == null) {
            sFileMgr = new ACFileManager();
        }
        return sFileMgr;
    }

    public static synchronized ACNotificationManager notificationMgr() {
        if (sNotificationMgr == null) {
            sNotificationMgr = new ACNotificationManager();
        }
        return sNotificationMgr;
    }

    /**
     * @param type the link protocol of the device family: 1 or 2
     */
    public static ACDeviceActivator deviceActivator(int type) {
        return new ACDeviceActivator(type);
    }

    /**
     * Sends a message to a service of the developer's own (e.g. "yaduserv"), signed for the
     * logged-in user. The callback gets the service's reply.
     */
    public static void sendToService(String subDomain, String serviceName, int serviceVersion, ACMsg req,
                                     PayloadCallback<ACMsg> callback) {
        send(subDomain, serviceName, serviceVersion, req, true, callback);
    }

    /** As sendToService, for services that take requests without a user's signature. */
    public static void sendToServiceWithoutSign(String subDomain, String serviceName, int serviceVersion, ACMsg req,
                                                PayloadCallback<ACMsg> callback) {
        send(subDomain, serviceName, serviceVersion, req, false, callback);
    }

    private static void send(String subDomain, String serviceName, int serviceVersion, ACMsg req, boolean sign,
                             final PayloadCallback<ACMsg> callback) {
        req.setSubDomain(subDomain);
        new ACBaseManager(serviceName, serviceVersion, ACConfiguration.getRouterAddr())
                .sendReq(req, sign, callback, new ACMsgListener() {
                    @Override
                    public void finish(ACMsg resp) {
                        callback.success(resp);
                    }
                });
    }
}
