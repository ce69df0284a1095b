/*
 * Runs one audio or video call. It checks permissions, asks a server for ICE configuration,
 * creates a peer connection, and exchanges offer, answer and ICE candidates as JSON through the
 * listener's send callbacks and onSocketMessage. Work crosses threads: connect queues the server
 * request on the LooperExecutor, the reply is posted back onto that executor and then onto
 * mHandler, and each PeerConnectionClient callback is also turned into a Message. As a result
 * applyConfig, SDP and candidate handling and teardown all run on the handler's thread. The
 * success flag in the server reply decides the role: true makes this side send the offer, and
 * false makes it answer. Remote SDP or candidates that arrive before the peer connection exists
 * are buffered and replayed in applyConfig.
 */
package com.zalnolio.cchelper.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnolio.cchelper.looper.LooperExecutor;
import com.zalnolio.cchelper.call.SignalingModels.RoomResult;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.RequestParams;
import com.zalnolio.cchelper.utils.ServerConfig;
import com.zalnolio.cloudcc.utils.NativeRSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.voiceengine.WebRtcAudioErrorCallBack;

public class CallSession implements PeerConnectionClient.Observer {

    /**
     * Checked in this order by checkPermissions; the first one not granted stops the call and is
     * the only one reported.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[] {
            "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.RECORD_AUDIO",
            "android.permission.INTERNET"
    };

    /**
     * Selects the envelope that sendSignal wraps around an outgoing payload.
     */
    private enum SignalType {

        MESSAGE,
        LEAVE
    }

    private final Context context;

    private final CpuMonitor cpuMonitor = new CpuMonitor();

    private CallListener listener;

    /**
     * Created lazily in applyConfig and set back to null by disconnect; handlers that find it null
     * buffer their input or return early.
     */
    private PeerConnectionClient peerConnection = null;

    /**
     * The same-package AudioManager, created in connect and closed in disconnect.
     */
    private AudioManager audioManager = null;

    /**
     * Last toast shown, kept so showToast can cancel it before showing the next.
     */
    private Toast toast;

    /**
     * Set by the first reportError; after that, incoming socket messages are dropped, stats are
     * not forwarded and later errors are only logged, and nothing in this class clears it.
     */
    private boolean hasError;

    /**
     * A remote offer received before applyConfig created the peer connection; applyConfig applies
     * it when this side answers.
     */
    private SessionDescription pendingRemoteSdp;

    /**
     * Candidates received before the peer connection existed; applyConfig replays them only in its
     * answering branch.
     */
    private List<IceCandidate> pendingCandidates;

    /**
     * Set when ICE connects and cleared by disconnect; handleStats forwards reports only while it
     * is true.
     */
    private boolean isConnected;

    private final LooperExecutor executor;

    /**
     * Built by checkPermissions and passed by applyConfig to peerConnection.init; connect returns
     * before queuing any work when the check fails.
     */
    private PeerConnectionClient.CallParams callParams;

    /**
     * Last server reply; its success flag picks offer versus answer in applyConfig, sendSdp and
     * onRemoteDescription.
     */
    private RoomResult currentConfig;

    /**
     * Taken from the server reply's success flag in onIceServerResponse, not from connect's
     * argument; it picks which listener send method carries signals and which SDP type
     * onSocketMessage accepts.
     */
    private boolean isCaller;

    /**
     * Set by connect; every "delay=" log is the milliseconds elapsed since this value.
     */
    private long callStartTime = 0l;

    /**
     * Callbacks dispatched from mHandler run on the thread that constructed this session, because
     * the handler is bound to that thread's looper.
     */
    public interface CallListener {

        void onCallConnected();

        void onCallDisconnected();

        void onRemoteHangup();

        void onPeerClosed();

        void onStats(String message, String messageVideo);

        void onServerResponse(String response);

        void onErrorMessage(String error);

        void onAudioError(int errorCode, String errorMsg);

        /**
         * Receives a fully wrapped signaling JSON string to deliver while this side is the
         * offerer.
         */
        void sendAsCaller(String msg);

        /**
         * Receives a fully wrapped signaling JSON string to deliver while this side is the
         * answerer.
         */
        void sendAsCallee(String msg);

        void onPermissionDenied(String permission);
    }

