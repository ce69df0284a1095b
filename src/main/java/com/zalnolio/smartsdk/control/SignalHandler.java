/*
 * Turns incoming signaling messages and local user events into calls on the session's modules and
 * into reports to the client. handleSignal routes by signal type and onEvent routes by message
 * arg1; both read and update the same peer account, request parameters and RTC flags. Waits are
 * one-shot messages on an internal Handler, armed when a request arrives and cancelled when the
 * answer or follow-up arrives, with expiry usually reporting a failure or ending the session. User
 * answers are also recorded in OperationRegistry under string keys so a relogin can send them to
 * the peer again. stop clears timers, stops modules, resets fields and clears the registry.
 */
package com.zalnolio.smartsdk.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Config;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.DesktopSharedRequest;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Provider;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.ProviderServer;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.RSA;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.Server;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.SessionServer;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData.UserLoginRespond;
import com.zalnolio.cchelper.call.CallSession.CallListener;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.smartsdk.OperationRegistry;
import com.zalnolio.smartsdk.wifi.WifiHostScanner;

import java.util.ArrayList;
import java.util.List;

class SignalHandler extends ResultStatusCallbacks {

	/**
	 * Peer account used as the target of every dispatchToCallee call; set on login, relogin and
	 * provider switch, and cleared by resetState.
	 */
	private String account;
	private String workNumber;
	private boolean remoteImEnabled;

	private boolean scaleEnabled;
	private int displayMaxSize;
	/**
	 * -1 until a camera request arrives; resetState puts it back to -1.
	 */
	private int cameraId = -1;
	private boolean cameraScaleEnabled;
	private int cameraMaxSize;

	// Flag to indicate whether RTC restart is pending during call transitions
	private boolean rtcRestartPending = false;
	// Flag to track if RTC has already been started
	private boolean rtcStarted = false;
	/**
	 * Set to null by release, after which the notify helpers skip their callbacks.
	 */
	SessionManager sessionManager;

	/**
	 * Keys from the last screen-share and camera requests, held until the matching login uses
	 * them.
	 */
	private RSA desktopRsa;
	private RSA cameraRsa;

	private Context mContext;

	public SignalHandler(Context context, SessionManager smanager) {
		sessionManager = smanager;
		mContext = context;
	}

	/**
	 * Null-checks sessionManager but not its callback, so setSignalCallback must have been called
	 * on the SessionManager first.
	 */
	private void notifyListener(int action, Object result) {
		if (sessionManager != null) {
			sessionManager.getSignalCallback().onSignalEvent(action, result);
		}
	}

	private void dispatchToCallee(String callee, int dispatchType, Object data) {
		if (sessionManager != null) {
			sessionManager.getSignalCallback().onRtcEvent(callee, dispatchType,
					data);
		}
	}

	private void notifySessionEnded() {
		if (sessionManager != null) {
			sessionManager.getSignalCallback().onStopRequested();
		}
	}

	/**
	 * Clears both RTC flags so the first start ack after a new login starts RTC at once instead of
	 * only marking a restart.
	 */
	private void notifyWithRtcReset(String peer, String callId) {
		rtcStarted = false;
		rtcRestartPending = false;
		if (sessionManager != null) {
			sessionManager.getSignalCallback().onChatInit(peer, callId);
		}
	}

	private void log(String message) {
		Logger.d("[SignalHandler]" + message);
	}

