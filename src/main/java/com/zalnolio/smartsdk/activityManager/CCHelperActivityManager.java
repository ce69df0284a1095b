package com.zalnolio.smartsdk.activityManager;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Public entry point; each method forwards to the ActivityManagerImpl singleton. The synchronized
 * methods lock this instance, not the impl, so calls that reach ActivityManagerImpl directly are
 * not serialized with them.
 */
public class CCHelperActivityManager {
	private static CCHelperActivityManager instance;

	/**
	 * Lazily creates the single instance under the class lock, so concurrent first calls get the
	 * same object.
	 */
	public static CCHelperActivityManager getInstance() {
		synchronized (CCHelperActivityManager.class) {
			if (null == instance)
				instance = new CCHelperActivityManager();
			return instance;
		}
	}

	private CCHelperActivityManager() {
	}

	/**
	 * Function for initializing some data.
	 */
	public void init() {
		ActivityManagerImpl.getInstance().init();
	}

	/**
	 * Function for releasing some data.
	 */
	public void release() {
		ActivityManagerImpl.getInstance().release();
	}

	/**
	 * After resuming the activity is added manually.
	 * 
	 * @param activity
	 *            The activity to resume.
	 */
	public synchronized void setResumeActivity(Activity activity) {
		// Passing null clears the resumed activity; a child activity of a group is ignored.
		ActivityManagerImpl.getInstance().setResumeActivity(activity);
	}

	/**
	 * After pausing the activity is added manually.
	 * 
	 * @param activity
	 *            The activity to pause.
	 */
	synchronized void setPausedActivity(Activity activity) {
		ActivityManagerImpl.getInstance().setPausedActivity(activity);
	}

	/**
	 * When the activity is switched to the foreground, the CCHelper stores its
	 * reference at the front of its activity list.
	 * 
	 * @param activity
	 *            The activity to Add.
	 */
	synchronized void addActivity(Activity activity) {
		ActivityManagerImpl.getInstance().addActivity(activity);
	}

	/**
	 * When the activity is background, the CCHelper removes its reference from
	 * its activity list.
	 * 
	 * @param activity
	 *            The activity to remove.
	 */
	synchronized void removeActivity(Activity activity) {
		ActivityManagerImpl.getInstance().removeActivity(activity);
	}

	/**
	 * Sets the screen shot callback for the specified activity.
	 * 
	 * @param activity
	 *            An activity.
	 * @param callback
	 *            A screen-shot callback for the specified activity.
	 */
	public synchronized void addScreenShotCallbackForActivity(Activity activity,
			ScreenShotCallback callback) {
		ActivityManagerImpl.getInstance().addScreenShotCallbackForActivity(
				activity, callback);
	}

	/**
	 * Removes the screen shot callback for the specified activity.
	 * 
	 * @param activity
	 *            An activity.
	 */
	public synchronized void removeScreenShotCallbackForActivity(Activity activity) {
		ActivityManagerImpl.getInstance().removeScreenShotCallbackForActivity(activity);
	}

	/**
	 * Get last opened activity screen shot and overlaying dialog if necessary.
	 * 
	 * @return A Bitmap representing current activity screen shot.
	 */
	public Bitmap getScreenShot() {
		// Not synchronized: it blocks until the capture has run on the thread that first created
		// ActivityManagerImpl, so it must not be called from that thread.
		return ActivityManagerImpl.getInstance().getScreenShot();
	}

	/**
	 * Whether the current activity allows event response.
	 * @return True if event responses are allowed in this activity.
	 */
	public synchronized boolean allowEnvent() {
		// True only when a resumed activity exists, has window focus, and is neither finishing nor
		// changing configuration.
		return ActivityManagerImpl.getInstance().allowEvent();
	}

	/**
	 * A callback method for screen shot.
	 * 
	 */
	public interface ScreenShotCallback {
		/**
		 * Get the screen shot of the specified activity.
		 * @return A Bitmap representing the screen shot of the activity.
		 */
		Bitmap getScreenShot();
	}
}
