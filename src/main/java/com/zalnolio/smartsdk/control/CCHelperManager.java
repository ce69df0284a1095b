/*
 * Acts as the singleton go-between for the host app, the XMPP connector, a lazily created
 * SignalHandler and the EventDispatcher. initialize must run first, because it stores the context
 * and session and creates the connector. It also registers four listeners. handleMessage drives
 * commands: arg1 0 binds the connection and starts reading router info, 8 sends a chat message,
 * and any other value goes to the SignalHandler. Connector callbacks arrive on xmppListener, and
 * requests from the signal layer arrive on signalListener, which turns them into SignalSender
 * sends. callbackListener maps result codes into dispatcher events and app callbacks.
 * activityListener reports foreground, camera and video state against the stored group session id.
 */
package com.zalnolio.smartsdk.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;
import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.data.ProtocolDataBuilder;
import com.zalnolio.cchelper.signal.SignalListener;
import com.zalnolio.cchelper.signal.SignalSender;
import com.zalnolio.cchelper.signal.XmppManager;
import com.zalnolio.cchelper.utils.InfoUtil;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.smartsdk.OperationRegistry;
import com.zalnolio.smartsdk.StatusControlledCallbacks2;
import com.zalnolio.smartsdk.activityManager.listener.ActivityListener;
import com.zalnolio.smartsdk.connect.xmpp.ServiceConnector;
import com.zalnolio.smartsdk.dispatch.EventDispatcher;
import com.zalnolio.smartsdk.dispatch.ObjectEventListener;
import com.zalnolio.smartsdk.protocol.SignalMessages;
import com.zalnolio.smartsdk.router.WifiRouterInfoThread;
import com.zalnolio.smartsdk.wifi.WifiRouterBean;
import com.zalnolio.smartsdk.wifi.WifiRouterManager;

import java.util.ArrayList;

/**
 * 接口代理类, 可以说是基于ServiceConnector上的中介层
 */
public class CCHelperManager {

    /**
     * Set by initialize and cleared by release; used for the app key, the SignalHandler, the
     * router-info thread and system-info sends.
     */
    private Context mContext;
    /**
     * Session passed to initialize, read for login fields, the group session id and the activity
     * module; the listeners dereference it without a null check, so they rely on initialize having
     * run and release not yet having run.
     */
    private SessionManager sdkState;
    /**
     * Created once by initialize and dropped by release, so the next initialize builds a new
     * connector; isLoggedIn reads its bound state.
     */
    private ServiceConnector xmppConnection;
    /**
     * Background reader of router details; onConnected and sendNetworkInfo poll isAlive until it
     * finishes, so that WifiRouterManager holds fresh data before it is read.
     */
    private WifiRouterInfoThread wifiInfoThread;
    /**
     * App callback, replaced by setCallback; every call site checks it for null, so leaving it
     * unset only silences notifications.
     */
    private StatusControlledCallbacks2 callback;
    /**
     * Makes initialize a no-op on repeat calls and makes handleMessage and startLogin return early
     * before setup; release sets it back to false.
     */
    private boolean initialized = false;
    /**
     * Set true only by onChatInit; cleared by stopInternal and by startLogin when a fresh bind
     * starts; read through isChatStarted.
     */
    private boolean chatStarted = false;

