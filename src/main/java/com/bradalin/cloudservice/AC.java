package com.bradalin.cloudservice;

import android.content.Context;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACAccountMgr;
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