	/**
	 * Entry point for handling signaling messages
	 */
	public void handleSignal(SignalProtocol signal) {

		// Types not listed fall through with no default branch and are ignored.
		switch (signal.getType()) {

		case 257: {
			log("TYPE_LOGIN_XMPP_RESPONSE");
			onUserLoginRespond(signal.getUserLoginRespond());
			break;

		}
		case 264: {
			log("TYPE_LOGIN_GRAPHIC_SERVER");
			loginGraphicServer(signal.getSessionServer());
			break;

		}
		case 290: {
			log("TYPE_PROVIDER_LEAVE");
			onProviderLeave();
			break;

		}
		case 292: {
			log("TYPE_PROVIDER_EXCEPTION_LEAVE");
			onProviderExceptionLeave();
			break;

		}
		case 293: {
			log("TYPE_PROVIDER_EXCEPTION");
			onProviderException();
			break;

		}
		case 263: {
			log("TYPE_REQUEST_SHARED_SCREEN");
			onRequestSharedScreen(signal.getDsRequest(), signal.getRsa());
			break;

		}
		case 278: {
			log("TYPE_REQUEST_INMPUT_MESSAGE");
			onRequestInputMessage(signal.getDataString());
			break;

		}
		case 279: {
			log("TYPE_REQUEST_SATISFACTION");
			onRequestSatisfaction();
			break;

		}
		case 288: {
			log("TYPE_SWITCH_PROVIDER");
			onSwitchProvider(signal.getUserLoginRespond());
			break;

		}
		case 289: {
			log("TYPE_REQUEST_CLIENT_INFO");
			onRequestClientInfo();
			break;

		}
		case 1: {
			log("TYPE_START_XMPP_CHECK_LOGIN");
			startXmppCheckLogin();
			break;

		}
		case 295: {
			log("TYPE_RELOGIN_XMPP_RESPONSE ");
			onReloginXmppResponse(signal);
			break;

		}
		case 296: {
			log("TYPE_PROVIDER_RELOGIN_XMPP_RESPONSE");
			onProviderReloginResponse(signal.getDataString());
			break;

		}
		case 336: {
			log("TYPE_SERVER_KICK_OFF_CLIENT");
			onServerKickOff();
			break;

		}
		case 352: {
			log("TYPE_REQUEST_START_RTC");
			onRequestStartRtc();
			break;

		}
		case 323: {
			log("TYPE_PROVIDER_RTC_FAILED");
			onProviderRtcFailed();
			break;

		}
		// The peer's ack to the 353 sent by onRequestStartRtc; startRtc runs only here or on a
		// pending restart.
		case 354: {
			log("TYPE_RECEIVE_START_RTC_ACK");
			startRtc();
			break;
		}
		case 262: {
			log("TYPE_RTC_CALLEE_SIGNALS");
			String callee = signal.getDataString();
			log("Received signal from callee " + callee);
			forwardCalleeSignal(callee);
			break;
		}
		case 2659: {
			log("TYPE_PROVIDER_GET_UDP_PORT");
			onProviderUdpPorts(signal.getPortsList());
			break;
		}
		case 2662: {
			log("TYPE_PROVIDER_GET_NETWORK_INFO");
			onRequestNetworkInfo();
			break;
		}
		case 2618: {
			log("TYPE_REQUEST_CAMERA");
			onRequestCamera(signal.getDataInt(), signal.getDsRequest(),
					signal.getRsa());
			break;
		}
		case 2620: {
			log("TYPE_PROVIDER_CLOSE_CAMERA");
			onProviderCloseCamera();
			break;
		}
		case 2634: {
			log("TYPE_REQUEST_LOGIN_CAMERA");
			loginCamera(signal.getSessionServer());
			break;
		}
		}
	}

	/**
	 * Message what codes for the handler below; each names one pending wait.
	 */
	private static final int MSG_WAIT_CAPTURE_TIMEOUT = 0;
	private static final int MSG_WAIT_PROVIDER_TIMEOUT = 1;
	private static final int MSG_WAIT_DS_TIMEOUT = 4;
	private static final int MSG_WAIT_CAMERA_TIMEOUT = 5;
	private static final int MSG_WAIT_SATISFACTION_TIMEOUT = 6;
	private static final int MSG_WAIT_PROVIDER_RECONNECT = 7;
	private static final int MSG_WAIT_CRAPIC_LOGIN_TIMEOUT = 8;
	private static final int MSG_WAIT_CAMERA_LOGIN_TIMEOUT = 9;

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so this class must
	 * be built on a looper thread and every timeout runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Expiry of the login wait ends the whole session through stop.
			case MSG_WAIT_CAPTURE_TIMEOUT:
				log("login xmpp timeout");
				reportObject(4097, null);
				stop();
				break;

			case MSG_WAIT_PROVIDER_TIMEOUT:
				log("wait provider timeout");
				OperationRegistry.getInstance(mContext).deleteOperation(
						"RESPOND_WAIT_PROVIDER");
				reportObject(8193, null);
				stop();
				break;

			case MSG_WAIT_PROVIDER_RECONNECT:
				log("wait provider reconnect timeout");
				reportObject(28673, null);
				stop();
				break;