    /**
     * xmpp监听
     */
    private SignalListener xmppListener = new SignalListener() {

        // Acts only when the connector reports it is bound. It first waits for the router-info
        // thread so the login signal's data is ready. It then builds the hello signal and pushes
        // it through dispatchSignal, the same handler path that incoming signals take.
        @Override
        public void onConnected() {
            if (isLoggedIn()) {
                logDebug("onXMPPLoginSuccess");
                //获取WIFI详情后再登录
                while (wifiInfoThread != null && wifiInfoThread.isAlive()) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //发送登录信息
                CChelperB2BProtocol.SignalProtocol signal = SignalMessages.buildHello();
                dispatchSignal(signal);
            }
        }

        // Posts event 0 with the status type as its argument. It then tears down locally through
        // stopInternal(false), which skips the client stop message. Finally it passes the same
        // type to onServerError.
        @Override
        public void onStatusChange(int type) {
            logDebug("onXMPPError,type=" + type);
            postEventCode(0, type);
            stopInternal(false);
            if (callback != null) {
                callback.onServerError(type);
            }
        }

        @Override
        public void onRemoteSignal(String signal, String body, String number) {
            logDebug("onReceiveDataByNotification");
            // The early return and the fall-through end the same way: apart from the log, nothing
            // is done with the signal, body or number.
            if (!isLoggedIn()) {
                return;
            }
        }

        @Override
        public void onMessage(String str) {
            logDebug("onReceiveDataBySignaling，data=" + str);
        }

        @Override
        public void onSignalProtocol(CChelperB2BProtocol.SignalProtocol signal) {
            // Signals that arrive while the connector is not bound are dropped; the rest go to the
            // SignalHandler, which is created on first use.
            if (!isLoggedIn()) {
                return;
            }

            dispatchSignal(signal);
        }

        @Override
        public void onDisconnected() {
            logDebug("onReconnectionSuccessful");
            // The log labels this a reconnection success. An empty message is sent first, then a
            // Message with arg1 16 is fed to handleMessage. That value matches neither the 0 nor
            // the 8 case, so it lands in the default branch and reaches SignalHandler.onEvent; if
            // the manager is not initialized, handleMessage drops it.
            SignalSender.getInstance().sendEmptyMessage();
            // 重连成功
            Message msg = Message.obtain();
            msg.arg1 = 16;
            handleMessage(msg);
        }

    };

    /**
     * 信令接口，只处理业务层
     */
    SignalHandler signalHandler;