    /**
     * The executor looper is started here so it is ready before connect queues work. mHandler, a
     * field initializer, already exists when the audio error listener is registered, so errors
     * that arrive early can be posted.
     */
    public CallSession(Context context, CallListener listener) {
        this.context = context;
        this.listener = listener;
        this.pendingCandidates = new ArrayList<IceCandidate>();
        this.executor = new LooperExecutor();
        executor.startLooper();
        registerAudioErrorListener();
    }

    /**
     * Resets the start time, then stops without touching the network if a permission is missing.
     * Otherwise it queues the ICE server request on the executor thread and initializes audio on
     * the calling thread, so audio setup can overlap the request.
     */
    public void connect(boolean isCaller, final int groupId, final String uuid, boolean tip2,
            final boolean hasVideo) {
        callStartTime = System.currentTimeMillis();
        if (!checkPermissions(isCaller, groupId, uuid, tip2, hasVideo)) {
            return;
        }
        final Runnable executeTask = new Runnable() {
            @Override
            public void run() {
                connectToServer();
            }
        };
        executor.execute(executeTask);
        initAudioManager();
    }

    /**
     * Stops the executor first so queued server work ends, then sends the leave signal while
     * isCaller still picks the channel, then closes the peer connection and audio. The null checks
     * let a later call, for example after an ICE disconnect, skip what is already closed.
     */
    public void disconnect() {
        if (executor != null) {
            executor.requestStop();
        }
        sendSignal(SignalType.LEAVE, null);
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }
        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        isConnected = false;
    }

    public void setMicEnabled(boolean micEnabled) {
        if (peerConnection != null) {
            peerConnection.setMicEnabled(micEnabled);
        }
    }

    /**
     * Expects an outer object whose "msg" field is itself a JSON string, mirroring sendSignal,
     * e.g. {"msg":"{\"type\":\"bye\"}"}. Parsed items are posted to mHandler rather than applied
     * here.
     */
    public void onSocketMessage(final String msg) {
        if (hasError) {
            Logger.e("Ice was disconnected or occur error.");
        } else {
            Logger.d("Parse message : " + msg);
            try {
                final JSONObject json = new JSONObject(msg);
                // getString throws when "msg" is absent, which ends in the parse-error branch, so
                // the "error" field is consulted only when "msg" is present but empty.
                final String cmd = json.getString("msg");
                final String errorMsg = json.optString("error");
                if (cmd.length() > 0) {
                    final JSONObject data = new JSONObject(cmd);
                    final String type = data.optString("type");
                    if (type.equals("candidate")) {
                        final IceCandidate candidate = new IceCandidate(data.getString("id"),
                                data.getInt("label"), data.getString("candidate"));
                        postIceCandidate(candidate);
                    } else if (type.equals("answer")) {
                        // An offerer accepts only an answer and an answerer only an offer; a
                        // mismatch goes to reportError, whose handler also disconnects.
                        if (isCaller) {
                            final SessionDescription desc = new SessionDescription(
                                    SessionDescription.Type.fromCanonicalForm(type),
                                    data.getString("sdp"));
                            postRemoteDescription(desc);
                        } else {
                            reportError("Received answer for call initiator: " + msg);
                        }
                    } else if (type.equals("offer")) {
                        if (!isCaller) {
                            final SessionDescription desc = new SessionDescription(
                                    SessionDescription.Type.fromCanonicalForm(type),
                                    data.getString("sdp"));
                            postRemoteDescription(desc);
                        } else {
                            reportError("Received offer for call receiver: " + msg);
                        }
                    } else if (type.equals("bye")) {
                        // Only queues the hangup; handleRemoteHangup then disconnects and notifies
                        // the listener.
                        postHangup();
                    } else if (type.equals("pause")) {
                        // Ignored.
                    } else if (type.equals("resume")) {
                        // Ignored.
                    } else {
                        reportError("Unexpected WebSocket message: " + msg);
                    }
                } else if (errorMsg != null && errorMsg.length() > 0) {
                    reportError("WebSocket error message: " + errorMsg);
                } else {
                    reportError("Unexpected WebSocket message: " + msg);
                }
            } catch (JSONException e) {
                reportError("WebSocket message JSON parsing error: " + e.toString());
            }
        }
    }

    private void onCallConnected() {
        Logger.d("Call connected: delay=" + (System.currentTimeMillis() - callStartTime)
                + "ms");
        // Stats are requested with period 1000 and the enableStats flag from callParams; reports
        // return through onStatsReport.
        peerConnection.startStats(callParams.enableStats, 1000);
    }

    /**
     * Passed to AudioManager.create as its ready callback and does nothing.
     */
    private void onAudioManagerReady() {
    }

    /**
     * Runs on the executor thread. RequestParams builds the request body, which goes through
     * NativeRSAUtils.native_encrypt before RoomRequester sends it to ServerConfig.iceServerUrl. A
     * response is moved back onto the executor and then onto mHandler through onIceServerResponse,
     * while errors go straight to reportError.
     */
    private void connectToServer() {
        final String serverUrl = ServerConfig.iceServerUrl;
        Logger.d("Connect to : " + serverUrl);
        final RoomRequester.Listener listener = new RoomRequester.Listener() {

            @Override
            public void onResponse(final RoomResult room) {
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        onIceServerResponse(room);
                    }
                });
            }

            @Override
            public void onError(String description) {
                reportError(description);
            }

        };
        final String params = NativeRSAUtils.native_encrypt(
                RequestParams.buildIceServerParams(), 2);
        RoomRequester requester = new RoomRequester(serverUrl, params, listener);
        requester.connect();
    }

    /**
     * Runs on the handler's thread.
     */
    private void applyConfig(final RoomResult roomResult) {
        long delta = System.currentTimeMillis() - callStartTime;
        this.currentConfig = roomResult;
        // On success the raw server response reaches the listener before any peer setup.
        if (currentConfig.success) {
            listener.onServerResponse(currentConfig.response);
        }
        // The peer connection is created once; a later config reuses it and only reapplies the
        // config.
        if (peerConnection == null) {
            // create peer connection.
            Logger.d("Creating peer connection factory, delay=" + delta + "ms");
            peerConnection = PeerConnectionClient.create();
            peerConnection.init(context, callParams, this);
        }
        peerConnection.applyConfig(roomResult);
        // Success means this side sends the offer. Otherwise the offer may already be buffered, so
        // it is applied and answered first, and buffered candidates are added after the remote
        // description is set.
        if (currentConfig.success) {
            Logger.d("AA Creating OFFER...");
            peerConnection.createOffer();
        } else {
            if (pendingRemoteSdp != null) {
                peerConnection.setRemoteDescription(pendingRemoteSdp);
                Logger.d("AA Creating ANSWER...");
                peerConnection.createAnswer();
            }
            if (pendingCandidates != null && pendingCandidates.size() > 0) {
                for (IceCandidate candidate : pendingCandidates) {
                    peerConnection.addIceCandidate(candidate);
                }
            }
        }
    }

    /**
     * Builds callParams only when every listed permission is granted. At the first missing one it
     * shows a toast, tells the listener and returns false, leaving callParams unchanged.
     */
    private boolean checkPermissions(boolean isCaller, int groupId, String uuid, boolean tip2,
            boolean hasVideo) {
        boolean result = false;
        for (String permission : REQUIRED_PERMISSIONS) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                showToast("Permission " + permission + " is not granted");
                listener.onPermissionDenied(permission);
                return result;
            }
        }
        result = true;
        callParams = new PeerConnectionClient.CallParams(groupId, uuid, isCaller, tip2,
                hasVideo);
        return result;
    }

    private void initAudioManager() {
        audioManager = AudioManager.create(context, new Runnable() {

            @Override
            public void run() {
                onAudioManagerReady();
            }
        });
        Logger.d("Initializing the audio manager...");
        audioManager.init();
    }

    /**
     * Runs on the executor thread and sets the role before posting, so when applyConfig runs on
     * the handler thread, isCaller matches the offer or answer decision.
     */
    private void onIceServerResponse(final RoomResult result) {
        Logger.d("Request ice server address connection completed.");
        this.isCaller = result.success;
        postConfig(result);
    }

    /**
     * Logs every error but posts only the first to mHandler, where handleServerError disconnects
     * and reports it; later errors, including any raised during that teardown, are only logged.
     */
    private void reportError(final String description) {
        Logger.e(description);
        if (!hasError) {
            hasError = true;
            Message msg = Message.obtain(mHandler);
            msg.what = MSG_REPORT_ERROR;
            msg.obj = description;
            msg.sendToTarget();
        }
    }

    private void showToast(String msg) {
        Logger.d(msg);
        // Cancelling the previous toast stops rapid messages from stacking up on screen.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Handler code for the server config; the remaining codes are declared with the handler below,
     * and the values 0 to 11 are all distinct.
     */
    private static final int MSG_CONFIG = 1;

    private void postConfig(RoomResult result) {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_CONFIG;
        msg.obj = result;
        msg.sendToTarget();
    }

    /**
     * Put a |key|->|value| mapping in |json|.
     */
    private static void putJsonField(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // Rethrowing unchecked lets callers build payloads without their own try blocks.
            throw new RuntimeException(e);
        }
    }

    /**
     * LEAVE ignores params and sends a fixed bye, while MESSAGE wraps params as a string, e.g.
     * {"type":"candidate",...} becomes {"cmd":"send","msg":"{\"type\":\"candidate\",...}"}. The
     * result goes to sendAsCaller or sendAsCallee depending on isCaller.
     */
    private void sendSignal(SignalType type, String params) {
        // Logs the unwrapped params, which are null for LEAVE.
        Logger.d("C->GAE: " + params);
        if (type == SignalType.LEAVE) {
            JSONObject json = new JSONObject();
            try {
                json.put("cmd", "leave");
                // The bye payload is itself a JSON string, so a receiving onSocketMessage parses
                // it like any other message and posts a hangup.
                json.put("msg", "{\"type\": \"bye\"}");
                params = json.toString();
                Logger.d("C->WSS: " + params);
            } catch (JSONException e) {
                reportError("Socket send JSON error: " + e.getMessage());
                return;
            }
        } else if (type == SignalType.MESSAGE) {
            JSONObject json = new JSONObject();
            try {
                json.put("cmd", "send");
                json.put("msg", params);
                params = json.toString();
                Logger.d("C->WSS: " + params);
            } catch (JSONException e) {
                reportError("Socket send JSON error: " + e.getMessage());
                return;
            }
        }

        if (isCaller) {
            listener.sendAsCaller(params);
        } else {
            listener.sendAsCallee(params);
        }
    }

    // Collects the values of a stats report by name.
    private Map<String, String> toStatsMap(final StatsReport report) {
        Map<String, String> reportMap = new HashMap<String, String>();
        for (StatsReport.Value value : report.values) {
            // A repeated name keeps its last value.
            reportMap.put(value.name, value.value);
        }
        return reportMap;
    }

    /**
     * Formats the active candidate pair and CPU usage and passes them to the listener.
     */
    public void logStats(final StatsReport[] reports) {
        final StringBuilder statsString = new StringBuilder(128);
        final StringBuilder videoString = new StringBuilder();
        for (StatsReport report : reports) {
            // Only candidate-pair reports marked active contribute; each adds its id, then one
            // name=value line per value with every "goog" removed, e.g. googRtt=42 becomes Rtt=42.
            if (report.type.equals("googCandidatePair")) {
                final Map<String, String> reportMap = toStatsMap(report);
                final String activeConnection = reportMap.get("googActiveConnection");
                if (activeConnection != null && activeConnection.equals("true")) {
                    videoString.append(report.id).append("\n");
                    for (StatsReport.Value value : report.values) {
                        final String name = value.name.replace("goog", "");
                        videoString.append(name).append("=").append(value.value).append("\n");
                    }
                }
            }
        }

        // Formatted as current/average/max, e.g. "CPU%: 12/9/30"; when the monitor is unavailable
        // the first string stays empty.
        if (cpuMonitor.isAvailable()) {
            statsString.append("CPU%: ").append(cpuMonitor.getCurrentCpu()).append("/")
                    .append(cpuMonitor.getAverageCpu()).append("/")
                    .append(cpuMonitor.getMaxCpu());
        }

        listener.onStats(statsString.toString(), videoString.toString());
    }

    // Handler message codes.
    private static final int MSG_REPORT_ERROR = 0;

    private static final int MSG_LOCAL_DESCRIPTION = 2;

    private static final int MSG_ICE_CANDIDATE = 3;

    private static final int MSG_ICE_CONNECTED = 4;

    private static final int MSG_ICE_DISCONNECTED = 5;

    private static final int MSG_STATS_REPORT = 6;

    private static final int MSG_REMOTE_DESCRIPTION = 7;

    private static final int MSG_ADD_ICE_CANDIDATE = 8;

    private static final int MSG_REMOTE_HANG_UP = 9;

    private static final int MSG_PEER_CLOSED = 10;

    private static final int MSG_AUDIO_ERROR = 11;

    /**
     * Built without a looper argument, so it binds to the looper of the thread that constructs the
     * session and handles messages there in the order they were posted. Every post method and
     * Observer callback funnels through it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REPORT_ERROR:
                    handleServerError((String) msg.obj);
                    break;
                case MSG_LOCAL_DESCRIPTION:
                    sendSdp((SessionDescription) msg.obj);
                    break;
                case MSG_ICE_CANDIDATE:
                    sendIceCandidate((IceCandidate) msg.obj);
                    break;
                case MSG_ICE_CONNECTED:
                    handleIceConnected();
                    break;
                case MSG_ICE_DISCONNECTED:
                    handleIceDisconnected();
                    break;
                case MSG_STATS_REPORT:
                    handleStats((StatsReport[]) msg.obj);
                    break;
                case MSG_CONFIG:
                    applyConfig((RoomResult) msg.obj);
                    break;
                case MSG_REMOTE_DESCRIPTION:
                    onRemoteDescription((SessionDescription) msg.obj);
                    break;
                case MSG_ADD_ICE_CANDIDATE:
                    onRemoteCandidate((IceCandidate) msg.obj);
                    break;
                case MSG_REMOTE_HANG_UP:
                    handleRemoteHangup();
                    break;
                case MSG_PEER_CLOSED:
                    if (listener != null)
                        listener.onPeerClosed();
                    break;
                // arg1 carries the numeric audio error code and obj the formatted text.
                case MSG_AUDIO_ERROR:
                    handleAudioError(msg.arg1, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Like the other Observer callbacks below, this only posts a Message, so the handling runs on
     * mHandler's thread whichever thread calls it.
     */
    @Override
    public void onLocalDescription(SessionDescription sdp) {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_LOCAL_DESCRIPTION;
        msg.obj = sdp;
        msg.sendToTarget();
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_ICE_CANDIDATE;
        msg.obj = candidate;
        msg.sendToTarget();
    }

    @Override
    public void onIceConnected() {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_ICE_CONNECTED;
        msg.sendToTarget();
    }

    @Override
    public void onIceDisconnected() {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_ICE_DISCONNECTED;
        msg.sendToTarget();
    }

    @Override
    public void onPeerConnectionClosed() {
        Logger.d("onPeerConnectionClosed ");
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_PEER_CLOSED;
        msg.sendToTarget();
    }

    @Override
    public void onStatsReport(StatsReport[] reports) {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_STATS_REPORT;
        msg.obj = reports;
        msg.sendToTarget();
    }

    /**
     * Peer connection errors share the first-error-only path of reportError.
     */
    @Override
    public void onPeerError(String description) {
        reportError(description);
    }

    /**
     * Disconnects before telling the listener, so the listener sees a session already torn down.
     */
    private void handleServerError(String error) {
        disconnect();
        listener.onErrorMessage(error);
    }

    /**
     * The outgoing type comes from currentConfig.success rather than sdp.type, matching the branch
     * applyConfig chose.
     */
    private void sendSdp(SessionDescription sdp) {
        long delta = System.currentTimeMillis() - callStartTime;
        Logger.d("Sending " + sdp.type + ", delay=" + delta + "ms");
        JSONObject json = new JSONObject();
        putJsonField(json, "sdp", sdp.description);
        if (currentConfig.success) {
            putJsonField(json, "type", "offer");
        } else {
            putJsonField(json, "type", "answer");
        }
        sendSignal(SignalType.MESSAGE, json.toString());
    }

    /**
     * Field names mirror what onSocketMessage reads for a candidate: label is the m-line index and
     * id is the mid.
     */
    private void sendIceCandidate(IceCandidate candidate) {
        JSONObject json = new JSONObject();
        putJsonField(json, "type", "candidate");
        putJsonField(json, "label", candidate.sdpMLineIndex);
        putJsonField(json, "id", candidate.sdpMid);
        putJsonField(json, "candidate", candidate.sdp);
        sendSignal(SignalType.MESSAGE, json.toString());
    }

    /**
     * Ignored if disconnect already dropped the peer connection; otherwise marks the call
     * connected so handleStats forwards reports, starts stats and notifies the listener.
     */
    private void handleIceConnected() {
        if (peerConnection == null) {
            return;
        }
        Logger.d("ICE connected, delay=" + (System.currentTimeMillis() - callStartTime)
                + "ms");
        isConnected = true;
        onCallConnected();
        listener.onCallConnected();
    }

    /**
     * Any ICE disconnect ends the session; the listener hears of it after teardown.
     */
    private void handleIceDisconnected() {
        Logger.d("ICE disconnected");
        disconnect();
        listener.onCallDisconnected();
    }

    private void handleStats(StatsReport[] reports) {
        // Stats that arrive after an error or before ICE connects are discarded.
        if (!hasError && isConnected) {
            logStats(reports);
        }
    }

    /**
     * Buffers the SDP if applyConfig has not created the peer connection yet; otherwise applies it
     * and, when answering, creates the answer at once.
     */
    private void onRemoteDescription(SessionDescription sdp) {
        long delta = System.currentTimeMillis() - callStartTime;
        if (peerConnection == null) {
            Logger.e("Received remote SDP for non-initilized peer connection.");
            pendingRemoteSdp = sdp;
        } else {
            Logger.d("Received remote " + sdp.type + ", delay=" + delta + "ms");
            peerConnection.setRemoteDescription(sdp);
            if (!currentConfig.success) {
                Logger.d("Creating ANSWER...");
                peerConnection.createAnswer();
            }
        }
    }

    /**
     * Buffers the candidate until applyConfig creates the peer connection; afterwards candidates
     * are added directly.
     */
    private void onRemoteCandidate(IceCandidate candidate) {
        if (peerConnection == null) {
            Logger.e("Received ICE candidate for non-initilized peer connection.");
            pendingCandidates.add(candidate);
        } else {
            peerConnection.addIceCandidate(candidate);
        }
    }

    private void handleRemoteHangup() {
        Logger.d("Remote end hung up; dropping PeerConnection");
        disconnect();
        listener.onRemoteHangup();
    }

    /**
     * Disconnects first, then hands the code and text to the listener.
     */
    private void handleAudioError(int audioCode, String message) {
        Logger.d("audioError");
        disconnect();
        listener.onAudioError(audioCode, message);
    }

    private void postRemoteDescription(SessionDescription sdp) {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_REMOTE_DESCRIPTION;
        msg.obj = sdp;
        msg.sendToTarget();
    }

    private void postIceCandidate(IceCandidate can) {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_ADD_ICE_CANDIDATE;
        msg.obj = can;
        msg.sendToTarget();
    }

    private void postHangup() {
        Message message = Message.obtain(mHandler);
        message.what = MSG_REMOTE_HANG_UP;
        message.sendToTarget();
    }

    private void postAudioError(int audioCode, String message) {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_AUDIO_ERROR;
        msg.arg1 = audioCode;
        msg.obj = message;
        msg.sendToTarget();
    }

    /**
     * The callback only formats and posts, so teardown happens on the handler thread. The text
     * reads "[WebRTC]<error name>:<code>,ErrorMsg:<message>".
     */
    private void registerAudioErrorListener() {
        // register webrtc audio error
        WebRtcAudioErrorCallBack audioErrorCallBack = WebRtcAudioErrorCallBack.getInstance();
        audioErrorCallBack.setAudioErrorListener(new WebRtcAudioErrorCallBack.OnAudioErrorListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                StringBuffer msg = new StringBuffer();
                msg.append("[WebRTC]");
                msg.append(WebRtcAudioErrorCallBack.getErrorName(errorCode));
                msg.append(":");
                msg.append(errorCode);
                msg.append(",ErrorMsg:");
                msg.append(errorMsg);
                Logger.e("  WebRtcAudioErrorCallBack===>>" + msg.toString());
                postAudioError(errorCode, msg.toString());
            }
        });
    }

}
