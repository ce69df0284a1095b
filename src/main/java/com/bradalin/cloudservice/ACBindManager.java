/*
 * Wraps the binding service "zc-bind" version 1. Every public method first calls needLogin, which
 * reports NO_LOGIN to the callback and stops the call when there is no session. Otherwise it
 * builds a request through req with the operation name and sub-domain and sends it signed through
 * ACBaseManager. The listener factories userDevice and bool, together with the shared
 * voidListener, convert the reply into the callback's type on the main thread. The list methods
 * map the reply's "devices" or "users" array entry by entry, and sendToDeviceWithOption carries
 * the device message's bytes as hex in both directions.
 */
package com.bradalin.cloudservice;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud's binding service "zc-bind", for the logged-in user: every call is signed.
 */
public class ACBindManager extends ACBaseManager implements ACBindMgr {

    public ACBindManager() {
        // As with the account manager, the router address is fixed when the instance is built.
        super("zc-bind", 1, ACConfiguration.getRouterAddr());
    }

    /**
     * The sub-domain travels with the message; request() sends it as X-Zc-Sub-Domain and includes
     * it in the signature, with null sent as "".
     */
    private ACMsg req(String name, String subDomain) {
        ACMsg req = ACMsg.getACMsg(subDomain);
        req.setName(name);
        return req;
    }

    /**
     * Returns true when the caller must stop; the error is delivered synchronously on the calling
     * thread before any request is made.
     */
    private boolean needLogin(BaseCallback callback) {
        if (!ACSession.isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return true;
        }
        return false;
    }