    /**
     * 事件接口
     */
    private ManagerListener signalListener = new ManagerListener() {

        // Receives requests from the signal layer once this listener is registered through
        // sdkState.setSignalCallback. Each case casts parm to the type it expects, so a mismatched
        // object throws ClassCastException and a null where a primitive is unboxed throws
        // NullPointerException.
        @Override
        public void onSignalEvent(int type, Object parm) {
            switch (type) {
                case 256: {
                    logDebug("TYPE_LOGIN_XMPP");

                    // The login message is assembled from the media manager's stored credentials
                    // and dispatch settings plus a snapshot of the current router state.
                    String cookie = sdkState.getMediaManager().getCookie();
                    String customId = sdkState.getMediaManager().getUserId();
                    String groupUuid = sdkState.getMediaManager().getGroupUuid();
                    String serviceCode = sdkState.getMediaManager().getServiceCode();
                    String workCode = sdkState.getMediaManager().getWorkNumber();
                    int serveType = sdkState.getMediaManager().getServeType();
                    int group = sdkState.getMediaManager().getDispatchMode();
                    String deviceId = sdkState.getMediaManager().getDeviceId();
                    // 构造 网络状态
                    WifiRouterBean bean = WifiRouterManager.getInstance().getRouterInfo();
                    CChelperB2BProtocolData.Rssi rssi = ProtocolDataBuilder.buildRssi(bean.getRssiValue(),
                            bean.getRssiLevel());
                    CChelperB2BProtocolData.Ssid ssid = ProtocolDataBuilder.buildSsid(bean.getSsidName(),
                            bean.getBssid(), bean.getSsidSecurity(), bean.getSsidFrequency());
                    // The nested network description is built in the same order as in
                    // sendNetworkInfo: RSSI and SSID first, then NetworkInfo with its first two
                    // arguments left null.
                    CChelperB2BProtocolData.NetworkInfo deviceNetwork = ProtocolDataBuilder.buildNetworkInfo(null,
                            null, bean.getNetworkIp(), bean.getNetwork(), bean.getBand(),
                            ssid, rssi, bean.getNetworkGateway(), bean.getNetworkDns(), bean.getNetworkSpeed());

                    SignalSender.getInstance().sendLoginMessage(
                            mContext, //
                            serveType, //
                            serviceCode, //
                            group, //
                            workCode, //
                            cookie, //
                            -1, //
                            groupUuid, deviceNetwork, //
                            customId, //
                            deviceId);
                    break;
                }
                case 320: {
                    logDebug("TYPE_SEND_WAIT_MESSAGE");
                    // parm must be a non-null Boolean.
                    boolean isFront = (Boolean) parm;
                    SignalSender.getInstance().sendWaitMessage(isFront);
                    break;
                }
                case 2660: {
                    logDebug("TYPE_CLIENT_SEND_UDP_PORT");
                    ArrayList<Integer> ipList, portList;
                    @SuppressWarnings("unchecked")
                    ArrayList<ArrayList<Integer>> portAndIpList = (ArrayList<ArrayList<Integer>>) parm;
                    ipList = portAndIpList.get(0);
                    portList = portAndIpList.get(1);

                    SignalSender.getInstance().sendNetworkInfoLists(ipList, portList);
                    break;
                }

                case 2661:
                    logDebug("TYPE_CLIENT_SEND_HOST");
                    // parm must be a non-null Integer, passed on as the server code.
                    int serverCode = (Integer) parm;
                    SignalSender.getInstance().sendNetworkInfo(serverCode);
                    break;
                default:
                    break;
            }
        }

        // Handles requests addressed to one peer, named by socialJid; casts follow the same rules
        // as onSignalEvent.
        @Override
        public void onRtcEvent(String socialJid, int type, Object parm) {
            switch (type) {
                case 280:
                    logDebug("TYPE_SEND_SATISFACTION_SCORES");
                    int score = (Integer) parm;
                    SignalSender.getInstance().sendSatisfactionScores(score);
                    break;
                case 353:
                    logDebug("TYPE_RESPOND_START_RTC");

                    SignalSender.getInstance().sendRequestRTCRespond(socialJid);

                    break;
                case 19:
                    logDebug("TYPE_RTC_CALLER_SIGNALS");

                    String msg = (String) parm;
                    SignalSender.getInstance().sendSignal(socialJid, msg);
                    break;
                case 18:
                    logDebug("TYPE_RTC_ICE_SERVERS");

                    String stunsJson = (String) parm;
                    SignalSender.getInstance().sendIceServers(socialJid, stunsJson);
                    break;
                case 20:
                    logDebug("TYPE_SEND_RESPOND_VIDEO");

                    int videoTag = (Integer) parm;
                    // The videoTag from parm is sent together with a fixed result value of 1.
                    SignalSender.getInstance().sendSharedScreenResult(socialJid, 1, videoTag);
                    break;
                case 48:
                    logDebug("TYPE_SEND_SYSTEM_INFO");

                    // The device description comes from the media manager and is sent along with
                    // the context.
                    String deviceInfo = sdkState.getMediaManager().getDeviceInfo();
                    SignalSender.getInstance().sendSystemInfoMessage(mContext, deviceInfo, socialJid);
                    break;
                case 2666:
                    logDebug("TYPE_APP_STATUS");
                    int type1 = (Integer) parm;
                    SignalSender.getInstance().sendNumericData(socialJid, type1);
                    break;
                case 2663:
                    logDebug("TYPE_CLIENT_SEND_NETWORK_INFO");
                    // Delegates to sendNetworkInfo, which refreshes router data on a worker thread
                    // before sending, so this case returns at once.
                    sendNetworkInfo(socialJid);
                    break;
                case 2619:
                    logDebug("TYPE_RESPOND_CAMERA_RESULT");
                    int tag = (Integer) parm;
                    SignalSender.getInstance().sendRsaMessage(socialJid, tag);
                    break;
                case 355:
                    logDebug("TYPE_RECORDER_PERMISSION_BAN");
                    SignalSender.getInstance().sendRecorderPermissionBanStatus(socialJid);
                    break;
                default:
                    break;
            }
        }

        // Tears down locally without the client stop message, then notifies onStop.
        @Override
        public void onStopRequested() {
            stopInternal(false);
            if (callback != null) {
                callback.onStop();
            }
        }

        @Override
        public void onChatInit(String sessionId, String workNumber) {
            // The session id is stored so that activityListener, reportChatStatus and the
            // reconnect and provider-switch cases have a target. workNumber is passed as
            // initChat's second argument.
            chatStarted = true;
            sdkState.getMediaManager().setGroupSessionId(sessionId);
            initChat(sessionId, workNumber);
        }

    };

