package com.zalnolio.smartsdk.activityManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zalnolio.smartsdk.activityManager.listener.ActivityListener;

/**
 * Follows the app's activities (through the Application's lifecycle callbacks) for the screen
 * sharing in CCHelperActivityManager, and reports foreground/background changes and the camera
 * and video state to the listener. init may be called again; it only registers once.
 */
public class ActivityModule {
	private static ActivityModule instance;

	private Application mApplication;
	private ActivityListener mListener;
	private Activity resumedActivity;
	private int startedCount = 0;
	private boolean backCamera = false;
	private boolean videoOpened = false;

	public static synchronized ActivityModule getInstance() {
		if (instance == null) {
			instance = new ActivityModule();
		}
		return instance;
	}

	private ActivityModule() {
	}

	public synchronized void init(Context context) {
		if (mApplication != null) {
			return;
		}
		mApplication = (Application) context.getApplicationContext();
		CCHelperActivityManager.getInstance().init();
		mApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	public synchronized void release() {
		if (mApplication == null) {
			return;
		}
		mApplication.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
		CCHelperActivityManager.getInstance().release();
		mApplication = null;
		mListener = null;
		resumedActivity = null;
		startedCount = 0;
	}

	public void setActivityListener(ActivityListener listener) {
		mListener = listener;
	}

	public boolean isForeground() {
		return startedCount > 0;
	}

	/**
	 * The activity in front, or null while none is resumed.
	 */
	public Activity getResumedActivity() {
		return resumedActivity;
	}

	public boolean isBackCamera() {
		return backCamera;
	}

	public boolean isVideoOpened() {
		return videoOpened;
	}

	/**
	 * Called by the camera module when the shared camera changes.
	 */
	public void setBackCamera(boolean back) {
		backCamera = back;
		if (back && mListener != null) {
			mListener.onBackCameraSelected();
		}
	}

	/**
	 * Called by the camera module when the camera stream opens or closes.
	 */
	public void setVideoOpened(boolean opened) {
		videoOpened = opened;
		if (mListener != null) {
			if (opened) {
				mListener.onVideoOpened();
			} else {
				mListener.onVideoClosed();
			}
		}
	}

	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
			CCHelperActivityManager.getInstance().addActivity(activity);
			startedCount++;
			if (startedCount == 1 && mListener != null) {
				mListener.onForegroundChanged(true);
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			resumedActivity = activity;
			CCHelperActivityManager.getInstance().setResumeActivity(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (resumedActivity == activity) {
				resumedActivity = null;
			}
			CCHelperActivityManager.getInstance().setPausedActivity(activity);
		}

		@Override
		public void onActivityStopped(Activity activity) {
			CCHelperActivityManager.getInstance().removeActivity(activity);
			if (startedCount > 0) {
				startedCount--;
			}
			if (startedCount == 0 && mListener != null) {
				mListener.onForegroundChanged(false);
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	};
}