    /**
     * Shared by both bind calls, each of which receives the new binding as an ACUserDevice built
     * from the reply.
     */
    private ACMsgListener userDevice(final PayloadCallback<ACUserDevice> callback) {
        return new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                callback.success(ACUserDevice.from(resp));
            }
        };
    }

    /**
     * The reply key differs per call: "isBound" for isDeviceBound and "online" for isDeviceOnline.
     */
    private ACMsgListener bool(final String key, final PayloadCallback<Boolean> callback) {
        return new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                callback.success(resp.getBoolean(key));
            }
        };
    }

    @Override
    public void bindDevice(String subDomain, String physicalDeviceId, String name, PayloadCallback<ACUserDevice> callback) {
        if (needLogin(callback)) {
            return;
        }
        // The device is identified by its physical id, and the name is sent as given.
        ACMsg req = req("bindDevice", subDomain);
        req.put("physicalDeviceId", physicalDeviceId);
        req.put("name", name);
        sendReq(req, callback, userDevice(callback));
    }

    @Override
    public void bindDeviceWithShareCode(String shareCode, PayloadCallback<ACUserDevice> callback) {
        if (needLogin(callback)) {
            return;
        }
        // Sent without a sub-domain; the share code is the only field.
        ACMsg req = req("bindDeviceWithShareCode", null);
        req.put("shareCode", shareCode);
        sendReq(req, callback, userDevice(callback));
    }

    @Override
    public void bindDeviceWithUser(String subDomain, long deviceId, String account, VoidCallback callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("bindDeviceWithUser", subDomain);
        // Binds the device to the user with the given account rather than to the caller.
        req.put("deviceId", deviceId);
        req.put("account", account);
        sendReq(req, callback, ACAccountManager.voidListener(callback));
    }

    @Override
    public void getShareCode(String subDomain, long deviceId, int timeout, final PayloadCallback<String> callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("getShareCode", subDomain);
        req.put("deviceId", deviceId);
        // The timeout is passed to the service unchanged.
        req.put("timeout", timeout);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                callback.success(resp.getString("shareCode"));
            }
        });
    }

    @Override
    public void unbindDevice(String subDomain, long deviceId, VoidCallback callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("unbindDevice", subDomain);
        req.put("deviceId", deviceId);
        sendReq(req, callback, ACAccountManager.voidListener(callback));
    }

    @Override
    public void unbindDeviceWithUser(String subDomain, long userId, long deviceId, VoidCallback callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("unbindDeviceWithUser", subDomain);
        // Takes the id of the user whose binding is to be removed, which may differ from the
        // caller's.
        req.put("userId", userId);
        req.put("deviceId", deviceId);
        sendReq(req, callback, ACAccountManager.voidListener(callback));
    }

    @Override
    public void listDevices(final PayloadCallback<List<ACUserDevice>> callback) {
        if (needLogin(callback)) {
            return;
        }
        // Carries no sub-domain or fields; each entry of the reply's "devices" array is converted
        // with ACUserDevice.from.
        sendReq(req("listDevices", null), callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                List<ACUserDevice> devices = new ArrayList<ACUserDevice>();
                for (ACObject o : resp.getList("devices")) {
                    devices.add(ACUserDevice.from(o));
                }
                callback.success(devices);
            }
        });
    }

    @Override
    public void listUsers(String subDomain, final long deviceId, final PayloadCallback<List<ACDeviceUser>> callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("listUsers", subDomain);
        req.put("deviceId", deviceId);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                List<ACDeviceUser> users = new ArrayList<ACDeviceUser>();
                for (ACObject o : resp.getList("users")) {
                    // Entries carry no device id, so the captured deviceId from the request is
                    // copied into every ACDeviceUser.
                    users.add(new ACDeviceUser(o.getLong("userId"), deviceId, o.getInt("userType"),
                            o.getString("name"), o.getString("phone")));
                }
                callback.success(users);
            }
        });
    }

    @Override
    public void changeName(String subDomain, long deviceId, String name, VoidCallback callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("changeName", subDomain);
        req.put("deviceId", deviceId);
        req.put("name", name);
        sendReq(req, callback, ACAccountManager.voidListener(callback));
    }

    @Override
    public void setDeviceProfile(String subDomain, long deviceId, ACObject profile, VoidCallback callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("setDeviceProfile", subDomain);
        req.put("deviceId", deviceId);
        req.put("profile", profile);
        sendReq(req, callback, ACAccountManager.voidListener(callback));
    }

    @Override
    public void getDeviceProfile(String subDomain, long deviceId, final PayloadCallback<ACObject> callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("getDeviceProfile", subDomain);
        req.put("deviceId", deviceId);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                // The whole reply message is passed on as the device profile.
                callback.success(resp);
            }
        });
    }

    @Override
    public void isDeviceBound(String subDomain, String physicalDeviceId, PayloadCallback<Boolean> callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("isDeviceBound", subDomain);
        req.put("physicalDeviceId", physicalDeviceId);
        sendReq(req, callback, bool("isBound", callback));
    }

    @Override
    public void isDeviceOnline(String subDomain, long deviceId, String physicalDeviceId, PayloadCallback<Boolean> callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("isDeviceOnline", subDomain);
        req.put("deviceId", deviceId);
        req.put("physicalDeviceId", physicalDeviceId);
        // Both the cloud device id and the physical id are sent.
        sendReq(req, callback, bool("online", callback));
    }

    @Override
    public void sendToDeviceWithOption(String subDomain, long deviceId, ACDeviceMsg msg, int option,
                                       final PayloadCallback<ACDeviceMsg> callback) {
        if (needLogin(callback)) {
            return;
        }
        // A null message is rejected synchronously, after the login check and before anything is
        // sent.
        if (msg == null) {
            callback.error(new ACException(ACException.INVALID_PAYLOAD, "no message for the device"));
            return;
        }
        // The message is named "sendToDevice" whatever the option, and the option travels as a
        // field.
        ACMsg req = req("sendToDevice", subDomain);
        req.put("deviceId", deviceId);
        req.put("option", option);
        req.put("code", msg.getCode());
        // JSON has no byte type, so the content goes out as a hex string and the reply's content
        // is decoded back with fromHex.
        req.put("content", ACDeviceMsg.toHex(msg.getContent()));
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                callback.success(new ACDeviceMsg(resp.getInt("code"), ACDeviceMsg.fromHex(resp.getString("content"))));
            }
        });
    }
}