    /**
     * 结果事件监听
     */
    ObjectEventListener callbackListener = new ObjectEventListener() {
        // Registered both as the session listener and as the dispatcher's object listener in
        // initialize. It translates each result type into a posted event code and, for some types,
        // an app callback. arg1 carries the result value where a case reads it, and types not
        // listed are ignored.
        @Override
        public void onObjectEvent(int type, Object object, int arg1) {
            switch (type) {
                case 4097:
                    Logger.d("RESULT_CALLBACK_LOGIN_XMPP_TIMEOUT");
                    // Posts 259 with false, then reports server error code 20.
                    postEvent(259, false);
                    if (callback != null) {
                        callback.onServerError(20);
                    }
                    break;
                case 4098: {
                    logDebug("RESULT_CALLBACK_XMPP_RECONNECT_SUCC");
                    postEvent(265, object);
                    // 重新初始化chat
                    String json = "";
                    // A null object becomes an empty string, so initChat never receives null here.
                    if (object != null) {
                        json = (String) object;
                    }
                    String groupSessionId = sdkState.getMediaManager().getGroupSessionId();
                    // After a reconnect, the chat is re-initialized with the stored group session
                    // id, and the current foreground, camera and video state is re-sent.
                    initChat(groupSessionId, json);
                    // 上报用户状态
                    reportChatStatus();
                    break;
                }
                case 4099:
                    Logger.d("RESULT_CALLBACK_XMPP_RECONNECT_FAILED");
                    postEvent(272, null);
                    if (callback != null) {
                        callback.onServerError(23);
                    }
                    break;
                case 8193:
                    Logger.d("RESULT_CALLBACK_WAIT_PROVIDER_TIMEOUT");
                    postEvent(261, null);
                    if (callback != null) {
                        callback.onRespondTimeout(0);
                    }
                    break;
                case 8195: {
                    String providerJid = "";
                    // The provider id also defaults to an empty string; it is posted and then used
                    // to re-init the chat before onSwitchProviderSuccess is called.
                    if (object != null) {
                        providerJid = (String) object;
                    }
                    postEvent(1287, providerJid);
                    String groupSessionId = sdkState.getMediaManager().getGroupSessionId();
                    initChat(groupSessionId, providerJid);
                    if (callback != null) {
                        callback.onSwitchProviderSuccess(providerJid);
                    }
                    break;
                }
                case 8196:
                    Logger.d("RESULT_CALLBACK_SWITCH_PROVIDER_FAILED");
                    postEvent(1288, null);
                    if (callback != null) {
                        callback.onServerError(21);
                    }
                    break;
                case 8197:
                    Logger.d("RESULT_CALLBACK_PROVIDER_EXCEPTION_LEAVE");
                    // 8197 and 8198 post the same event 1282; only their callbacks differ, error
                    // 19 versus onProviderStopConnect.
                    postEvent(1282, null);
                    if (callback != null) {
                        callback.onServerError(19);
                    }
                    break;
                case 8198:
                    postEvent(1282, null);
                    if (callback != null) {
                        callback.onProviderStopConnect();
                    }
                    break;
                case 8199:
                    // object must be a non-null Boolean. When it is true, only event 262 is posted
                    // and onStop is skipped; when it is false, only onStop runs.
                    if ((Boolean) object) {
                        postEvent(262, null);
                        break;
                    }
                    if (callback != null) {
                        callback.onStop();
                    }
                    break;
                case 8224:
                    postEvent(1280, null);
                    if (callback != null) {
                        callback.onStartFailed();
                    }
                    break;
                case 8225:
                    postEvent(1281, null);
                    if (callback != null) {
                        callback.onRespondTimeout(2);
                    }
                    break;
                case 12288:
                    postEvent(512, null);
                    break;
                case 12289:
                    postEvent(513, null);
                    break;
                case 12290:
                    postEvent(518, null);
                    break;
                case 12293:
                    postEvent(516, null);
                    if (callback != null) {
                        callback.onVoiceConnectStatus(false);
                    }
                    break;
                case 12294: {
                    Bundle bundle = new Bundle();
                    String workNumber = sdkState.getMediaManager().getWorkNumber();
                    // A null object is treated as true for rtcStatus, and the stored work number
                    // goes in the same bundle.
                    bundle.putBoolean("rtcStatus", object == null ? true : (Boolean) object);
                    bundle.putString("workNumber", workNumber);
                    postEvent(517, bundle);
                    if (callback != null) {
                        callback.onVoiceConnectStatus(true);
                    }
                    break;
                }
                case 12295:
                    postEvent(514, null);
                    break;
                case 12296:
                    postEvent(515, object);
                    break;
                case 12304:
                    postEvent(519, null);
                    break;
                case 16385:
                    postEvent(769, null);
                    if (callback != null) {
                        callback.onRespondTimeout(1);
                    }
                    break;
                case 16386:
                    postEvent(768, null);
                    if (callback != null) {
                        callback.onStart();
                    }
                    break;
                case 16387:
                    postEvent(771, null);
                    break;
                case 16388:
                    postEvent(772, null);
                    break;
                case 16389:
                    postEvent(776, null);
                    if (callback != null) {
                        callback.onConnectChanged(true);
                    }
                    break;
                case 16390:
                    postEvent(777, null);
                    break;
                case 16392:
                    postEvent(774, false);
                    break;
                case 16393:
                    // 登录图文接口检验超时
                    Logger.d("RESULT_CALLBACK_LOGIN_GRAPHIC_TIMEOUT");
                    postEvent(775, null);
                    break;
                case 16400:
                    postEvent(784, null);
                    break;
                case 16401:
                    postEvent(785, true);
                    break;
                case 16402:
                    postEvent(785, false);
                    reportChatStatus();
                    break;
                case 16403:
                    postEvent(770, null);
                    break;
                case 16404:
                    // 16404 and 16405 both post 786, but only 16404 reports
                    // onConnectChanged(false).
                    postEvent(786, null);
                    if (callback != null) {
                        callback.onConnectChanged(false);
                    }
                    break;
                case 16405:
                    postEvent(786, null);
                    break;
                case 16406:
                    postEvent(788, null);
                    break;
                case 16407:
                    postEvent(789, null);
                    break;
                case 20481:
                    postEvent(1028, null);
                    if (callback != null) {
                        callback.onRespondTimeout(3);
                    }
                    break;
                case 20482:
                    postEvent(1024, null);
                    if (callback != null) {
                        callback.onRequestOpenCamera(arg1);
                    }
                    break;
                case 20483: {
                    // object must be a non-null Boolean. With permission granted, arg1 0 posts
                    // 1029 and any other arg1 posts 1030. Without permission, 1031 and then 1033
                    // are posted. The callback gets arg1 and the flag in every case.
                    boolean isPermissionOk = (Boolean) object;
                    if (isPermissionOk) {
                        if (arg1 == 0) {
                            postEvent(1029, null);
                        } else {
                            postEvent(1030, null);
                        }
                    } else {
                        postEvent(1031, null);
                        postEvent(1033, null);
                    }

                    if (callback != null) {
                        callback.onCameraStatus(arg1, isPermissionOk);
                    }
                    break;
                }
                case 20484:
                    postEvent(1046, null);
                    break;
                case 20485:
                    postEvent(1041, null);
                    break;
                case 20486:
                    postEvent(1042, null);
                    break;
                case 20488:
                    postEvent(1044, null);
                    break;
                case 20489:
                    postEvent(1045, null);
                    break;
                case 20496:
                    postEvent(1057, null);
                    break;
                case 20497:
                    postEvent(1031, null);
                    break;
                case 20498:
                    postEvent(1049, true);
                    break;
                case 20499:
                    postEvent(1049, false);
                    // As with 16402, this case also re-sends the chat status after posting.
                    reportChatStatus();
                    break;
                case 20500: {
                    boolean isOk = (Boolean) object;
                    postEvent(1027, isOk);
                    break;
                }
                case 20501:
                    postEvent(1040, null);
                    break;
                case 20502:
                    postEvent(1026, null);
                    break;
                case 20503:
                    postEvent(1025, null);
                    break;
                case 20504:
                    postEvent(1056, null);
                    break;
                case 20505:
                    postEvent(1058, null);
                    break;
                case 20512:
                    postEvent(1032, null);
                    break;
                case 20513:
                    postEvent(1031, null);
                    break;
                case 20514:
                    postEvent(1059, null);
                    break;
                case 28673:
                    Logger.d("RESULT_CALLBACK_PROVIDER_RECONNECT_TIMEOUT");
                    postEvent(1286, null);
                    if (callback != null) {
                        callback.onServerError(19);
                    }
                    break;
                case 32769: {
                    logDebug("RESULT_CALLBACK_LOGIN_RESPOND_RESULT");
                    // The login result travels in arg1 and the jid in object, which defaults to an
                    // empty string. postEventFull carries the result in the type slot, and the
                    // same pair goes to onMessage.
                    int result = arg1;
                    String jid = "";
                    if (object != null) {
                        jid = (String) object;
                    }
                    postEventFull(263, result, jid);
                    if (callback != null) {
                        callback.onMessage(result, jid);
                    }
                    break;
                }
                case 32771:
                    postEvent(1047, null);
                    break;
                case 32772:
                    postEvent(1283, null);
                    if (callback != null) {
                        callback.onStop();
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * activity 事件监听
     */
    ActivityListener activityListener = new ActivityListener() {

        // Ignored until a group session id is stored; otherwise it sends 256 when the app moves to
        // the foreground and 257 when it moves to the background.
        @Override
        public void onForegroundChanged(boolean foreground) {
            String groupSessionId = sdkState.getMediaManager().getGroupSessionId();
            if (TextUtils.isEmpty(groupSessionId)) {
                return;
            }
            int eventCode;
            if (foreground) {
                eventCode = 256;
            } else {
                eventCode = 257;
            }
            SignalSender sender = SignalSender.getInstance();
            sender.sendNumericData(groupSessionId, eventCode);
        }

        @Override
        public void onVideoOpened() {
            String groupSessionId = sdkState.getMediaManager().getGroupSessionId();
            if (TextUtils.isEmpty(groupSessionId)) {
                return;
            }
            // Sends 261 to the group session; reportChatStatus uses the same value for an open
            // video.
            SignalSender.getInstance().sendNumericData(groupSessionId, 261);
        }

        @Override
        public void onVideoClosed() {
            String groupSessionId = sdkState.getMediaManager().getGroupSessionId();
            if (TextUtils.isEmpty(groupSessionId)) {
                return;
            }
            // Sends two values in order: 260, which reportChatStatus uses for a closed video, then
            // 259, which it uses for the non-back camera.
            SignalSender.getInstance().sendNumericData(groupSessionId, 260);
            SignalSender.getInstance().sendNumericData(groupSessionId, 259);
        }

        @Override
        public void onBackCameraSelected() {
            String groupSessionId = sdkState.getMediaManager().getGroupSessionId();
            if (TextUtils.isEmpty(groupSessionId)) {
                return;
            }
            // Sends 258, the value reportChatStatus uses for the back camera.
            SignalSender.getInstance().sendNumericData(groupSessionId, 258);
        }

    };

    /**
     * Prefixes every message with the class tag before passing it to Logger.
     */
    private void logDebug(String message) {
        Logger.d("[CCHelperManager]" + message);
    }

    /**
     * Puts the given type in the integer slot with a null object; postEvent below uses -1 for that
     * slot instead, and postEventFull sets both.
     */
    private void postEventCode(int event, int type) {
        EventDispatcher.getInstance().postIntEvent(event, type, null);
    }

    private void postEvent(int event, Object object) {
        EventDispatcher.getInstance().postIntEvent(event, -1, object);
    }

    private void postEventFull(int event, int type, Object object) {
        EventDispatcher.getInstance().postIntEvent(event, type, object);
    }

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CCHelperManager instance;

    private CCHelperManager() {

    }

    /**
     * Checks once without the lock and again inside it, so concurrent first calls create only one
     * instance.
     */
    public static CCHelperManager getInstance() {
        if (instance == null) {
            synchronized (CCHelperManager.class) {
                if (instance == null) {
                    instance = new CCHelperManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void initialize(Context context, SessionManager state) {
        // Repeat calls are ignored until release clears the flag. A null context or session leaves
        // the flag false, so the call can be retried.
        if (initialized) {
            logDebug("already initialized");
            return;
        }
        if (context == null || state == null) {
            logDebug(" initialize fail");
            return;
        }
        this.mContext = context;
        sdkState = state;

        sdkState.setSessionListener(callbackListener);
        // A connector is built only when none exists; it gets the context, a fixed version string
        // and the app key read from the context, and xmppListener is attached to it.
        if (xmppConnection == null) {
            xmppConnection = new ServiceConnector();
            String channelId = InfoUtil.getAppKey(mContext);
            xmppConnection.init(context, "2.0.2", channelId);
            xmppConnection.setListener(xmppListener);
        }

        /** 注册activity监听 */
        sdkState.createActivityModule().setActivityListener(activityListener);

        // callbackListener is registered here as well as on the session, so result events from
        // either route reach the same switch.
        EventDispatcher.getInstance().setObjectListener(callbackListener);
        initialized = true;
    }

    /**
     * 设置回调
     */
    public void setCallback(StatusControlledCallbacks2 callback) {
        // Replaces any earlier callback; null is allowed because every call site checks it.
        this.callback = callback;
    }

    /**
     * 停止chat
     */
    public void stop() {
        // The public stop also tells the remote side through the client stop message; internal
        // teardowns pass false to skip it.
        stopInternal(true);
    }

    private void stopInternal(boolean send) {
        if (send) {
            // The stop message is sent before the connector is stopped further down.
            SignalSender.getInstance().sendClientStopMessage();
        }
        chatStarted = false;

        // Pending operations are cleared before the connector stops. The SignalHandler only drops
        // its queued messages, so it stays reusable after a stop.
        OperationRegistry.getInstance(mContext).clearOperations();
        if (xmppConnection != null) {
            xmppConnection.stop();
        }

        if (signalHandler != null) {
            signalHandler.clearPendingMessages();
        }
    }

    /**
     * Runs a full stop, then releases and drops the SignalHandler and unhooks the dispatcher
     * listener. It nulls the shared references and clears initialized, so handleMessage ignores
     * input until initialize is called again.
     */
    public void release() {
        stop();

        if (signalHandler != null) {
            signalHandler.release();
            signalHandler = null;
        }
        EventDispatcher.getInstance().clearObjectListener();
        initialized = false;
        xmppConnection = null;
        sdkState = null;
        mContext = null;
        wifiInfoThread = null;
    }

    public boolean isChatStarted() {
        return chatStarted;
    }

    /**
     * 登录
     */
    private void startLogin() {
        // Takes one of three paths: not initialized, which only logs; not bound, which starts a
        // bind; or already bound, which posts 264 instead of binding again.
        if (!initialized) {
            logDebug("sdk is not initialized");
            return;
        } else if (!isLoggedIn()) {
            // xmpp登录
            chatStarted = false;
            String channelId = InfoUtil.getAppKey(mContext);
            xmppConnection.bind(channelId);
            // The router reader starts alongside the bind; onConnected waits for it before sending
            // hello.
            startWifiInfoThread(mContext);
        } else {
            logDebug("already start");
            postEvent(264, null);
        }
    }

    public boolean isLoggedIn() {
        // Returns false when no connector exists, as before initialize or after release.
        return xmppConnection != null ? xmppConnection.isBound() : false;
    }


    /**
     * 分发事件
     *
     * @param message
     */
    public void handleMessage(Message message) {
        // Commands are keyed by message.arg1. For example, arg1 0 posts 257 with true and then
        // calls startLogin.
        if (!initialized) {
            logDebug("sdk is not initialized");
            return;
        }
        switch (message.arg1) {

            case 0: // 启动登录
                logDebug("login xmpp");
                postEvent(257, true);
                startLogin();
                break;

            case 8: { // 发送消息
                logDebug("send Message");
                // obj must be a CCChatMessage or null; sendChatMessage ignores null.
                sendChatMessage((CCChatMessage) message.obj);
                break;
            }

            default: { // 转发，信令事件
                // Created here or in dispatchSignal, whichever runs first. In both places,
                // creation also registers signalListener with the session so the handler's
                // requests come back to this class.
                if (signalHandler == null) {
                    signalHandler = new SignalHandler(mContext, sdkState);
                    sdkState.setSignalCallback(signalListener);
                }
                signalHandler.onEvent(message);
            }
        }

    }

    /**
     * 初始化聊天
     *
     * @param groupId
     */
    private void initChat(String groupId, String chatJson) {
        // Only acts when a connector exists, but the chat itself is set up through the XmppManager
        // singleton.
        if (xmppConnection != null) {
            Logger.d("initChat = " + groupId);
            XmppManager.getInstance().initChat(groupId, chatJson);
        }
    }

    /**
     * 发送一条聊天消息
     */
    private void sendChatMessage(CCChatMessage msg) {
        // Does nothing when either the connector or the message is null.
        if (xmppConnection != null && msg != null) {
            xmppConnection.sendChatMessage(msg);
        }
    }

    /**
     * 获取路由信息
     */
    private void startWifiInfoThread(Context context) {
        logDebug("startgetWifiRouterInfoThread");
        // A running reader is reused, and a new thread is started only when there is none or the
        // last one has finished, so overlapping callers wait on the same read.
        if (wifiInfoThread == null || !wifiInfoThread.isAlive()) {
            wifiInfoThread = new WifiRouterInfoThread(context);
            wifiInfoThread.start();
        }
    }

    /**
     * 分发音视频信令
     *
     * @param protocol
     */
    private void dispatchSignal(CChelperB2BProtocol.SignalProtocol protocol) {
        logDebug("dispatch siganl");
        // The SignalHandler is created lazily the same way as in handleMessage's default branch.
        if (signalHandler == null) {
            signalHandler = new SignalHandler(mContext, sdkState);
            sdkState.setSignalCallback(signalListener);
        }
        signalHandler.handleSignal(protocol);
    }

    private void sendNetworkInfo(final String socialJid) {
        // Starts or reuses the router reader. The wait and the send run on a new worker thread, so
        // the caller returns at once. The NetworkInfo is then built exactly as in the login case
        // and sent to socialJid.
        startWifiInfoThread(mContext);

        (new Thread(new Runnable() {

            @Override
            public void run() {
                // 耐心等待获取路由信息的子线程结束
                while (wifiInfoThread != null && wifiInfoThread.isAlive()) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 构造 网络状态
                WifiRouterBean bean = WifiRouterManager.getInstance().getRouterInfo();

                CChelperB2BProtocolData.Rssi rssi = ProtocolDataBuilder.buildRssi(bean.getRssiValue(),
                        bean.getRssiLevel());
                CChelperB2BProtocolData.Ssid ssid = ProtocolDataBuilder.buildSsid(bean.getSsidName(),
                        bean.getBssid(), bean.getSsidSecurity(), bean.getSsidFrequency());
                CChelperB2BProtocolData.NetworkInfo deviceNetwork = ProtocolDataBuilder.buildNetworkInfo(
                        null, null, bean.getNetworkIp(), bean.getNetwork(), bean.getBand(), ssid,
                        rssi, bean.getNetworkGateway(), bean.getNetworkDns(), bean.getNetworkSpeed());

                SignalSender.getInstance().sendNetworkInfoTo(socialJid, deviceNetwork);
            }
        })).start();

    }

    /**
     * 上报用户状态
     */
    private void reportChatStatus() {
        // Re-sends three state values to the group session in a fixed order: foreground or
        // background, camera side, then video. For example, a foreground app with the back camera
        // and video open sends 256, 258 and 261. Nothing is sent when no group session id is
        // stored.
        String groupSessionId = sdkState.getMediaManager().getGroupSessionId();
        if (TextUtils.isEmpty(groupSessionId)) {
            return;
        }
        //重新上报前后台状态
        boolean isFront = sdkState.createActivityModule().isForeground();
        int eventCode;
        if (isFront) {
            eventCode = 256;
        } else {
            eventCode = 257;
        }
        SignalSender.getInstance().sendNumericData(groupSessionId, eventCode);
        //重新上报摄像头前后置状态
        boolean back = sdkState.createActivityModule().isBackCamera();
        eventCode = back ? 258 : 259;
        SignalSender.getInstance().sendNumericData(groupSessionId, eventCode);
        //上报当前视频状态
        boolean subScribe = sdkState.createActivityModule().isVideoOpened();
        eventCode = subScribe ? 261 : 260;
        SignalSender.getInstance().sendNumericData(groupSessionId, eventCode);
    }

    /**
     * Callback contract the SignalHandler side uses to reach this manager; signalListener is the
     * implementation handed to sdkState.setSignalCallback.
     */
    public interface ManagerListener {

        void onSignalEvent(int event, Object object);

        void onRtcEvent(String jid, int event, Object object);

        void onStopRequested();

        void onChatInit(String groupSessionId,String workNumber);
    }
}
