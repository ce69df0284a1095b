package com.zalnolio.smartsdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolio.cchelper.utils.Logger;

/**
 * Lifecycle base class. init(Context) runs the subclass init() at most once until release().
 * release() calls stop() and then onRelease(), then clears the context so that init can run again.
 */
abstract class BaseService extends ResultStatusCallbacks {
	private static String TAG = "[CChelper]";
	boolean initialized = false;
	Context mContext;

	/**
	 * Initialize the service
	 */
	protected abstract void init();

	/**
	 * Stop the current service operation
	 */
	protected abstract void stop();

	/**
	 * Release resources (invoked after stop)
	 */
	protected abstract void onRelease();

	/**
	 * Initializes only when the service is not yet initialized
	 */
	public void init(Context context) {
		if (initialized) {
			log("is already initialized");
			return;
		}

		mContext = context;
		init();
		initialized = true;
		log("initialized");
	}

	/**
	 * Stop the service and reset state if already initialized
	 */
	public void release() {
		if (!initialized) {
			return;
		}
		log("release");
		stop();
		onRelease();
		initialized = false;
		mContext = null;
	}

	protected void log(String message) {
		// A non-empty prefix from the subclass is used for this message only; otherwise the
		// shared default tag is used.
		String prefix = getLogPrefix();
		Logger.d((TextUtils.isEmpty(prefix) ? TAG : prefix) + message);
	}

	/**
	 * Return the module-specific logging tag
	 */
	protected abstract String getLogPrefix();

}