			// Drops any recorded desktop answer, then sends 2 to the peer on the same type where
			// onRespondDesktopRequest sends 1 or 0.
			case MSG_WAIT_DS_TIMEOUT:
				log("share screen timeout");
				OperationRegistry.getInstance(mContext).deleteOperation(
						"RESPOND_DESKTOP_REQUEST");
				reportObject(16385, null);
				dispatchToCallee(account, 20, 2);
				break;

			// Sends 3 on the type where the camera answer paths send 0, 1 or 2.
			case MSG_WAIT_CAMERA_TIMEOUT:
				log("open camera timeout");
				reportObject(20481, null);
				dispatchToCallee(account, 2619, 3);
				break;

			case MSG_WAIT_SATISFACTION_TIMEOUT:
				log("satisfaction timeout");
				reportObject(8225, null);
				break;
			case MSG_WAIT_CRAPIC_LOGIN_TIMEOUT:
				log("MSG_WAIT_CRAPIC_LOGIN_TIMEOUT");

				break;
			// Camera login never arrived after the camera opened: the recorded answer is dropped
			// so a relogin does not send it again, and the camera module is released.
			case MSG_WAIT_CAMERA_LOGIN_TIMEOUT:
				log("MSG_WAIT_CAMERA_LOGIN_TIMEOUT");
				OperationRegistry.getInstance(mContext).deleteOperation(
						"RESPOND_CAMERA_REQUEST");
				sessionManager.createCameraModule().release();
				break;
			}
		}

	};

	/**
	 * Any pending message with the same code is removed first, so rescheduling restarts the
	 * countdown; a 60 s wait set at t=0 and set again at t=10 s fires once, at t=70 s.
	 */
	private void scheduleTimeout(int what, long delay) {
		cancelTimeout(what);
		mHandler.sendEmptyMessageDelayed(what, delay);
	}

	private void cancelTimeout(int what) {
		if (mHandler.hasMessages(what)) {
			mHandler.removeMessages(what);
		}
	}

	/**
	 * The 60 s wait is cancelled by onUserLoginRespond or onReloginXmppResponse.
	 */
	private void startXmppCheckLogin() {
		notifyListener(256, null);
		scheduleTimeout(MSG_WAIT_CAPTURE_TIMEOUT, 60 * 1000);
	}

	/**
	 * Result 2 arms the 60 s provider wait, result 1 reads the provider and reports success, and
	 * any other result reports and ends the session.
	 */
	private void onUserLoginRespond(UserLoginRespond respond) {
		cancelTimeout(MSG_WAIT_CAPTURE_TIMEOUT);
		if (OperationRegistry.getInstance(mContext).hasOperation(
				"RESPOND_WAIT_PROVIDER")) {
			OperationRegistry.getInstance(mContext).deleteOperation(
					"RESPOND_WAIT_PROVIDER");
		}

		int result = respond.getResult();

		log("UserLoginRespond,result===>>>" + result);
		if (result == 2) {
			scheduleTimeout(MSG_WAIT_PROVIDER_TIMEOUT, 60 * 1000);

			reportCode(32769, result);

		} else if (result == 1) {
			cancelTimeout(MSG_WAIT_PROVIDER_TIMEOUT);

			// When the provider parts are absent, account and workNumber keep their earlier values
			// and those are reported.
			if (respond.hasProvider()) {
				ProviderServer server = respond.getProvider();
				if (server.hasProvider()) {
					Provider provider = server.getProvider();
					account = provider.getAccount();
					workNumber = provider.getWorkNumber();
					sessionManager.getMediaManager().setProviderAccount(
							provider.getAccount());
					sessionManager.getMediaManager().setProviderWorkNumber(
							provider.getWorkNumber());
				}
			}
			if (respond.hasProviderConfig()) {

				Config config = respond.getProviderConfig();

				int osType = config.getOsType();
				String osVersion = config.getOsVersion();

				sessionManager.getMediaManager().setProviderOsType(osType);
				sessionManager.getMediaManager().setProviderOsVersion(osVersion);
			}
			// Reported before notifyWithRtcReset clears the RTC flags and calls onChatInit with
			// the account and work number.
			reportWithArg(32769, workNumber, result);
			notifyWithRtcReset(account, workNumber);
		} else {
			reportCode(32769, result);
			stop();
		}
	}

	/**
	 * A data int of 0 only reports; otherwise the response is used to restore the provider and
	 * send recorded answers again.
	 */
	private void onReloginXmppResponse(SignalProtocol signal) {
		cancelTimeout(MSG_WAIT_CAPTURE_TIMEOUT);

		if (signal.getDataInt() == 0) {

			reportObject(4099, null);
		} else {
			if (signal.hasUserLoginRespond()) {
				UserLoginRespond respond = signal.getUserLoginRespond();
				if (respond.hasProvider()) {
					ProviderServer server = respond.getProvider();
					if (server.hasProvider()) {
						Provider provider = server.getProvider();
						// Reports 8195 only when the account differs from the stored one; since
						// account starts as null, a first relogin with an account also reports it.
						if (provider.getAccount() != null
								&& !provider.getAccount().equals(account)) {
							reportObject(8195, provider.getWorkNumber());
						}
						account = provider.getAccount();
						workNumber = provider.getWorkNumber();
						sessionManager.getMediaManager().setProviderAccount(
								provider.getAccount());
						sessionManager.getMediaManager().setProviderWorkNumber(
								provider.getWorkNumber());
					}
					if (respond.hasProviderConfig()) {

						Config config = respond.getProviderConfig();

						int osType = config.getOsType();
						String osVersion = config.getOsVersion();

						sessionManager.getMediaManager().setProviderOsType(osType);
						sessionManager.getMediaManager().setProviderOsVersion(osVersion);
					}
					reportObject(4098, workNumber);
					// Sends the recorded desktop answer again as 1 for true or 0 for false, then
					// deletes it so it is sent once.
					if (OperationRegistry.getInstance(mContext).hasOperation(
							"RESPOND_DESKTOP_REQUEST")) {
						boolean operation = (Boolean) OperationRegistry
								.getInstance(mContext).getOperation(
										"RESPOND_DESKTOP_REQUEST");
						int value = (operation) ? 1 : 0;
						dispatchToCallee(account, 20, value);
						OperationRegistry.getInstance(mContext)
								.deleteOperation("RESPOND_DESKTOP_REQUEST");
					}

					// The camera answer is stored as an Integer (0, 1 or 2) and is sent as is.
					if (OperationRegistry.getInstance(mContext).hasOperation(
							"RESPOND_CAMERA_REQUEST")) {
						int operation = (Integer) OperationRegistry
								.getInstance(mContext).getOperation(
										"RESPOND_CAMERA_REQUEST");
						dispatchToCallee(account, 2619, operation);
						OperationRegistry.getInstance(mContext)
								.deleteOperation("RESPOND_CAMERA_REQUEST");
					}

					if (OperationRegistry.getInstance(mContext).hasOperation(
							"RESPOND_WAIT_PROVIDER")) {
						OperationRegistry.getInstance(mContext)
								.deleteOperation("RESPOND_WAIT_PROVIDER");
					}
				} else {
					if (OperationRegistry.getInstance(mContext).hasOperation(
							"RESPOND_WAIT_PROVIDER")) {
						boolean operation = (Boolean) OperationRegistry
								.getInstance(mContext).getOperation(
										"RESPOND_WAIT_PROVIDER");
						notifyListener(320, operation);
						OperationRegistry.getInstance(mContext)
								.deleteOperation("RESPOND_WAIT_PROVIDER");
					} else {
						reportObject(8198, null);
					}
				}
			}
		}
	}

	/**
	 * Stops any running voice session before acking with 353; the peer's reply, type 354, then
	 * calls startRtc.
	 */
	private void onRequestStartRtc() {

		sessionManager.createVoiceModule().stop();
		reportObject(12288, null);
		dispatchToCallee(account, 353, null);
	}

	/**
	 * While RTC runs, a start ack only sets rtcRestartPending; onPeerClosed restarts afterwards,
	 * so two acks during one session give one restart.
	 */
	private void startRtc() {
		if (rtcStarted) {
			// restart once the current peer connection has closed
			log(" ------------------- startRTC-------------- ");
			rtcRestartPending = true;
			return;
		}
		rtcStarted = true;
		rtcRestartPending = false;
		// Outgoing call messages go to the peer as type 19 and server responses as type 18.
		sessionManager.createVoiceModule().startRtc(new CallListener() {

			@Override
			public void onStats(String LocalPeerconnectStats,
					String PeerConnectStats) {
				log("onStatistics [RTC statistics] : \n encoderStats: \n"
						+ LocalPeerconnectStats + "\n connectionStats: \n"
						+ PeerConnectStats);
			}

			@Override
			public void sendAsCaller(String msg) {
				log("rtc onSendToCallee ");
				dispatchToCallee(account, 19, msg);
			}

			@Override
			public void onRemoteHangup() {
				log("rtc onChannelClose");
				if (OperationRegistry.getInstance(mContext).hasOperation(
						"VOIP_STATUS")) {
					OperationRegistry.getInstance(mContext).deleteOperation(
							"VOIP_STATUS");
				}
				reportObject(12293, null);
			}

			@Override
			public void sendAsCallee(String candidate) {

			}

			@Override
			public void onPeerClosed() {
				log("rtc onPeerConnectionClosed " + rtcRestartPending + "/"
						+ rtcStarted);
				// rtcStarted must be false before the call below, or the guard in startRtc would
				// only set the pending flag again.
				rtcStarted = false;
				if (rtcRestartPending) {
					startRtc();
				}
			}

			@Override
			public void onServerResponse(String response) {
				log("rtc onIceServerResponse " + response);
				dispatchToCallee(account, 18, response);
			}

			@Override
			public void onCallConnected() {
				log("rtc onIceConnected ");
				sessionManager.createVoiceModule().adjustVolume();
				// Applies the voice state stored by setVoiceEnabled once connected, and reports
				// true when none was stored.
				if (OperationRegistry.getInstance(mContext).hasOperation(
						"VOIP_STATUS")) {
					boolean operation = (Boolean) OperationRegistry
							.getInstance(mContext).getOperation(
									"VOIP_STATUS");
					setVoiceEnabled(operation);
					if (!operation) {
						reportObject(12294,
								operation);
					} else {
						reportObject(12294,
								operation);
					}
				} else {
					reportObject(12294, true);
				}

			}

			@Override
			public void onCallDisconnected() {
				log("rtc onIceDisconnected ");
				reportObject(12293, null);

				sessionManager.createVoiceModule().stop();
			}

			@Override
			public void onErrorMessage(String message) {
				log("rtc onDisconnectWithErrorMessage =" + message);
				reportObject(12297, null);
			}

			@Override
			public void onAudioError(int errorCode, String message) {
				log("rtc onRtcAudioError ");
				reportObject(12296, message);
				dispatchToCallee(account, 355, null);
				sessionManager.getNetworkManager().reportRtcError(mContext,
						message, account);
			}

			@Override
			public void onPermissionDenied(String message) {
				log("rtc onUngrantedPermission ");
				// Clears rtcStarted so a later start ack can start RTC again; onAudioError leaves
				// the flag set.
				rtcStarted = false;
				reportObject(12296, message);
				dispatchToCallee(account, 355, null);
				sessionManager.getNetworkManager().reportRtcError(mContext,
						message, account);
			}
		});
		// Reported as soon as startRtc is called, before any connection callback.
		reportObject(12295, null);
	}

	private void forwardCalleeSignal(String callee) {
		sessionManager.createVoiceModule().parseSingleMessage(callee);
	}

	private void onProviderRtcFailed() {
		reportObject(12304, null);

		sessionManager.createVoiceModule().stop();
	}

	/**
	 * Stores the request's options and key for loginGraphicServer, stops any running share, and
	 * arms the 60 s answer wait that onRespondDesktopRequest cancels.
	 */
	private void onRequestSharedScreen(DesktopSharedRequest dsRequest,
			RSA rsa) {

		remoteImEnabled = dsRequest.getRemoteImEnabled();
		log("isRIM===>>" + remoteImEnabled);
		scaleEnabled =  dsRequest.getScaleEnabled();
		displayMaxSize =  dsRequest.getDisplayMaxSize();
		desktopRsa=rsa;

		sessionManager.createDesktopModule().stop();
		scheduleTimeout(MSG_WAIT_DS_TIMEOUT, 60 * 1000);
		reportObject(16386, null);

	}

	/**
	 * Deletes the recorded desktop answer so a later relogin does not send it again, and logs in
	 * with the options stored by the last share request, or the resetState defaults (false, 0,
	 * null) when none arrived.
	 */
	protected void loginGraphicServer(SessionServer server) {
		OperationRegistry.getInstance(mContext).deleteOperation(
				"RESPOND_DESKTOP_REQUEST");
		String sessionId = server.getSessionId();

		Server server2 = server.getServer();
		String ip = server2.getServerIp();
		int port = server2.getServerPort();

		int id = sessionManager.getMediaManager().getServeType();


		sessionManager.createDesktopModule().login(id, ip, port, sessionId,
				scaleEnabled, displayMaxSize, desktopRsa);

	}

	/**
	 * The parameter cameraId shadows the field, hence this.cameraId; the stored values are read
	 * later by handleCameraAccepted and loginCamera.
	 */
	private void onRequestCamera(int cameraId,
			DesktopSharedRequest dsRequest, RSA rsa) {
		cameraScaleEnabled = dsRequest.getScaleEnabled();
		cameraMaxSize = dsRequest.getDisplayMaxSize();
		this.cameraId = cameraId;
		cameraRsa = rsa;

		sessionManager.createCameraModule().stop();
		scheduleTimeout(MSG_WAIT_CAMERA_TIMEOUT, 60 * 1000);

		reportCode(20482, cameraId);

	}

	/**
	 * Cancels both camera waits and drops the recorded answer before stopping the camera.
	 */
	private void onProviderCloseCamera() {
		cancelTimeout(MSG_WAIT_CAMERA_TIMEOUT);
		cancelTimeout(MSG_WAIT_CAMERA_LOGIN_TIMEOUT);

		OperationRegistry.getInstance(mContext).deleteOperation(
				"RESPOND_CAMERA_REQUEST");

		sessionManager.createCameraModule().stop();
		reportObject(20514, null);

	}

	/**
	 * Cancels the login wait armed in handleCameraAccepted; a null server releases the camera and
	 * reports 20513 instead of logging in.
	 */
	private void loginCamera(SessionServer server) {
		cancelTimeout(MSG_WAIT_CAMERA_LOGIN_TIMEOUT);
		OperationRegistry.getInstance(mContext).deleteOperation(
				"RESPOND_CAMERA_REQUEST");

		if (server == null) {
			sessionManager.createCameraModule().release();
			reportObject(20513, null);
		} else {

			String sessionId = server.getSessionId();

			Server server2 = server.getServer();
			String ip = server2.getServerIp();
			int port = server2.getServerPort();

			int id = sessionManager.getMediaManager().getServeType();

			sessionManager.createCameraModule()
					.login(id, ip, port, sessionId, cameraId, cameraScaleEnabled, cameraMaxSize, cameraRsa);
		}
	}

	/**
	 * The listener gets a two-element list: available ports first, unavailable second.
	 */
	private void onProviderUdpPorts(List<Integer> udpPorts) {
		sessionManager.createChatModule().scanUdpPorts(udpPorts,
				new CommonService.PortScanCallback() {

					@Override
					public void onScanFinished(ArrayList<Integer> available,
							ArrayList<Integer> unavailable) {
						ArrayList<ArrayList<Integer>> result = new ArrayList<>();
						result.add(available);
						result.add(unavailable);
						notifyListener(2660, result);
					}
				});

	}

	/**
	 * remoteImEnabled comes from the last screen-share request and is false after resetState.
	 */
	private void onRequestInputMessage(String message) {

		sessionManager.createChatModule().commitText(message, remoteImEnabled);

	}

	private void onRequestClientInfo() {

		dispatchToCallee(account, 48, null);
	}

	/**
	 * The 20 s wait is cancelled by sendSatisfaction; on expiry only 8225 is reported and the
	 * session continues.
	 */
	private void onRequestSatisfaction() {

		scheduleTimeout(MSG_WAIT_SATISFACTION_TIMEOUT, 20 * 1000);
		reportObject(8224, null);
	}

	/**
	 * Result 0 ends the session; otherwise the new provider replaces account and work number and
	 * all pending waits are dropped before 8195 is reported.
	 */
	private void onSwitchProvider(UserLoginRespond respond) {
		if (respond.getResult() == 0) {

			reportObject(8196, null);
			stop();
		} else {
			Provider provider = respond.getProvider().getProvider();
			account = provider.getAccount();
			workNumber = provider.getWorkNumber();

			Config config = respond.getProviderConfig();

			int osType = config.getOsType();
			String osVersion = config.getOsVersion();
			sessionManager.getMediaManager().setProviderAccount(
					provider.getAccount());

			sessionManager.getMediaManager().setProviderWorkNumber(
					provider.getWorkNumber());
			sessionManager.getMediaManager().setProviderOsType(osType);
			sessionManager.getMediaManager().setProviderOsVersion(osVersion);
			clearPendingMessages();
			reportObject(8195,
					workNumber);
		}
	}

	private void onProviderLeave() {

		reportObject(8198, null);
		stop();
	}

	private void onProviderExceptionLeave() {

		reportObject(8197, null);
		stop();
	}

	/**
	 * Arms a 30 s wait that ends the session on expiry unless onProviderReloginResponse or event
	 * 16 cancels it first.
	 */
	private void onProviderException() {

		scheduleTimeout(MSG_WAIT_PROVIDER_RECONNECT, 30 * 1000);
	}

	/**
	 * Non-null data only cancels the reconnect wait; null data ends the session.
	 */
	private void onProviderReloginResponse(String data) {
		cancelTimeout(MSG_WAIT_PROVIDER_RECONNECT);
		if (data == null) {
			stop();
		}
	}

	private void onServerKickOff() {

		reportObject(32772, null);
		stop();
	}

	private void onRequestNetworkInfo() {

		sendHostCount();
		dispatchToCallee(account, 2663, null);
	}

	private void sendHostCount() {
		sessionManager.createChatModule().startWifiScan(
				new WifiHostScanner.HostCountListener() {
					@Override
					public void onHostCount(int hostCount) {
						log("send host count，hostCount=" + hostCount);
						notifyListener(2661, hostCount);
					}
				});
	}

	private void cancelWaitProviderReconnect() {

		cancelTimeout(MSG_WAIT_PROVIDER_RECONNECT);
	}

	/**
	 * Timers are cleared before modules are stopped so no timeout fires mid-teardown; the listener
	 * is told after fields are reset, and the registry is cleared last.
	 */
	private void stop() {
		log("stop");
		rtcStarted = false;
		rtcRestartPending = false;
		clearPendingMessages();
		sessionManager.stopAll();
		resetState();
		notifySessionEnded();
		OperationRegistry.getInstance(mContext).clearOperations();
	}

	/**
	 * Runs a full stop, then drops the manager and context.
	 */
	public void release() {
		log("release");
		stop();
		remoteImEnabled = false;
		sessionManager = null;
		mContext = null;
	}

	/**
	 * removeCallbacksAndMessages(null) removes every pending message and callback on this handler,
	 * so all waits are cancelled together.
	 */
	public void clearPendingMessages() {
		synchronized (mHandler) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	private void resetState() {
		account = null;
		workNumber = null;
		desktopRsa=null;
		remoteImEnabled=false;
		scaleEnabled=false;
		displayMaxSize=0;
		cameraId=-1;
		cameraScaleEnabled=false;
		cameraMaxSize=0;
		cameraRsa=null;
	}

	/**
	 * Casts obj to the type each case expects; a null or wrongly typed obj throws during the cast
	 * or unboxing.
	 */
	public void onEvent(Message message) {
		switch (message.arg1) {
		case 1:
			log("EventOperate.EVENT_TOGGLE_SCREEN");
			setScreenEnabled((Boolean) message.obj);
			break;

		case 2:
			log("EventOperate.EVENT_TOGGLE_VOICE");
			setVoiceEnabled((Boolean) message.obj);
			break;
		case 9:
			log("EventOperate.EVENT_TOGGLE_CAMERA");
			setCameraEnabled((Boolean) message.obj);
			break;

		case 7:
			log("EventOperate.EVENT_SET_SURFACEVIEW");
			setSurfaceView((SurfaceView) message.obj);
			break;
		case 16:
			log("EventOperate.EVENT_REMOVE_WAIT_PROVIDER_RECONNECT");
			onRemoveWaitProviderReconnect();
			break;

		case 3:
			log("EventOperate.EVENT_RESPOND_DESKTOP_REQUEST");
			onRespondDesktopRequest((Boolean) message.obj);
			break;
		case 5:
			log("EventOperate.EVENT_RESPOND_CAMERA_REQUEST");
			onRespondCameraRequest((Boolean) message.obj);
			break;
		case 6:
			log("EventOperate.EVENT_RESPOND_PROVIDER_BUSY");
			onRespondWaitProvider((Boolean) message.obj);
			break;
		case 4:
			log("EventOperate.EVENT_RESPOND_SATISFACTION");
			sendSatisfaction((Integer) message.obj);
			break;
		}

	}

	private void onRemoveWaitProviderReconnect() {

		cancelWaitProviderReconnect();
	}

	/**
	 * Recorded under VOIP_STATUS so onCallConnected can apply the same state after a reconnect.
	 */
	private void setVoiceEnabled(boolean status) {
		OperationRegistry.getInstance(mContext).addOperation(
				"VOIP_STATUS", status);
		sessionManager.createVoiceModule().toggleVoice(status);
	}

	/**
	 * Enabled maps to not paused.
	 */
	private void setScreenEnabled(boolean status) {
		sessionManager.createDesktopModule().setPaused(!status);
	}

	private void setCameraEnabled(boolean status) {
		sessionManager.createCameraModule().toggleCamera(status);
	}

	/**
	 * The answer is recorded so a relogin can send it again; loginGraphicServer or the share
	 * timeout delete it.
	 */
	private void onRespondDesktopRequest(boolean permitted) {
		cancelTimeout(MSG_WAIT_DS_TIMEOUT);
		if (permitted) {
			reportObject(16403,
					null);
		}

		OperationRegistry.getInstance(mContext).addOperation(
				"RESPOND_DESKTOP_REQUEST", permitted);
		int value = permitted ? 1 : 0;
		dispatchToCallee(account, 20, value);
	}

	/**
	 * Recorded so onReloginXmppResponse can notify 320 again when the relogin has no provider.
	 */
	private void onRespondWaitProvider(boolean continued) {

		OperationRegistry.getInstance(mContext).addOperation(
				"RESPOND_WAIT_PROVIDER", continued);
		cancelTimeout(MSG_WAIT_PROVIDER_TIMEOUT);

		reportObject(8199,
				continued);
		notifyListener(320, continued);
	}

	private void onRespondCameraRequest(boolean permitted) {
		if (permitted) {
			reportObject(20503,
					null);
			handleCameraAccepted();
		} else {
			handleCameraRejected();
		}
	}

	/**
	 * On a successful open, records 1, arms the 20 s camera login wait and sends 1; on failure,
	 * records 2, sends 2 and releases the camera.
	 */
	private void handleCameraAccepted() {
		cancelTimeout(MSG_WAIT_CAMERA_TIMEOUT);
		if (sessionManager.createCameraModule().openCamera(cameraId)) {
			OperationRegistry.getInstance(mContext)
					.addOperation("RESPOND_CAMERA_REQUEST", 1);
			scheduleTimeout(MSG_WAIT_CAMERA_LOGIN_TIMEOUT, 20 * 1000);
			dispatchToCallee(account, 2619, 1);
		} else {
			OperationRegistry.getInstance(mContext)
					.addOperation("RESPOND_CAMERA_REQUEST", 2);
			dispatchToCallee(account, 2619, 2);
			sessionManager.createCameraModule().release();
		}
	}

	/**
	 * Records and sends 0, then releases the camera module.
	 */
	private void handleCameraRejected() {
		OperationRegistry.getInstance(mContext).addOperation(
				"RESPOND_CAMERA_REQUEST", 0);
		cancelTimeout(MSG_WAIT_CAMERA_TIMEOUT);
		dispatchToCallee(account, 2619, 0);
		sessionManager.createCameraModule().release();
	}

	/**
	 * Cancels the 20 s wait armed by onRequestSatisfaction before sending the score.
	 */
	private void sendSatisfaction(int satisfaction) {
		cancelTimeout(MSG_WAIT_SATISFACTION_TIMEOUT);
		dispatchToCallee(account, 280,
				satisfaction);
	}

	/**
	 * The view goes to the camera module, which is created and initialized if needed.
	 */
	private void setSurfaceView(SurfaceView surfaceView) {
		sessionManager.createCameraModule().setCustomSurfaceView(surfaceView);
	}
}
