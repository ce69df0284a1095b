/*
 * Tracks the service modules of one session and hands them to the signal handling code. Each
 * create or get method fetches the module's shared instance, stores the reference, and for all but
 * the network manager calls init with the context given at construction. The stored references let
 * stopAll and releaseAll reach only the modules that were created. The signal callback stored here
 * is read by SignalHandler, so setSignalCallback must be called before any signal is handled.
 */
package com.zalnolio.smartsdk.control;

import android.content.Context;

import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.smartsdk.activityManager.ActivityModule;
import com.zalnolio.smartsdk.dispatch.ObjectEventListener;
import com.zalnolio.smartsdk.manager.MediaManager;
import com.zalnolio.smartsdk.manager.NetworkManager;

public class SessionManager {
	private Context mContext;
	private CCHelperManager.ManagerListener signalCallback;
	private ObjectEventListener sessionListener;
	private CommonService chatModule;
	private GraphicController desktopModule;
	private CameraService cameraModule;
	private RtcController voiceModule;
	private ActivityModule activityModule;
	private MediaManager mediaManager;
	private NetworkManager networkManager;

	/**
	 * The context is kept for the life of this object and passed to every module init call.
	 */
	public SessionManager(Context context) {
		mContext = context;
	}

	public void setSignalCallback(
			CCHelperManager.ManagerListener signalCallback) {
		this.signalCallback = signalCallback;
	}

	public CCHelperManager.ManagerListener getSignalCallback() {
		return signalCallback;
	}

	public void setSessionListener(ObjectEventListener listener) {
		sessionListener = listener;
	}

	/**
	 * Callers use the create methods as getters too, so each call fetches the singleton again and
	 * calls init again with the stored context.
	 */
	public CommonService createChatModule() {
		chatModule = CommonService.getInstance();
		chatModule.init(mContext);
		return chatModule;
	}

	public void releaseChatModule() {
		if (chatModule != null) {
			chatModule.release();
		}
	}

	public GraphicController createDesktopModule() {
		desktopModule = GraphicController.getInstance();
		desktopModule.init(mContext);
		return desktopModule;
	}

	public void releaseDesktopModule() {
		if (desktopModule != null) {
			desktopModule.release();
			desktopModule = null;
		}
	}

	public RtcController createVoiceModule() {
		voiceModule = RtcController.getInstance();
		voiceModule.init(mContext);
		return voiceModule;
	}

	public CameraService createCameraModule() {
		cameraModule = CameraService.getInstance();
		cameraModule.init(mContext);
		return cameraModule;
	}

	public void releaseCameraModule() {
		if (cameraModule != null) {
			cameraModule.release();
			cameraModule = null;
		}
	}

	public ActivityModule createActivityModule() {
		activityModule = ActivityModule.getInstance();
		activityModule.init(mContext);
		return activityModule;
	}

	public void releaseActivityModule() {
		if (activityModule != null) {
			activityModule.release();
			activityModule = null;
		}
	}

	/**
	 * Unlike getNetworkManager, this calls init on every call, not just the first.
	 */
	public MediaManager getMediaManager() {
		mediaManager = MediaManager.getInstance();
		mediaManager.init(mContext);
		return mediaManager;
	}

	public NetworkManager getNetworkManager() {
		networkManager = NetworkManager.getInstance();
		return networkManager;
	}

	/**
	 * Only the held reference is dropped; the singleton itself is not stopped or reset.
	 */
	public void clearNetworkManager() {
		if (networkManager != null) {
			networkManager = null;
		}
	}

	/**
	 * The voice controller is stopped through getInstance, so it is stopped even if
	 * createVoiceModule was never called, while chat, desktop and camera are stopped only when
	 * created earlier.
	 */
	public void stopAll() {
		Logger.d("stop all resource");
		RtcController.getInstance().stop();
		if (chatModule != null) {
			chatModule.stop();
		}
		if (desktopModule != null) {
			desktopModule.stop();
		}
		if(cameraModule != null){
			cameraModule.stop();
		}
	}

	/**
	 * Desktop, camera and activity release methods also null their fields, so a later create call
	 * fetches and initializes the module again.
	 */
	public void releaseAll() {
		Logger.d("release all resource");
		releaseChatModule();
		releaseDesktopModule();
		releaseCameraModule();
		releaseActivityModule();
		clearNetworkManager();
	}

}
